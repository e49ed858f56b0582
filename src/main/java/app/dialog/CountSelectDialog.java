/*
 * Shows a text field and a confirm view; a tap reads the typed number and, when it is above zero,
 * passes it to the CountSelectListener set through setCallback and then closes. Blank, non-numeric
 * or non-positive input does nothing and leaves the dialog open.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.lannenia.peanut.R;

/**
 * Asks for a count of one's own ("其他数量"): the number typed is handed to the callback's onSelect
 * when confirmed (a count above 0 only); onDismiss follows whenever the dialog closes.
 */
public class CountSelectDialog extends DialogFragment {

    /**
     * Kept only in this field and not in the fragment's arguments, so a dialog rebuilt from saved
     * state has no listener until setCallback runs again.
     */
    private CountSelectListener callback;

    public void setCallback(CountSelectListener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_count_select, container, false);
        EditText input = view.findViewById(R.id.et_count_select);
        view.findViewById(R.id.tv_count_select_confirm).setOnClickListener(v -> {
            int count = parse(input.getText().toString());
            // parse returns 0 for text it cannot read, so "abc", "0" and "-3" all stop here with
            // the dialog still open.
            if (count <= 0) {
                return;
            }
            if (callback != null) {
                callback.onSelect(count);
            }
            // dismiss runs after onSelect, so the listener hears the count before its onDismiss.
            dismiss();
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private static int parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // trim lets " 12 " give 12; a number beyond the int range, such as "3000000000",
            // throws and falls back to 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
