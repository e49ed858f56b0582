package cn.lannenia.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A text with some of its parts (hl_parts) shown in one highlight colour (hl_color, "#rrggbb").
 */
public class HighLightTextBean implements Serializable {
    public String text;
    public String hl_color;
    public List<String> hl_parts;
}
