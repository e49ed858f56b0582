package cn.lannenia.im.bean.keep;

import cn.lannenia.peanut.bean.func.ChatInfo;

/**
 * The chat info of a one-to-one chat as an IM command carries it (ChatInfoAttachment), with what
 * the local side adds before showing it: the user's own sex and whether they may see unlocked
 * users.
 */
public class SingleChatInfo extends ChatInfo {
    public int sex;
    public boolean canViewUnlockUser;
}
