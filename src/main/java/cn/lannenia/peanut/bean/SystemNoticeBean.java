package cn.lannenia.peanut.bean;

/**
 * One system notice: its type (SYSTEM_NOTICE, OFFICIAL_NOTICE, VIP_NOTICE), title, text and time.
 */
public class SystemNoticeBean {
    public String message_type;
    public String title;
    public String content;
    /** Milliseconds since the epoch. */
    public long create_time;
}
