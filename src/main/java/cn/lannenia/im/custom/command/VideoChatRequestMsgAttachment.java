package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;

/**
 * Someone asks for a video call (VIDEO_CHAT_REQUEST); the receiver gets a card, the sender a
 * line.
 */
public class VideoChatRequestMsgAttachment implements IAttachmentBean {
    public VideoChatRequestInfo info;
    /** What the sender sees; empty gives the app's own "invite sent" text. */
    public String content;

    @Override
    public String getMsgType() {
        return ChatConstant.VIDEO_CHAT_REQUEST;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_CHAT_REQUEST;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[视频通话邀请]";
    }
}
