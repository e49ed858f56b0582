package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.Locale;

/**
 * The record of an audio or video call in a chat (chat_video_call_message). CommandAttachment
 * gives its summary label from type; the call row shows getDesc.
 */
public class AvAttachment implements IAttachmentBean {
    public int status;
    public int duration;
    /** "AUDIO" or "VIDEO". */
    public String type;

    public AvAttachment() {
    }

    public AvAttachment(int status, int duration, String type) {
        this.status = status;
        this.duration = duration;
        this.type = type;
    }

    /**
     * The call record for one side: status 0 completed (with its length), 2 rejected, 5
     * cancelled, 6 not answered; other values show as not connected. isOut: the local user
     * made the call.
     */
    public String describe(boolean isOut) {
        switch (status) {
            case 0:
                return String.format(Locale.ROOT, "通话时长 %02d:%02d", duration / 60, duration % 60);
            case 2:
                return isOut ? "对方已拒绝" : "已拒绝";
            case 5:
                return isOut ? "已取消" : "对方已取消";
            case 6:
                return isOut ? "对方无应答" : "未接听";
            default:
                return "未接通";
        }
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_AV;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AV_CHAT_CUSTOM;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return describe(isChatHistory);
    }
}
