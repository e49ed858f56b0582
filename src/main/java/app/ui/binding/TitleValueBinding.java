/*
 * Gives typed access to the title and value text views of the title_value layout, whose root is a
 * LinearLayout. Only the three-argument inflate exists, so each caller picks the parent and
 * whether to attach. bind reports the first missing id in its exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

public final class TitleValueBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public TitleValueBinding(
            @NonNull LinearLayout root, @NonNull TextView titleTv, @NonNull TextView valueTv) {
        this.root = root;
        this.titleText = titleTv;
        this.valueText = valueTv;

    }

    @NonNull
    public LinearLayout getRoot() {
		return root;
	}

    @NonNull
    public static TitleValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With a non-null parent, the root gets LayoutParams generated by that parent without
        // being attached. With a null parent it gets none, and attachToParent must then be false.
        View root = inflater.inflate(R.layout.title_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleValueBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // The ids are checked in order, so if both are absent the message names titleTv, the
            // first one.
            missingId = "titleTv";
            TextView titleTv = rootView.findViewById(R.id.titleTv);
            if (titleTv == null) {
                break missingId;
            }

            missingId = "valueTv";
            TextView valueTv = rootView.findViewById(R.id.valueTv);
            if (valueTv == null) {
                break missingId;
            }

            // Any LinearLayout subclass passes this cast. Other root types throw
            // ClassCastException.
            return new TitleValueBinding((LinearLayout) rootView, titleTv, valueTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
