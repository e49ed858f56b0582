package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A poke in a chat (P2P_POKE_TIP).
 */
public class PokeAttachment implements IAttachmentBean {
    public String from_nick;
    public String to_nick;
    /** Local: the poke animation has been played. */
    public boolean poke_anim;

    public PokeAttachment() {
    }

    public PokeAttachment(String fromNick, String toNick) {
        this.from_nick = fromNick;
        this.to_nick = toNick;
    }

    /**
     * The poke line as one side reads it; isOut: the local user poked.
     */
    public String getContentDesc(boolean isOut) {
        return isOut ? "你戳了戳" + nick(to_nick) : nick(from_nick) + "戳了戳你";
    }

    private static String nick(String nick) {
        return nick != null ? nick : "";
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_POKE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_POKE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return getContentDesc(isChatHistory);
    }
}
