package app.dialog;

/**
 * Callbacks a dialog sends back to its caller. DefaultDialogListener always returns true from
 * onConfirm.
 */
public interface DialogListener {
    void onSelect(PopupData value);
    boolean onConfirm(Object value);
    void onCancel();
}
