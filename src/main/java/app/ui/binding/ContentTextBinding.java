/*
 * Wraps the content_text layout, whose root is itself a TextView: inflate creates it and bind
 * finds the one required child TextView by id before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

public final class ContentTextBinding {

    @NonNull
    public final TextView root;

    @NonNull
    public final TextView contentText;

    public ContentTextBinding(
            @NonNull TextView root, @NonNull TextView contentTv) {
        this.root = root;
        this.contentText = contentTv;

    }

    @NonNull
    public TextView getRoot() {
		return root;
	}

    @NonNull
    public static ContentTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching keeps the returned view the TextView root
        // that bind casts.
        View root = inflater.inflate(R.layout.content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentTextBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            missingId = "contentTv";
            // findViewById also tests the view it is called on, so a root that carries the
            // contentTv id itself satisfies this lookup and fills both fields.
            TextView contentTv = rootView.findViewById(R.id.contentTv);
            if (contentTv == null) {
                break missingId;
            }

            // A root of any other class throws ClassCastException here.
            return new ContentTextBinding((TextView) rootView, contentTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
