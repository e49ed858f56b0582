/*
 * Holds typed references to the views of the bind_phone layout so callers can use them without
 * repeated lookups. inflate builds the layout and hands its root to bind, which finds each
 * required view by ID in a fixed order, wraps the included title bar in a TitleBarHolder, and
 * throws a NullPointerException naming the first view it cannot find. bind also requires cs_code
 * to exist, although no field exposes it.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.titlebar.TitleBarHolder;

import cn.lannenia.common.view.LoadingView;

public final class BindPhoneBinding {
    /**
     * The inflated root, cast by bind to ConstraintLayout; getRootView returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * EditText with ID et_code.
     */
    @NonNull
    public final EditText etCode;

    /**
     * EditText with ID et_phone.
     */
    @NonNull
    public final EditText etPhone;

    /**
     * Holder built by TitleBarHolder.bind from the view with ID include_title_bar, not the raw
     * view itself.
     */
    @NonNull
    public final TitleBarHolder includeTitleBar;

    /**
     * LoadingView with ID loading_view.
     */
    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView tvBind;

    @NonNull
    public final TextView tvCode;

    /**
     * Receives views that bind has already checked for null; calling it directly skips those
     * checks, so every argument must be non-null.
     */
    public BindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csCode,
            @NonNull EditText etCode, @NonNull EditText etPhone,
            @NonNull TitleBarHolder includeTitleBar, @NonNull LoadingView loadingView,
            @NonNull TextView tvBind, @NonNull TextView tvCode) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.includeTitleBar = includeTitleBar;
        this.loadingView = loadingView;
        this.tvBind = tvBind;
        this.tvCode = tvCode;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation and is never attached there; with
     * attachToParent true it is added afterwards, so a null parent then throws
     * NullPointerException before bind runs.
     */
    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each missingId assignment comes before its lookup, so the message names the first absent
     * view: if cs_code exists but et_code does not, it ends in etCode. A root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    @NonNull
    public static BindPhoneBinding bind(@NonNull View rootView) {
        // Name of the view looked up last; reported when that view is missing.
        String missingId;
        missingId = "csCode";
        ConstraintLayout csCode = rootView.findViewById(R.id.cs_code);
        if (csCode != null) {
            missingId = "etCode";
            EditText etCode = rootView.findViewById(R.id.et_code);
            if (etCode != null) {
                missingId = "etPhone";
                EditText etPhone = rootView.findViewById(R.id.et_phone);
                if (etPhone != null) {
                    missingId = "includeTitleBar";
                    View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
                    if (includeTitleBar != null) {
                        TitleBarHolder binding_includeTitleBar = TitleBarHolder.bind(includeTitleBar);
                        missingId = "loadingView";
                        LoadingView loadingView = rootView.findViewById(R.id.loading_view);
                        if (loadingView != null) {
                            missingId = "tvBind";
                            TextView tvBind = rootView.findViewById(R.id.tv_bind);
                            if (tvBind != null) {
                                missingId = "tvCode";
                                TextView tvCode = rootView.findViewById(R.id.tv_code);
                                if (tvCode != null) {
                                    return new BindPhoneBinding((ConstraintLayout) rootView, csCode, etCode, etPhone, binding_includeTitleBar, loadingView, tvBind, tvCode);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
