/*
 * Wraps one reply with an unread count; fields and accessors only.
 */
package cn.lannenia.peanut.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 弹幕回复
 */
public class DanmakuReplyInfo {
    @Expose
    public DanmakuReplyBean reply;
    /**
     * Maps unread_num; as an int it stays 0 when the key is missing.
     */
    @SerializedName("unread_num")
    public int unreadNum;

    public void setReply(DanmakuReplyBean reply) {
        this.reply = reply;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public DanmakuReplyBean getReply() {
        return reply;
    }

    public int getUnreadNum() {
        return unreadNum;
    }
}
