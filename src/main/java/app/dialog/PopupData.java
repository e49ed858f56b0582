package app.dialog;

/**
 * 弹窗数据标记接口
 */
public interface PopupData {
}
