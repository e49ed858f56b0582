package cn.lannenia.peanut.bean;

/**
 * The message tab's notices at a glance: the interactive ones and the system ones, each with how
 * many are unread and the newest one.
 */
public class NoticeSummaryBean {
    public Brief interactive;
    public Brief system;

    public static class Brief {
        public int unread_count;
        /** The newest notice's text, "" when there is none. */
        public String content;
        /** The newest notice's time (ms since the epoch), 0 when there is none. */
        public long time;
    }
}
