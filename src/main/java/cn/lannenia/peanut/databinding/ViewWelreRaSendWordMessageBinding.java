/*
 * Binds the text greeting layout's edit box and letter-count text. inflate inflates the layout
 * unattached, adds it to the parent when asked, and passes the root to bind, whose constructor
 * finds both views by id.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.lannenia.peanut.R;

/**
 * Views of the text greeting (view_welre_ra_send_word_message).
 */
public final class ViewWelreRaSendWordMessageBinding {
    private final LinearLayout rootView;
    public final EditText greetMessageContentEdt;
    public final TextView greetLetterCountTxt;

    private ViewWelreRaSendWordMessageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Found without a null check, so an absent id leaves the field null.
        this.greetMessageContentEdt = rootView.findViewById(R.id.greet_message_content_edt);
        this.greetLetterCountTxt = rootView.findViewById(R.id.greet_letter_count_txt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewWelreRaSendWordMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewWelreRaSendWordMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached, so the layout root is what bind wraps.
        View root = inflater.inflate(R.layout.view_welre_ra_send_word_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewWelreRaSendWordMessageBinding bind(View view) {
        // The root must be a LinearLayout, or the cast throws.
        return new ViewWelreRaSendWordMessageBinding((LinearLayout) view);
    }
}
