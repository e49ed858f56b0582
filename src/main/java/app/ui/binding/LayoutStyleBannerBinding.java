/*
 * Gives typed access to the banner, the fold view and the fold icon of the style banner layout.
 * They sit under a FrameLayout root that callers reach only through getRoot. The inflate overloads
 * create the tree and pass it to bind, which resolves all three ids before checking any of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.base.view.banner.Banner;
import cn.lannenia.peanut.R;

/** Typed handles to the views of R.layout.layout_style_banner: the banner and its fold button. */
public final class LayoutStyleBannerBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Banner viewPager;

    @NonNull
    public final View foldView;

    @NonNull
    public final ImageView foldIv;

    private LayoutStyleBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner viewPager,
            @NonNull View foldView, @NonNull ImageView foldIv) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.foldView = foldView;
        this.foldIv = foldIv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStyleBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStyleBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams from that parent.
        // The addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_style_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; a missing one throws naming its id. */
    @NonNull
    public static LayoutStyleBannerBinding bind(@NonNull View rootView) {
        Banner viewPager = rootView.findViewById(R.id.style_banner_pager);
        View foldView = rootView.findViewById(R.id.fold_view);
        ImageView foldIv = rootView.findViewById(R.id.fold_iv);
        // The chained conditional picks the first null in the order viewPager, foldView, foldIv.
        // If foldView and foldIv are both absent, the message names foldView. The names are field
        // names, not resource ids.
        String missingId = viewPager == null ? "viewPager" : foldView == null ? "foldView"
                : foldIv == null ? "foldIv" : null;
        if (missingId != null) {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutStyleBannerBinding((FrameLayout) rootView, viewPager, foldView, foldIv);
    }
}
