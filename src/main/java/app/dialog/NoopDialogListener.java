package app.dialog;

/**
 * Confirming does nothing here, while DefaultDialogListener still returns true.
 */
public class NoopDialogListener extends DefaultDialogListener {
    @Override
    public void onConfirmed() {
    }
}
