package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A command of a type this version does not know. Its type is MESSAGE_TYPE_UNDEF, so rooms drop
 * it.
 */
public class UnSupportAttachmentBean implements IAttachmentBean {

    @Override
    public String getMsgType() {
        return ChatConstant.UN_KNOW;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[当前版本暂不支持该消息]";
    }
}
