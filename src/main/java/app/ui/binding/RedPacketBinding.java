/*
 * Gives typed access to the close view, description, diamond input, diamond warning view, diamond
 * text and send button of the red packet form. The inflate overloads inflate red_packet and pass
 * it to bind. bind resolves each child through the find helper in argument order and only then
 * calls the private constructor, so every instance holds six non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lannenia.peanut.R;

/**
 * Holds the views of the send form of a one-to-one red packet (red_packet).
 */
public final class RedPacketBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View closeView;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final EditText diamondEt;
    @NonNull
    public final View diamondWarm;
    @NonNull
    public final TextView diamondTv;
    @NonNull
    public final TextView sendTv;

    private RedPacketBinding(@NonNull LinearLayout rootView, @NonNull View closeView, @NonNull TextView descTv,
                             @NonNull EditText diamondEt, @NonNull View diamondWarm, @NonNull TextView diamondTv,
                             @NonNull TextView sendTv) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.descTv = descTv;
        this.diamondEt = diamondEt;
        this.diamondWarm = diamondWarm;
        this.diamondTv = diamondTv;
        this.sendTv = sendTv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // parent supplies the root's LayoutParams only; the explicit addView attaches it and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view that the layout lacks. */
    @NonNull
    public static RedPacketBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so closeView is checked first and sendTv last.
        // When several views are absent, the message names the earliest of them in this list.
        return new RedPacketBinding((LinearLayout) rootView,
                find(rootView, R.id.close_view, "closeView"),
                find(rootView, R.id.desc_tv, "descTv"),
                find(rootView, R.id.diamond_et, "diamondEt"),
                find(rootView, R.id.diamond_warm, "diamondWarm"),
                find(rootView, R.id.diamond_tv, "diamondTv"),
                find(rootView, R.id.send_tv, "sendTv"));
    }

    /**
     * The generic return lets the caller's parameter type choose V. A view found with the id but
     * of another type fails with ClassCastException at the call, not with this message.
     */
    private static <V extends View> V find(View rootView, int id, String name) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
