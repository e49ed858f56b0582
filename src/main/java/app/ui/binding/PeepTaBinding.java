/*
 * Binds the peep_ta layout, whose root must be a FrameLayout, to five child views looked up in a
 * fixed order: an avatar RoundedImageView and four TextViews. Only the avatar, the greet-count
 * text and the i-think text are stored; the hint and title texts are required but dropped. Both
 * inflate overloads inflate detached and then go through bind. A layout missing any of the five
 * IDs fails with a NullPointerException naming the first missing field.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lannenia.common.image.RoundedImageView;

public final class PeepTaBinding {
    public final RoundedImageView peepTaAvatarImg;
    public final TextView peepTaGreetCountTxt;
    public final TextView peepTaIThinkTxt;
    public final FrameLayout rootView;

    /**
     * peepTaHintTxt and peepTaTitleTxt arrive here only to be discarded; the binding gives no
     * access to them.
     */
    public PeepTaBinding(FrameLayout rootView, RoundedImageView peepTaAvatarImg, TextView peepTaGreetCountTxt, TextView peepTaHintTxt, TextView peepTaIThinkTxt, TextView peepTaTitleTxt) {
        this.rootView = rootView;
        this.peepTaAvatarImg = peepTaAvatarImg;
        this.peepTaGreetCountTxt = peepTaGreetCountTxt;
        this.peepTaIThinkTxt = peepTaIThinkTxt;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static PeepTaBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and is
        // never attached here.
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView throws.
     */
    public static PeepTaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.peep_ta, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The cast of view to FrameLayout runs only after all five lookups succeed, so a wrong root
     * class is reported only for a layout with every child present.
     */
    public static PeepTaBinding bind(View view) {
        RoundedImageView peepTaAvatarImg = (RoundedImageView) view.findViewById(R.id.peep_ta_avatar_img);
        String missingId;
        if (peepTaAvatarImg != null) {
            TextView peepTaGreetCountTxt = (TextView) view.findViewById(R.id.peep_ta_greet_count_txt);
            if (peepTaGreetCountTxt != null) {
                TextView peepTaHintTxt = (TextView) view.findViewById(R.id.peep_ta_hint_txt);
                if (peepTaHintTxt != null) {
                    TextView peepTaIThinkTxt = (TextView) view.findViewById(R.id.peep_ta_i_think_txt);
                    if (peepTaIThinkTxt != null) {
                        TextView peepTaTitleTxt = (TextView) view.findViewById(R.id.peep_ta_title_txt);
                        if (peepTaTitleTxt != null) {
                            return new PeepTaBinding((FrameLayout) view, peepTaAvatarImg, peepTaGreetCountTxt, peepTaHintTxt, peepTaIThinkTxt, peepTaTitleTxt);
                        }
                        missingId = "peepTaTitleTxt";
                    } else {
                        missingId = "peepTaIThinkTxt";
                    }
                } else {
                    missingId = "peepTaHintTxt";
                }
            } else {
                missingId = "peepTaGreetCountTxt";
            }
        } else {
            missingId = "peepTaAvatarImg";
        }
        // The checks run in the order avatar, greet count, hint, i-think, title. If hint and title
        // are both absent, the message is "Missing required view with ID: peepTaHintTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
