package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.Random;

/**
 * A rock-paper-scissors hand sent in a chat (CHAT_GUESS_MSG); a new one has a random hand.
 */
public class ChatGuessAttachment implements IAttachmentBean {
    /** Which of the three hands, 1 to 3. */
    public int value = 1 + new Random().nextInt(3);
    /** Local: the hand is still to be animated. */
    public boolean showAnim;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_GUESS_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_GUESS_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[猜拳]";
    }
}
