package app.dialog;

/**
 * Callbacks a dialog sends back to its caller. DefaultDialogListener always returns true from
 * onConfirm.
 */
public interface DialogListener {
    /** A value was picked in the dialog; by default nothing follows. */
    default void onSelect(PopupData value) {
    }
    boolean onConfirm(Object value);
    /** The dialog was cancelled; by default nothing follows. */
    default void onCancel() {
    }
}
