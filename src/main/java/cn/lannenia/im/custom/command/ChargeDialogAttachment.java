package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Asks the home screen to show the first-charge offer (CHARGE_DIALOG) for left_seconds.
 */
public class ChargeDialogAttachment implements IAttachmentBean {
    public String dialog_bg;
    public int left_seconds;

    @Override
    public String getMsgType() {
        return ChatConstant.CHARGE_DIALOG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHARGE_DIALOG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
