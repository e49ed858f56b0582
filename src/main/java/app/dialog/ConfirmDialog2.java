/*
 * Two-button confirmation dialog that the back key and outside touches cannot cancel; each button
 * calls the listener first and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import cn.lannenia.peanut.R;

public class ConfirmDialog2 extends ScreenDialog {
    public DefaultDialogListener listener;

    public ConfirmDialog2(Context context, DefaultDialogListener listener) {
        super(context, R.style.custom_dialog_style);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_2_layout);
        setCancelable(false);
        findViewById(R.id.tv_cancel_action).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        // Confirm calls onConfirmed directly, so DefaultDialogListener.onConfirm is not involved
        // here.
        findViewById(R.id.tv_confirm_action).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmed();
            }
            dismiss();
        });
    }
}
