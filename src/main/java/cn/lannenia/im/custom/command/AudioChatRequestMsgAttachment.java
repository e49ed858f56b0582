package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;

/**
 * Someone asks for an audio call (AUDIO_CHAT_REQUEST); the receiver gets a card, the sender a
 * line.
 */
public class AudioChatRequestMsgAttachment implements IAttachmentBean {
    public VideoChatRequestInfo info;
    /** What the sender sees; empty gives the app's own "invite sent" text. */
    public String content;

    @Override
    public String getMsgType() {
        return ChatConstant.AUDIO_CHAT_REQUEST;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AUDIO_CHAT_REQUEST;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[语音通话邀请]";
    }
}
