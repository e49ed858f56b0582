package cn.lannenia.im.bean.keep;

/**
 * 输入框上方的浮动提示 (ChatInfo.input_float_tip)
 */
public class FloatTipBean {
    public String content;
    /** Seconds after which the tip closes by itself; 0 keeps it. */
    public int auto_close_seconds;
}
