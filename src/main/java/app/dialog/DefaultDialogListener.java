/*
 * Lets subclasses implement only onConfirmed; onConfirm calls it and returns true, and the other
 * callbacks do nothing.
 */
package app.dialog;

public abstract class DefaultDialogListener implements DialogListener {
    @Override
    public void onSelect(PopupData value) {
    }

    @Override
    public boolean onConfirm(Object value) {
        onConfirmed();
        return true;
    }

    @Override
    public void onCancel() {
    }

    public abstract void onConfirmed();
}
