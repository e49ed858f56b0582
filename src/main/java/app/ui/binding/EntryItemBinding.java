/*
 * Wraps the views of the entry_item layout so callers reach them through typed fields instead of
 * repeated lookups. inflate builds the layout, optionally attaches it to a parent, and passes the
 * root to bind. bind finds each required child by ID and stops at the first one that is absent.
 * The constructor then keeps the root, close image, photo and title text.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;

public final class EntryItemBinding {
    public final ImageView closeButton;
    public final FrameLayout root;
    public final TextView titleText;
    public final RoundedImageView photo;

    /**
     * The view is inflated with attachToRoot false so the parent only supplies layout params, then
     * added by hand when z is true; in that case parent must not be null.
     */
    public static EntryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.entry_item, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are checked in a fixed order and the first one not found decides the message. For
     * example, with both hint_tv and iv_close absent, the exception names only hintTv.
     */
    public static EntryItemBinding bind(View view) {
        String str;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cs_entry);
        if (constraintLayout == null) {
            str = "csEntry";
        } else {
            TextView textView = (TextView) view.findViewById(R.id.hint_tv);
            if (textView == null) {
                str = "hintTv";
            } else {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
                if (imageView == null) {
                    str = "ivClose";
                } else {
                    RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_photo);
                    if (roundedImageView == null) {
                        str = "ivPhoto";
                    } else {
                        TextView textView2 = (TextView) view.findViewById(R.id.title_tv);
                        if (textView2 != null) {
                            // The root is cast to FrameLayout, so a layout whose top view is
                            // another type fails here with a ClassCastException, not the
                            // missing-view error.
                            return new EntryItemBinding((FrameLayout) view, constraintLayout, textView, imageView, roundedImageView, textView2);
                        }
                        str = "titleTv";
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public EntryItemBinding(FrameLayout root, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, RoundedImageView photo, TextView titleText) {
        this.root = root;
        this.closeButton = imageView;
        this.photo = photo;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
