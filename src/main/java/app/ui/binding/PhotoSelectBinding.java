/*
 * Wraps the photo_select layout: a ConstraintLayout root holding a bottom ConstraintLayout, a
 * container frame, a close image, three text views, two plain views under view_photo and
 * view_select_photo, and a status bar view. inflate builds the tree from R.layout.photo_select and
 * hands it to bind. bind resolves nine children by ID and constructs the binding only when all are
 * present. The public final fields give callers direct references to those views that cannot be
 * reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.peanut.R;

public final class PhotoSelectBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView photoText;

    @NonNull
    public final TextView selectVideoText;

    @NonNull
    public final TextView titleText;

    /**
     * Declared as View, so the layout may put any view class at view_photo, and callers get no
     * widget-specific methods without a cast.
     */
    @NonNull
    public final View photoView;

    /**
     * Like photoView, a plain View, here the one at view_select_photo.
     */
    @NonNull
    public final View selectPhotoView;

    public PhotoSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout containerLayout,
            @NonNull ImageView closeImage, @NonNull TextView photoText,
            @NonNull TextView selectVideoText, @NonNull TextView titleText,
            @NonNull View photoView, @NonNull View selectPhotoView,
            @NonNull View statusBarView) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.closeImage = closeImage;
        this.photoText = photoText;
        this.selectVideoText = selectVideoText;
        this.titleText = titleText;
        this.photoView = photoView;
        this.selectPhotoView = selectPhotoView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static PhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the parent only lends layout params, and addView attaches the
        // root when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups, from cs_bottom to view_status_bar, stop at the first null: if tv_title and
     * view_photo are both missing, the message ends in tvTitle. A view of a different class under
     * any of these IDs throws ClassCastException at its assignment.
     */
    @NonNull
    public static PhotoSelectBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.cs_bottom;
            missingId = "csBottom";
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.fl_container;
            missingId = "flContainer";
            FrameLayout containerLayout = rootView.findViewById(id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.iv_close;
            missingId = "ivClose";
            ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.tv_photo;
            missingId = "tvPhoto";
            TextView photoText = rootView.findViewById(id);
            if (photoText == null) {
                break missingId;
            }

            id = R.id.tv_select_video;
            missingId = "tvSelectVideo";
            TextView selectVideoText = rootView.findViewById(id);
            if (selectVideoText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            missingId = "tvTitle";
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_photo;
            missingId = "viewPhoto";
            View photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.view_select_photo;
            missingId = "viewSelectPhoto";
            View selectPhotoView = rootView.findViewById(id);
            if (selectPhotoView == null) {
                break missingId;
            }

            // view_status_bar is required as well, so a layout without it is rejected even after
            // all the other lookups have passed.
            id = R.id.view_status_bar;
            missingId = "viewStatusBar";
            View statusBarView = rootView.findViewById(id);
            if (statusBarView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new PhotoSelectBinding((ConstraintLayout) rootView, bottomLayout, containerLayout,
                    closeImage, photoText, selectVideoText, titleText, photoView, selectPhotoView,
                    statusBarView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
