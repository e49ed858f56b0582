/*
 * Turns a wheel item into text for NumberWheelAdapter's list mode.
 */
package app.dialog;

/**
 * 轮盘文本格式化
 */
public interface TextFormatter {
    String onConfirm(Object value);
}
