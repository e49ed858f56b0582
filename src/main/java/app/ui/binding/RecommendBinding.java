/*
 * Builds a holder for a recommendation layout. inflate creates the view tree from
 * R.layout.recommend and always passes its root to bind. bind checks four required children in a
 * fixed order (banner, publish-note text, hint text, then the IThink text) and the first one
 * missing ends the chain with a NullPointerException naming its ID. On success it exposes the root
 * and two of those text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.R;

public final class RecommendBinding {
    public final ConstraintLayout rootLayout;

    public final TextView goPublishNoteTv;

    public final TextView ithinkTv;

    public RecommendBinding(ConstraintLayout rootLayout, RoundedImageView vRecommendBanner,
            TextView goPublishNoteTv, TextView tvRecommendHint, TextView ithinkTv) {
        this.rootLayout = rootLayout;
        this.goPublishNoteTv = goPublishNoteTv;
        this.ithinkTv = ithinkTv;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is inflated with no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent only supplies layout params and the inflated root itself
        // comes back; it is then added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBinding bind(@NonNull View rootView) {
        String missingId;
        // The banner must be a RoundedImageView or a subclass of it, because the assignment from
        // findViewById casts to that type and would otherwise throw ClassCastException.
        RoundedImageView vRecommendBanner = rootView.findViewById(R.id.recommendBannerView);
        if (vRecommendBanner != null) {
            // Field names differ from resource IDs: goPublishNoteTv comes from
            // recommendGoPublishNoteTxt and ithinkTv from recommendIThinkTxt. Search by ID when
            // editing the layout.
            TextView goPublishNoteTv = rootView.findViewById(R.id.recommendGoPublishNoteTxt);
            if (goPublishNoteTv != null) {
                TextView tvRecommendHint = rootView.findViewById(R.id.recommendHintTxt);
                if (tvRecommendHint != null) {
                    TextView ithinkTv = rootView.findViewById(R.id.recommendIThinkTxt);
                    if (ithinkTv != null) {
                        // The root is cast to ConstraintLayout only after all four lookups pass,
                        // so a wrong root type yields ClassCastException instead of the missing-ID
                        // message.
                        return new RecommendBinding((ConstraintLayout) rootView, vRecommendBanner, goPublishNoteTv, tvRecommendHint, ithinkTv);
                    }
                    missingId = "recommendIThinkTxt";
                } else {
                    missingId = "recommendHintTxt";
                }
            } else {
                missingId = "recommendGoPublishNoteTxt";
            }
        } else {
            missingId = "recommendBannerView";
        }
        // The message is a fixed prefix plus the ID; for example, a missing hint text gives
        // "Missing required view with ID: recommendHintTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
