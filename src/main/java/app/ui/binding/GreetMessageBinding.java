/*
 * Inflates the greet_message layout, or takes a view that is already inflated, and looks up three
 * child views by ID. It keeps the root FrameLayout, the letter-count TextView and the content
 * EditText. Both inflate overloads inflate with attachToRoot false, add the result to the parent
 * themselves when asked, and then pass the view to bind. bind checks the children in a fixed order
 * and throws on the first one it cannot find.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class GreetMessageBinding {
    public final TextView greetLetterCountTxt;
    public final EditText greetMessageContentEdt;
    public final FrameLayout rootView;

    /**
     * greetMessageFl is required by bind but is not stored, so callers see only the root and the
     * two other views.
     */
    public GreetMessageBinding(FrameLayout rootView, TextView greetLetterCountTxt, EditText greetMessageContentEdt, FrameLayout greetMessageFl) {
        this.rootView = rootView;
        this.greetLetterCountTxt = greetLetterCountTxt;
        this.greetMessageContentEdt = greetMessageContentEdt;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static GreetMessageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, because addView is called on it
     * directly; the one-argument overload passes null with false, so it never attaches.
     */
    public static GreetMessageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.greet_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static GreetMessageBinding bind(View view) {
        TextView greetLetterCountTxt = (TextView) view.findViewById(R.id.greet_letter_count_txt);
        String missingId;
        if (greetLetterCountTxt != null) {
            EditText greetMessageContentEdt = (EditText) view.findViewById(R.id.greet_message_content_edt);
            if (greetMessageContentEdt != null) {
                FrameLayout greetMessageFl = (FrameLayout) view.findViewById(R.id.greet_message_fl);
                if (greetMessageFl != null) {
                    return new GreetMessageBinding((FrameLayout) view, greetLetterCountTxt, greetMessageContentEdt, greetMessageFl);
                }
                missingId = "greetMessageFl";
            } else {
                missingId = "greetMessageContentEdt";
            }
        } else {
            missingId = "greetLetterCountTxt";
        }
        // The message names the Java field, not the resource ID. If greet_message_content_edt is
        // absent, the message is "Missing required view with ID: greetMessageContentEdt", and
        // greet_message_fl is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
