package cn.lannenia.common.bean;

import java.io.Serializable;

/**
 * A part of a message text that is shown highlighted, in its own colour ("" for the default
 * highlight colour), and where a tap on it leads.
 */
public class HighLightBean implements Serializable {
    public String text;
    public String color;
    /** Where a tap on the part leads (a link the chat page handles); may be empty. */
    public String scheme;
}
