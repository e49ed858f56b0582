package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * An accost strategy as the backend keeps it after saving: its id, whether it is on (status 1) and
 * its greetings in order.
 */
public class SollatixStrategyBean {
    public int strategy_id;
    public int status;
    public List<Content> contents;

    /** One greeting: type TEXT (content is the text), IMAGE or VOICE (content is the file's url). */
    public static class Content {
        public String type;
        public String content;
        /** A voice's length in seconds. */
        public long duration;
    }
}
