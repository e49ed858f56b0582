package cn.lannenia.peanut.bean;

/**
 * Unread count of the combined (non-chat) messages.
 */
public class Combine {
    public int unread_count;
}
