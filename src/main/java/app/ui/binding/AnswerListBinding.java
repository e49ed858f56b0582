/*
 * Builds or attaches to the answer_list layout and exposes its root LinearLayout, an answer
 * container, a button image and a title text as final fields. Both inflate overloads create the
 * tree and pass it to bind, which resolves the three children by ID. Callers that already hold the
 * inflated view can call bind directly and get the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lannenia.peanut.R;

public final class AnswerListBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat answerList;

    @NonNull
    public final ImageView buttonImage;

    @NonNull
    public final TextView titleText;

    public AnswerListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat answerList, @NonNull ImageView buttonImage,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.answerList = answerList;
        this.buttonImage = buttonImage;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static AnswerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnswerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the parent only supplies layout params for the new
        // root, and addView below attaches it when asked, before bind runs.
        View root = inflater.inflate(R.layout.answer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is answer_list, button_iv, title_tv, so when title_tv alone is absent the
     * exception message ends in titleTv.
     */
    @NonNull
    public static AnswerListBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.answer_list;
            missingId = "answerList";
            LinearLayoutCompat answerList = rootView.findViewById(id);
            if (answerList == null) {
                break missingId;
            }

            id = R.id.button_iv;
            missingId = "buttonIv";
            ImageView buttonImage = rootView.findViewById(id);
            if (buttonImage == null) {
                break missingId;
            }

            id = R.id.title_tv;
            missingId = "titleTv";
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, even when
            // all three children were found.
            return new AnswerListBinding((LinearLayout) rootView, answerList, buttonImage,
                    titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
