package cn.lannenia.peanut.bean;

/**
 * A comment on a trend post: who wrote it (author), whom it answers (reply_user, null for a
 * comment on the post itself), its text and when it was written (create_time, ms since the epoch).
 */
public class TrendCommentBean {
    public long id;
    public UserInfo author;
    public UserInfo reply_user;
    public String content;
    public long create_time;
}
