package cn.lannenia.peanut.bean;

/**
 * One interactive notice: who did something about the user (follow, like, greeting) and when.
 */
public class InteractiveBean {
    public long uid;
    public String avatar;
    public String nick_name;
    /** What was done, the row's second line; empty hides it. */
    public String desc;
    /** Milliseconds since the epoch. */
    public long create_time;
}
