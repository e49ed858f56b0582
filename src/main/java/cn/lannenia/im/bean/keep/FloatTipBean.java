package cn.lannenia.im.bean.keep;

/**
 * 输入框上方的浮动提示 (ChatInfo.input_float_tip)
 */
public class FloatTipBean {
}
