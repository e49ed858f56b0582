package cn.lannenia.peanut.bean;

/**
 * The settings of a chat room's page: the longest text its input takes, and whether the user's
 * entrance animation plays when they come in.
 */
public class ChatRoomBean {
    public int max_msg_length;
    public boolean show_income_animation;
}
