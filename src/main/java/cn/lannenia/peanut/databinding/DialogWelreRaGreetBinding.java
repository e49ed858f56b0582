/*
 * Finds the close icon, the switch text, the content frame and the send text of the
 * dialog_welre_ra_greet layout once, in the constructor, and keeps them in final fields. inflate
 * builds the layout and hands its root to bind, which only casts it and constructs.
 */
package cn.lannenia.peanut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.lannenia.peanut.R;

/**
 * Views of the dialog greeting a small note's writer (dialog_welre_ra_greet).
 */
public final class DialogWelreRaGreetBinding {
    private final LinearLayout rootView;
    public final ImageView closeImage;
    public final TextView greetSwitchSendOperatorTxt;
    public final FrameLayout contentLayout;
    public final TextView greetSendMessageTxt;

    /**
     * No lookup is checked, so a view missing from the layout leaves its field null instead of
     * throwing.
     */
    private DialogWelreRaGreetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeImage = rootView.findViewById(R.id.close_image);
        this.greetSwitchSendOperatorTxt = rootView.findViewById(R.id.greet_switch_send_operator_txt);
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.greetSendMessageTxt = rootView.findViewById(R.id.greet_send_message_txt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogWelreRaGreetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. Otherwise parent is given to the inflater
     * only for layout params.
     */
    public static DialogWelreRaGreetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_welre_ra_greet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWelreRaGreetBinding bind(View view) {
        return new DialogWelreRaGreetBinding((LinearLayout) view);
    }
}
