/*
 * Receives GiftNumberMenu choices: a preset count, the custom row, or dismissal.
 */
package app.dialog;

public interface CountSelectListener {
    void onSelect(int count);

    /**
     * 自定义
     */
    void onOther();

    void onDismiss();
}
