/*
 * Binds the indicator_title layout. inflate builds the view tree detached, adds it to the parent
 * if asked, and passes it to bind. bind looks up a Lottie animation view, two Space views and a
 * title TextView, in that order. Only the animation view, the title and the ConstraintLayout root
 * are kept; the Space lookups serve only as presence checks. Only the three-argument inflate
 * exists here, so every caller must supply a parent argument and an attach flag.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class IndicatorTitleBinding {
    public final LottieAnimationView indicatorAnim;
    public final ConstraintLayout rootView;
    public final TextView titleTv;

    /**
     * spaceHon and spaceVer are accepted and then dropped; no field keeps them.
     */
    public IndicatorTitleBinding(ConstraintLayout rootView, LottieAnimationView indicatorAnim, Space spaceHon, Space spaceVer, TextView titleTv) {
        this.rootView = rootView;
        this.indicatorAnim = indicatorAnim;
        this.titleTv = titleTv;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static IndicatorTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the parent supply layout params without
        // the inflater attaching the view.
        View inflate = layoutInflater.inflate(R.layout.indicator_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * view must itself be a ConstraintLayout, or the cast at construction throws
     * ClassCastException. Each child cast fails the same way if its ID belongs to a view of
     * another class.
     */
    public static IndicatorTitleBinding bind(View view) {
        LottieAnimationView indicatorAnim = (LottieAnimationView) view.findViewById(R.id.indicator_anim);
        String missingId;
        if (indicatorAnim != null) {
            Space spaceHon = (Space) view.findViewById(R.id.space_hon);
            if (spaceHon != null) {
                Space spaceVer = (Space) view.findViewById(R.id.space_ver);
                if (spaceVer != null) {
                    TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
                    if (titleTv != null) {
                        return new IndicatorTitleBinding((ConstraintLayout) view, indicatorAnim, spaceHon, spaceVer, titleTv);
                    }
                    missingId = "titleTv";
                } else {
                    missingId = "spaceVer";
                }
            } else {
                missingId = "spaceHon";
            }
        } else {
            missingId = "indicatorAnim";
        }
        // Lookups stop at the first null. If both space_ver and title_tv are absent, the message
        // names spaceVer and title_tv is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
