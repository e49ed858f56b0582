/*
 * Binds the live-end layout. inflate creates the tree from live_end, and bind looks up six
 * children in order to build a LiveEndBinding. The binding exposes the close icon, empty view,
 * tips text and otherLiveRecycler as fields. bind stops at the first absent view and throws
 * NullPointerException naming it, so every lookup must succeed before the constructor runs.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.peanut.view.EmptyView;

public final class LiveEndBinding {
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EmptyView endEmptyView;

    @NonNull
    public final RecyclerView otherLiveRecycler;

    @NonNull
    public final TextView tipsText;

    /**
     * Parameter order follows the lookups in bind; tipsText and titleText are both TextViews, so
     * swapping them at the call site compiles and goes unnoticed.
     */
    public LiveEndBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
            @NonNull ConstraintLayout contentLayout, @NonNull EmptyView endEmptyView,
            @NonNull TextView tipsText, @NonNull TextView titleText,
            @NonNull RecyclerView otherLiveRecycler) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.endEmptyView = endEmptyView;
        this.tipsText = tipsText;
        this.otherLiveRecycler = otherLiveRecycler;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveEndBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without container layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching happens below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.live_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveEndBinding bind(@NonNull View rootView) {
        // Each lookup records the name of its view first, so a failed lookup can report it.
        String missingId;
        // A missing view breaks to the throw after this block. For example, without
        // live_end_tips_txt the message reads "Missing required view with ID: liveEndTipsTxt" and
        // the title and recycler lookups are skipped.
        missingId: {
            missingId = "closeIv";
            ImageView closeIcon = rootView.findViewById(R.id.close_iv);
            if (closeIcon == null) {
                break missingId;
            }

            missingId = "contentLl";
            // content_ll must be a ConstraintLayout in this layout; a view of another type with
            // this ID throws ClassCastException rather than taking the null path.
            ConstraintLayout contentLayout = rootView.findViewById(R.id.content_ll);
            if (contentLayout == null) {
                break missingId;
            }

            missingId = "liveEndEmptyView";
            EmptyView endEmptyView = rootView.findViewById(R.id.live_end_empty_view);
            if (endEmptyView == null) {
                break missingId;
            }

            missingId = "liveEndTipsTxt";
            TextView tipsText = rootView.findViewById(R.id.live_end_tips_txt);
            if (tipsText == null) {
                break missingId;
            }

            missingId = "liveEndTitleTxt";
            TextView titleText = rootView.findViewById(R.id.live_end_title_txt);
            if (titleText == null) {
                break missingId;
            }

            missingId = "otherLiveRv";
            RecyclerView otherLiveRecycler = rootView.findViewById(R.id.other_live_rv);
            if (otherLiveRecycler == null) {
                break missingId;
            }

            return new LiveEndBinding((ConstraintLayout) rootView, closeIcon, contentLayout,
                    endEmptyView, tipsText, titleText, otherLiveRecycler);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
