package cn.lannenia.common.bean;

import java.io.Serializable;

/**
 * A part of a message text that is shown highlighted, in its own colour ("" for the default
 * highlight colour).
 */
public class HighLightBean implements Serializable {
    public String text;
    public String color;
}
