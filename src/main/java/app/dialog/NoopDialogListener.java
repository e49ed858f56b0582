package app.dialog;

/**
 * Confirming does nothing here, while DefaultDialogListener still returns true. A cancel is handed
 * to onCancelled, which does nothing unless overridden.
 */
public class NoopDialogListener extends DefaultDialogListener {
    @Override
    public void onConfirmed() {
    }

    @Override
    public void onCancel() {
        onCancelled();
    }

    public void onCancelled() {
    }
}
