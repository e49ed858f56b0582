package cn.lannenia.peanut.bean;

/**
 * A stranger's (not a friend's) conversation with the user: who, the last message, how many are
 * unread, and when (the list's paging cursor).
 */
public class StrangerBean {
    public Info info;
    public String content;
    public int unread_count;
    /** Milliseconds since the epoch of the last message. */
    public long timestamp;

    /** The stranger: name, avatar, IM account and uid. */
    public static class Info {
        public String nickName;
        public String avatar;
        public String accid;
        public long uid;
    }
}
