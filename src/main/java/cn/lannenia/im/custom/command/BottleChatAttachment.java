package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A small note that opened a chat (BOTTLE_CHAT_MSG): its text and voice.
 */
public class BottleChatAttachment implements IAttachmentBean {
    public String text;
    /** Never null, so "no voice" is an empty string. */
    public String voice_url = "";
    /** Seconds. */
    public int voice_duration;
    /** Local state of the voice row. */
    public boolean isPlay;
    public int playNumber;

    @Override
    public String getMsgType() {
        return ChatConstant.BOTTLE_CHAT_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_BOTTLE_CHAT_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[小纸条]";
    }
}
