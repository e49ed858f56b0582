/*
 * Gives typed access to the views of the guard layout. The one-argument inflate delegates with no
 * parent and no attaching, and the three-argument form inflates and optionally attaches. Both end
 * in bind, which checks all thirteen required children in a fixed nested order before calling the
 * constructor. The constructor stores the root, the two constraint groups, the close image, the
 * avatar, the dress image and three text views as public final fields, so a binding cannot be
 * repointed once built.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;

public final class GuardBinding {
    public final ImageView closeButton;
    public final RoundedImageView guardAvatar;
    public final NetImageView guardDress;
    public final TextView guardListTitle;
    public final TextView okText;
    public final TextView guardCountText;
    public final ConstraintLayout avatarLayout;
    public final ConstraintLayout guardListLayout;
    public final ConstraintLayout root;

    /**
     * With a null parent the inflated root gets no layout params from a parent, and because z is
     * false the addView branch, which needs a non-null parent, is never reached.
     */
    public static GuardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating detached and then calling addView keeps attaching optional; when z is true, parent
     * must be non-null or addView throws.
     */
    public static GuardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.guard, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup runs only after the previous one succeeded, so the message names the earliest
     * missing ID in this order. For example, a layout lacking both iv2 and tv_tip reports iv2.
     */
    public static GuardBinding bind(View view) {
        String str;
        // findViewById yields null for an absent ID and the cast passes null through, but a view
        // of a different class under the same ID throws ClassCastException here.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cs_avatar);
        if (constraintLayout == null) {
            str = "csAvatar";
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.cs_guard_list);
            if (constraintLayout2 == null) {
                str = "csGuardList";
            } else {
                NetImageView netImageView = (NetImageView) view.findViewById(R.id.iv1);
                if (netImageView == null) {
                    str = "iv1";
                } else {
                    NetImageView netImageView2 = (NetImageView) view.findViewById(R.id.iv2);
                    if (netImageView2 == null) {
                        str = "iv2";
                    } else {
                        NetImageView netImageView3 = (NetImageView) view.findViewById(R.id.iv3);
                        if (netImageView3 == null) {
                            str = "iv3";
                        } else {
                            // The name reported for this lookup is ivClose while the ID searched
                            // is iv_close2; the same holds for tvOk against tv_ok2 below. When
                            // this check fails, search the layout by the resource ID, not by the
                            // message text.
                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_close2);
                            if (imageView == null) {
                                str = "ivClose";
                            } else {
                                RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_guard_avatar);
                                if (roundedImageView == null) {
                                    str = "ivGuardAvatar";
                                } else {
                                    NetImageView netImageView4 = (NetImageView) view.findViewById(R.id.iv_guard_dress);
                                    if (netImageView4 == null) {
                                        str = "ivGuardDress";
                                    } else {
                                        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_more);
                                        if (imageView2 == null) {
                                            str = "ivMore";
                                        } else {
                                            TextView textView = (TextView) view.findViewById(R.id.tv_guard_count);
                                            if (textView == null) {
                                                str = "tvGuardCount";
                                            } else {
                                                TextView textView2 = (TextView) view.findViewById(R.id.tv_guard_list_title);
                                                if (textView2 == null) {
                                                    str = "tvGuardListTitle";
                                                } else {
                                                    TextView textView3 = (TextView) view.findViewById(R.id.tv_ok2);
                                                    if (textView3 == null) {
                                                        str = "tvOk";
                                                    } else {
                                                        TextView textView4 = (TextView) view.findViewById(R.id.tv_tip);
                                                        if (textView4 != null) {
                                                            // The root cast requires the layout's top view to be
                                                            // a ConstraintLayout. Arguments are positional and
                                                            // several share a type, so swapping two TextView or
                                                            // NetImageView arguments would still compile but
                                                            // bind the wrong views.
                                                            return new GuardBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, netImageView, netImageView2, netImageView3, imageView, roundedImageView, netImageView4, imageView2, textView, textView2, textView3, textView4);
                                                        }
                                                        str = "tvTip";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from every failed branch, with str holding the name set by the check that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public GuardBinding(ConstraintLayout root, ConstraintLayout avatarLayout, ConstraintLayout guardListLayout, NetImageView netImageView, NetImageView netImageView2, NetImageView netImageView3, ImageView closeButton, RoundedImageView guardAvatar, NetImageView guardDress, ImageView imageView, TextView guardCountText, TextView guardListTitle, TextView textView, TextView okText) {
        this.root = root;
        this.avatarLayout = avatarLayout;
        this.guardListLayout = guardListLayout;
        this.closeButton = closeButton;
        this.guardAvatar = guardAvatar;
        this.guardDress = guardDress;
        this.guardCountText = guardCountText;
        this.guardListTitle = guardListTitle;
        // okText is taken from the textView parameter, which is thirteenth and which bind fills
        // with the tv_ok2 view. The parameter named okText, fourteenth, receives tv_tip.
        this.okText = textView;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
