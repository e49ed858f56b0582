/*
 * Holds the texts and images of a guard-ranking notice, which are an avatar with its avatar_dress,
 * a button label and a message, all read through plain getters; getDesc previews text, or an empty
 * string when it is null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * The guard ranking changed (GUARD_UPDATE); the home screen shows who guards the user.
 */
public class GuardTipAttachment implements IAttachmentBean {
    public String avatar;
    public String avatar_dress;
    public String btn_text;
    public String text;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Getter names mirror the snake_case fields.
     */
    public String getAvatar_dress() {
        return avatar_dress;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.GUARD_UPDATE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_GUARD_UPDATE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return text != null ? text : "";
    }
}
