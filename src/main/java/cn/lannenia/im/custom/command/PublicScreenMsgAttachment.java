/*
 * Marks a public-screen message by its string and number types. It carries no fields, so its
 * description is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A public-screen message of the chat page (PUBLIC_SCREEN).
 */
public class PublicScreenMsgAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.PUBLIC_SCREEN;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_PUBLIC_SCREEN;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
