/*
 * Gives typed access to the close_image layout: inflate builds the view tree and hands it to bind,
 * which finds the close icon and the rounded image by id and wraps them with the root
 * ConstraintLayout. bind also works alone on a tree inflated elsewhere. A missing id stops bind
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

public final class CloseImageBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final RoundedImageView imageRounded;

    public CloseImageBinding(
            @NonNull ConstraintLayout root, @NonNull ImageView ivClose,
            @NonNull RoundedImageView ivImage) {
        this.root = root;
        this.closeIv = ivClose;
        this.imageRounded = ivImage;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static CloseImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, so bind
        // gets the view it casts. A non-null parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.close_image, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseImageBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // missingId is set before each lookup, so the break reports the first absent id, e.g.
            // "Missing required view with ID: ivClose".
            missingId = "ivClose";
            ImageView ivClose = rootView.findViewById(R.id.ivClose);
            if (ivClose == null) {
                break missingId;
            }

            missingId = "ivImage";
            RoundedImageView ivImage = rootView.findViewById(R.id.ivImage);
            if (ivImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the tree is not a
            // ConstraintLayout, even when both children were found.
            return new CloseImageBinding((ConstraintLayout) rootView, ivClose, ivImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
