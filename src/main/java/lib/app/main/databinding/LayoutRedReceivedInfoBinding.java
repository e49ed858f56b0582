/*
 * Binds the four views of an already inflated red-packet receiver layout; with no inflate method,
 * the caller supplies the root. bind resolves each child through the shared find helper and passes
 * the results straight to the private constructor. The root is kept as a plain View, so any root
 * type is accepted.
 */
package lib.app.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.peanut.R;

/**
 * Holds the views of who opened a red packet (layout_red_received_info): avatar, name, time and
 * diamonds. Bind-only: the view comes from a ViewStub.
 */
public final class LayoutRedReceivedInfoBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView rNameTv;
    @NonNull
    public final TextView rTimeTv;
    @NonNull
    public final TextView rDiamondTv;

    private LayoutRedReceivedInfoBinding(@NonNull View rootView, @NonNull ImageView avatar, @NonNull TextView rNameTv,
                                         @NonNull TextView rTimeTv, @NonNull TextView rDiamondTv) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.rNameTv = rNameTv;
        this.rTimeTv = rTimeTv;
        this.rDiamondTv = rDiamondTv;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws naming the first view that the layout lacks. */
    @NonNull
    public static LayoutRedReceivedInfoBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the lookups run as avatar, name, time,
        // diamonds, and that order decides which missing view the exception names.
        return new LayoutRedReceivedInfoBinding(rootView,
                find(rootView, R.id.avatar, "avatar"),
                find(rootView, R.id.r_name_tv, "rNameTv"),
                find(rootView, R.id.r_time_tv, "rTimeTv"),
                find(rootView, R.id.r_diamond_tv, "rDiamondTv"));
    }

    /**
     * V is inferred from the constructor parameter each call feeds, so a view of the wrong class
     * fails with a ClassCastException in bind rather than inside this method.
     */
    private static <V extends View> V find(View rootView, int id, String name) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
