/*
 * Exposes the views of the create_live layout: two frames, an image, an empty-state view, a page
 * indicator, a loading view, a LinearLayout at top_ll, a view pager and a status bar view, all
 * under a ConstraintLayout root. Inflation goes through inflate, which always ends in bind. bind
 * resolves the nine children by ID in one pass and constructs the binding only when every one is
 * present. All fields are final and are set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.EmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class CreateLiveBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout createLiveLayout;

    @NonNull
    public final ImageView createLiveImage;

    @NonNull
    public final EmptyView emptyView;

    /**
     * Found separately from viewPager; nothing here links the two.
     */
    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final FrameLayout rankLayout;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Typed as a plain View, so bind accepts any view class under view_status_bar.
     */
    @NonNull
    public final View statusBarView;

    public CreateLiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout createLiveLayout, @NonNull ImageView createLiveImage,
            @NonNull EmptyView emptyView, @NonNull MagicIndicator indicator,
            @NonNull LoadingView loadingView, @NonNull FrameLayout rankLayout,
            @NonNull LinearLayout topLayout, @NonNull ViewPager viewPager,
            @NonNull View statusBarView) {
        this.rootView = rootView;
        this.createLiveLayout = createLiveLayout;
        this.createLiveImage = createLiveImage;
        this.emptyView = emptyView;
        this.indicator = indicator;
        this.loadingView = loadingView;
        this.rankLayout = rankLayout;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
        this.statusBarView = statusBarView;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static CreateLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; addView below does the attaching when attachToParent
        // is true, so the root is placed before bind runs.
        View root = inflater.inflate(R.layout.create_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nine lookups run in the order shown and stop at the first null. If loading_view and
     * view_pager are both missing, only loading_view is reached and the message ends in
     * loadingView; views after the failing one are never looked up.
     */
    @NonNull
    public static CreateLiveBinding bind(@NonNull View rootView) {
        // Each lookup records the view's name so a missing view can be reported.
        int id;
        String missingId;
        missingId: {
            id = R.id.create_live_fl;
            missingId = "createLiveFl";
            FrameLayout createLiveLayout = rootView.findViewById(id);
            if (createLiveLayout == null) {
                break missingId;
            }

            id = R.id.create_live_iv;
            missingId = "createLiveIv";
            ImageView createLiveImage = rootView.findViewById(id);
            if (createLiveImage == null) {
                break missingId;
            }

            id = R.id.empty_view;
            missingId = "emptyView";
            EmptyView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.indicator;
            missingId = "indicator";
            MagicIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.loading_view;
            missingId = "loadingView";
            LoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.rank_fl;
            missingId = "rankFl";
            FrameLayout rankLayout = rootView.findViewById(id);
            if (rankLayout == null) {
                break missingId;
            }

            id = R.id.top_ll;
            missingId = "topLl";
            LinearLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            missingId = "viewStatusBar";
            View statusBarView = rootView.findViewById(id);
            if (statusBarView == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, so any other root type throws ClassCastException
            // even after all nine lookups have succeeded.
            return new CreateLiveBinding((ConstraintLayout) rootView, createLiveLayout,
                    createLiveImage, emptyView, indicator, loadingView, rankLayout, topLayout,
                    viewPager, statusBarView);
        }
        // Only reachable by a break, so missingId holds the name set in the failed step.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
