/*
 * Bottom dialog with three actions: the close row only dismisses, while the other two rows dismiss
 * and then call the listener's primary or secondary callback.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.lannenia.peanut.R;

public class BottomActionDialog extends ScreenDialog {
    public ActionListener listener;

    public BottomActionDialog(Context context, ActionListener listener) {
        super(context, R.style.Theme_Layer);
        // Gravity and full width are set in the constructor so that ScreenDialog applies them when
        // onCreate sets the content.
        setGravity(Gravity.BOTTOM);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_action_layout);
        // 取消
        findViewById(R.id.tv_close_action).setOnClickListener(v -> {
            dismiss();
        });
        // tv_update_action maps to onSecondaryClick and tv_take_photo_action maps to
        // onPrimaryClick; with a null listener, either row only dismisses.
        findViewById(R.id.tv_update_action).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSecondaryClick();
            }
        });
        findViewById(R.id.tv_take_photo_action).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPrimaryClick();
            }
        });
    }

    public interface ActionListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }
}
