/*
 * Exposes the views of the room_gift_panel layout as typed fields: inflate builds the tree and
 * bind resolves twenty-five required views in a fixed order, throwing a NullPointerException that
 * names the first one it cannot find. The constructor stores twenty-three of them plus the
 * LinearLayoutCompat root, while button_level_tv and iv_red_package_icon must still be present for
 * bind to succeed. Several field names differ from their IDs and from the name bind reports; for
 * example, chargeTv comes from ll_charge and is reported as llCharge.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.view.CircleProgressBar;
import cn.lannenia.peanut.view.TypeFontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RoomGiftPanelBinding {
    /**
     * The panel's root, cast by bind to LinearLayoutCompat; getRootView returns this object.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * NetImageView with ID banner_iv, the first view bind looks up.
     */
    @NonNull
    public final NetImageView bannerIv;

    /**
     * ConstraintLayout with ID banner_view.
     */
    @NonNull
    public final ConstraintLayout bannerView;

    /**
     * Stored as a FrameLayout, so the layout entry with ID cs_all_seats must be one, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout csAllSeats;

    /**
     * ConstraintLayout with ID cs_series_send.
     */
    @NonNull
    public final ConstraintLayout csSeriesSend;

    /**
     * Text view with ID desc_tv.
     */
    @NonNull
    public final TextView descTv;

    /**
     * Text view with ID empty_seat_tv.
     */
    @NonNull
    public final TextView emptySeatTv;

    /**
     * NetImageView with ID icon_level_iv.
     */
    @NonNull
    public final NetImageView iconLevelIv;

    /**
     * ImageView with ID iv_surprise, looked up right after iv_red_package_icon, which bind
     * requires although no field holds it.
     */
    @NonNull
    public final ImageView ivSurprise;

    /**
     * Bound from R.id.ll_charge and typed as a TextView; a missing view is reported as llCharge,
     * not chargeTv.
     */
    @NonNull
    public final TextView chargeTv;

    /**
     * CircleProgressBar with ID pb_continuous_send, reported as pbContinuousSend if missing.
     */
    @NonNull
    public final CircleProgressBar continuousSendPb;

    /**
     * ProgressBar with ID progressbar, reported as progressbar if missing.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * RecyclerView with ID rv_seat_users; nothing here sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvSeatUsers;

    /**
     * LinearLayout with ID seat_group.
     */
    @NonNull
    public final LinearLayout seatGroup;

    /**
     * Text view with ID send_count_tv, separate from series_send_count.
     */
    @NonNull
    public final TextView sendCountTv;

    /**
     * LinearLayout with ID send_ll.
     */
    @NonNull
    public final LinearLayout sendLl;

    /**
     * Text view with ID series_send_count.
     */
    @NonNull
    public final TextView seriesSendCount;

    /**
     * Held as a plain View with ID space, so any view type in the layout satisfies bind.
     */
    @NonNull
    public final View space;

    /**
     * MagicIndicator with ID title_indicator; nothing here links it to viewPagerGiftTab, so any
     * pairing is done by callers.
     */
    @NonNull
    public final MagicIndicator titleIndicator;

    /**
     * Text view with ID tv_all_seat_user.
     */
    @NonNull
    public final TextView tvAllSeatUser;

    /**
     * TypeFontTextView with ID tv_diamond_count.
     */
    @NonNull
    public final TypeFontTextView tvDiamondCount;

    /**
     * Text view with ID tv_send.
     */
    @NonNull
    public final TextView tvSend;

    /**
     * ViewPager with ID view_pager_gift_tab; it gets no adapter here.
     */
    @NonNull
    public final ViewPager viewPagerGiftTab;

    /**
     * ConstraintLayout with ID view_progress_grade, the last view bind checks.
     */
    @NonNull
    public final ConstraintLayout viewProgressGrade;

    /**
     * Takes every view bind found, in bind's order, including buttonLevelTv and ivRedPackageIcon,
     * which no field holds. Calling it directly bypasses bind's presence checks, so each argument
     * must already be non-null.
     */
    public RoomGiftPanelBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull NetImageView bannerIv, @NonNull ConstraintLayout bannerView,
            @NonNull TextView buttonLevelTv, @NonNull FrameLayout csAllSeats,
            @NonNull ConstraintLayout csSeriesSend, @NonNull TextView descTv,
            @NonNull TextView emptySeatTv, @NonNull NetImageView iconLevelIv,
            @NonNull ImageView ivRedPackageIcon, @NonNull ImageView ivSurprise,
            @NonNull TextView chargeTv, @NonNull CircleProgressBar continuousSendPb,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSeatUsers,
            @NonNull LinearLayout seatGroup, @NonNull TextView sendCountTv,
            @NonNull LinearLayout sendLl, @NonNull TextView seriesSendCount,
            @NonNull View space, @NonNull MagicIndicator titleIndicator,
            @NonNull TextView tvAllSeatUser, @NonNull TypeFontTextView tvDiamondCount,
            @NonNull TextView tvSend, @NonNull ViewPager viewPagerGiftTab,
            @NonNull ConstraintLayout viewProgressGrade) {
        this.rootView = rootView;
        this.bannerIv = bannerIv;
        this.bannerView = bannerView;
        this.csAllSeats = csAllSeats;
        this.csSeriesSend = csSeriesSend;
        this.descTv = descTv;
        this.emptySeatTv = emptySeatTv;
        this.iconLevelIv = iconLevelIv;
        this.ivSurprise = ivSurprise;
        this.chargeTv = chargeTv;
        this.continuousSendPb = continuousSendPb;
        this.progressBar = progressBar;
        this.rvSeatUsers = rvSeatUsers;
        this.seatGroup = seatGroup;
        this.sendCountTv = sendCountTv;
        this.sendLl = sendLl;
        this.seriesSendCount = seriesSendCount;
        this.space = space;
        this.titleIndicator = titleIndicator;
        this.tvAllSeatUser = tvAllSeatUser;
        this.tvDiamondCount = tvDiamondCount;
        this.tvSend = tvSend;
        this.viewPagerGiftTab = viewPagerGiftTab;
        this.viewProgressGrade = viewProgressGrade;
    }

    /**
     * Returns the LinearLayoutCompat that bind received, which is the object inflate produced.
     */
    @NonNull
    public LinearLayoutCompat getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout parameters from a
     * parent.
     */
    @NonNull
    public static RoomGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation and never attaches there; with
     * attachToParent true a null parent makes addView throw NullPointerException before bind runs.
     */
    @NonNull
    public static RoomGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_gift_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the twenty-five views one after another and stops at the first null. Because
     * missingId is set before each lookup, if everything through iv_surprise exists but ll_charge
     * does not, the message ends in llCharge. The root is cast to LinearLayoutCompat only after
     * every lookup succeeds, so a root of another type throws ClassCastException instead.
     */
    @NonNull
    public static RoomGiftPanelBinding bind(@NonNull View rootView) {
        // Name of the view looked up last; reported when that view is missing.
        String missingId;
        missingId = "bannerIv";
        NetImageView bannerIv = rootView.findViewById(R.id.banner_iv);
        if (bannerIv != null) {
            missingId = "bannerView";
            ConstraintLayout bannerView = rootView.findViewById(R.id.banner_view);
            if (bannerView != null) {
                // button_level_tv is required here even though the constructor does not store it,
                // so removing it from the layout makes bind throw.
                missingId = "buttonLevelTv";
                TextView buttonLevelTv = rootView.findViewById(R.id.button_level_tv);
                if (buttonLevelTv != null) {
                    missingId = "csAllSeats";
                    FrameLayout csAllSeats = rootView.findViewById(R.id.cs_all_seats);
                    if (csAllSeats != null) {
                        missingId = "csSeriesSend";
                        ConstraintLayout csSeriesSend = rootView.findViewById(R.id.cs_series_send);
                        if (csSeriesSend != null) {
                            missingId = "descTv";
                            TextView descTv = rootView.findViewById(R.id.desc_tv);
                            if (descTv != null) {
                                missingId = "emptySeatTv";
                                TextView emptySeatTv = rootView.findViewById(R.id.empty_seat_tv);
                                if (emptySeatTv != null) {
                                    missingId = "iconLevelIv";
                                    NetImageView iconLevelIv = rootView.findViewById(R.id.icon_level_iv);
                                    if (iconLevelIv != null) {
                                        missingId = "ivRedPackageIcon";
                                        ImageView ivRedPackageIcon = rootView.findViewById(R.id.iv_red_package_icon);
                                        if (ivRedPackageIcon != null) {
                                            missingId = "ivSurprise";
                                            ImageView ivSurprise = rootView.findViewById(R.id.iv_surprise);
                                            if (ivSurprise != null) {
                                                // The reported name llCharge follows the ID, not the
                                                // chargeTv field it ends up in.
                                                missingId = "llCharge";
                                                TextView chargeTv = rootView.findViewById(R.id.ll_charge);
                                                if (chargeTv != null) {
                                                    missingId = "pbContinuousSend";
                                                    CircleProgressBar continuousSendPb = rootView.findViewById(R.id.pb_continuous_send);
                                                    if (continuousSendPb != null) {
                                                        missingId = "progressbar";
                                                        ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
                                                        if (progressBar != null) {
                                                            missingId = "rvSeatUsers";
                                                            RecyclerView rvSeatUsers = rootView.findViewById(R.id.rv_seat_users);
                                                            if (rvSeatUsers != null) {
                                                                missingId = "seatGroup";
                                                                LinearLayout seatGroup = rootView.findViewById(R.id.seat_group);
                                                                if (seatGroup != null) {
                                                                    missingId = "sendCountTv";
                                                                    TextView sendCountTv = rootView.findViewById(R.id.send_count_tv);
                                                                    if (sendCountTv != null) {
                                                                        missingId = "sendLl";
                                                                        LinearLayout sendLl = rootView.findViewById(R.id.send_ll);
                                                                        if (sendLl != null) {
                                                                            missingId = "seriesSendCount";
                                                                            TextView seriesSendCount = rootView.findViewById(R.id.series_send_count);
                                                                            if (seriesSendCount != null) {
                                                                                missingId = "space";
                                                                                // Looked up as a plain View, so this lookup can fail
                                                                                // only when the ID is absent, never on the view's
                                                                                // type.
                                                                                View space = rootView.findViewById(R.id.space);
                                                                                if (space != null) {
                                                                                    missingId = "titleIndicator";
                                                                                    MagicIndicator titleIndicator = rootView.findViewById(R.id.title_indicator);
                                                                                    if (titleIndicator != null) {
                                                                                        missingId = "tvAllSeatUser";
                                                                                        TextView tvAllSeatUser = rootView.findViewById(R.id.tv_all_seat_user);
                                                                                        if (tvAllSeatUser != null) {
                                                                                            missingId = "tvDiamondCount";
                                                                                            TypeFontTextView tvDiamondCount = rootView.findViewById(R.id.tv_diamond_count);
                                                                                            if (tvDiamondCount != null) {
                                                                                                missingId = "tvSend";
                                                                                                TextView tvSend = rootView.findViewById(R.id.tv_send);
                                                                                                if (tvSend != null) {
                                                                                                    missingId = "viewPagerGiftTab";
                                                                                                    ViewPager viewPagerGiftTab = rootView.findViewById(R.id.view_pager_gift_tab);
                                                                                                    if (viewPagerGiftTab != null) {
                                                                                                        missingId = "viewProgressGrade";
                                                                                                        ConstraintLayout viewProgressGrade = rootView.findViewById(R.id.view_progress_grade);
                                                                                                        if (viewProgressGrade != null) {
                                                                                                            // Argument order must match the constructor;
                                                                                                            // swapping two arguments of the same type, such as
                                                                                                            // two TextViews, would still compile but bind the
                                                                                                            // wrong views to the fields.
                                                                                                            return new RoomGiftPanelBinding((LinearLayoutCompat) rootView, bannerIv, bannerView, buttonLevelTv, csAllSeats, csSeriesSend, descTv, emptySeatTv, iconLevelIv, ivRedPackageIcon, ivSurprise, chargeTv, continuousSendPb, progressBar, rvSeatUsers, seatGroup, sendCountTv, sendLl, seriesSendCount, space, titleIndicator, tvAllSeatUser, tvDiamondCount, tvSend, viewPagerGiftTab, viewProgressGrade);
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
        }
        // Reached only after some lookup returned null; missingId then holds that view's reported
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
