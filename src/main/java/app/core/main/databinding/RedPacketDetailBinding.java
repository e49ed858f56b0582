/*
 * Wraps the inflated lucky red packet detail layout so the screen can reach the status-bar gap,
 * back control, sender avatar and name, diamond count, looted-all text and summary as typed
 * fields. inflate builds the view tree and passes it to bind. bind resolves all seven ids once and
 * throws on the first one missing.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the lucky red packet detail screen (red_packet_detail): the status-bar gap,
 * back, the sender, the diamonds or "looted all", the summary line; the list goes into
 * fl_red_packet_detail_container.
 */
public final class RedPacketDetailBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as plain View, so any view class under view_status_bar is accepted.
     */
    @NonNull
    public final View viewStatusBar;
    /**
     * Also a plain View, so the back control may be any view class, with no ImageView needed.
     */
    @NonNull
    public final View ivBack;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView redPacketName;
    @NonNull
    public final TextView tvDiamondCount;
    /**
     * Bound together with tvDiamondCount; choosing which of the two to show is left to the screen.
     */
    @NonNull
    public final TextView redPacketLootAll;
    @NonNull
    public final TextView redPacketHint;

    private RedPacketDetailBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBar, @NonNull View ivBack,
                                   @NonNull ImageView ivAvatar, @NonNull TextView redPacketName,
                                   @NonNull TextView tvDiamondCount, @NonNull TextView redPacketLootAll,
                                   @NonNull TextView redPacketHint) {
        this.rootView = rootView;
        this.viewStatusBar = viewStatusBar;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
        this.redPacketName = redPacketName;
        this.tvDiamondCount = tvDiamondCount;
        this.redPacketLootAll = redPacketLootAll;
        this.redPacketHint = redPacketHint;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only supplies layout params here; addView attaches the view, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.red_packet_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view that the layout lacks. */
    @NonNull
    public static RedPacketDetailBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so ids are checked from view_status_bar to
        // red_packet_hint. If iv_avatar and red_packet_hint are both missing, the message names
        // ivAvatar. A root other than a LinearLayout throws ClassCastException.
        return new RedPacketDetailBinding((LinearLayout) rootView,
                find(rootView, R.id.view_status_bar, "viewStatusBar"),
                find(rootView, R.id.iv_back, "ivBack"),
                find(rootView, R.id.iv_avatar, "ivAvatar"),
                find(rootView, R.id.red_packet_name, "redPacketName"),
                find(rootView, R.id.tv_diamond_count, "tvDiamondCount"),
                find(rootView, R.id.red_packet_loot_all, "redPacketLootAll"),
                find(rootView, R.id.red_packet_hint, "redPacketHint"));
    }

    /**
     * V is inferred from the constructor parameter, so a wrong view class under an id fails with
     * ClassCastException in bind.
     */
    private static <V extends View> V find(View rootView, int id, String name) {
        V view = rootView.findViewById(id);
        if (view == null) {
            // Gives the same message as the other bindings' concat, e.g. "Missing required view
            // with ID: redPacketName".
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
