/*
 * Gives typed access to the close button, the three input fields, the diamond text and the send
 * button of the lucky red packet form. The inflate overloads build the tree and hand it to bind.
 * bind resolves each view through the shared find helper and passes the results straight to the
 * private constructor, so an instance exists only when every view was found.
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
 * Holds the views of the lucky red packet form (dialog_lucky_red_packet).
 */
public final class LuckyRedPacketBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View btnClose;
    @NonNull
    public final EditText etDiamond;
    @NonNull
    public final EditText etPackageCount;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final TextView tvDiamond;
    @NonNull
    public final TextView btnSend;

    private LuckyRedPacketBinding(@NonNull LinearLayout rootView, @NonNull View btnClose, @NonNull EditText etDiamond,
                                  @NonNull EditText etPackageCount, @NonNull EditText etMessage,
                                  @NonNull TextView tvDiamond, @NonNull TextView btnSend) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.etDiamond = etDiamond;
        this.etPackageCount = etPackageCount;
        this.etMessage = etMessage;
        this.tvDiamond = tvDiamond;
        this.btnSend = btnSend;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LuckyRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LuckyRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent serves only to build the root's LayoutParams; attaching is done by addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_lucky_red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view that the layout lacks. */
    @NonNull
    public static LuckyRedPacketBinding bind(@NonNull View rootView) {
        // Java evaluates these arguments left to right. The root cast runs first and throws
        // ClassCastException if the root is not a LinearLayout. The lookups then run in the listed
        // order, so the first missing view from btnClose onward is the one reported.
        return new LuckyRedPacketBinding((LinearLayout) rootView,
                find(rootView, R.id.btn_close, "btnClose"),
                find(rootView, R.id.et_diamond, "etDiamond"),
                find(rootView, R.id.et_package_count, "etPackageCount"),
                find(rootView, R.id.et_message, "etMessage"),
                find(rootView, R.id.tv_diamond, "tvDiamond"),
                find(rootView, R.id.btn_send, "btnSend"));
    }

    /**
     * V is inferred from the constructor parameter each call fills, so one helper serves the View,
     * EditText and TextView slots. name is used only in the exception message.
     */
    private static <V extends View> V find(View rootView, int id, String name) {
        V view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
