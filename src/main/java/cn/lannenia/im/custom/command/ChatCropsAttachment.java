package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.Random;

/**
 * A dice throw sent in a chat (CHAT_CROPS_MSG); a new one has a random face.
 */
public class ChatCropsAttachment implements IAttachmentBean {
    /** Which of the six dice faces, 1 to 6. */
    public int value = 1 + new Random().nextInt(6);
    /** Local: the throw is still to be animated. */
    public boolean showAnim;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_CROPS_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_CROPS_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[骰子]";
    }
}
