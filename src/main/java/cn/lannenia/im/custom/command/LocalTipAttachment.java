package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A plain tip line that is shown only on this device (tip_local).
 */
public class LocalTipAttachment implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.TIP_LOCAL;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_LOCAL;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
