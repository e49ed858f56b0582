package cn.lannenia.peanut.bean;

import f.j.b.x.a;
import f.j.b.x.c_2;

/**
 * 弹幕回复
 */
public class DanmakuReplyInfo {
    @a
    public DanmakuReplyBean reply;
    /**
     * unreadNum is a primitive int, so it reads 0 when never set, while reply may be null.
     */
    @c_2("unread_num")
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
