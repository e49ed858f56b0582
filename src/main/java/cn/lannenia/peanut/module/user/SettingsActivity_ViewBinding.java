/*
 * Connects SettingsActivity to its inflated view tree. The constructor looks up each required view
 * by id and assigns the target's annotated fields. For the ten clickable ids it installs a
 * debouncing listener that forwards the click to target.onClick. Each view with a listener is kept
 * in a field of this class so that unbind can detach the listener later. unbind undoes the
 * constructor once by clearing the target's view fields and these references; a second call
 * throws.
 */
package cn.lannenia.peanut.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.CommonItemView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    public SettingsActivity target;

    /**
     * References to the views that got click listeners, kept only so unbind can remove those
     * listeners.
     */
    public View rightTitleView;
    public View titleView;
    public View aboutItemView;
    public View settingPrivacyView;
    public View backButtonView;
    public View logoutView;
    public View aboutUsView;
    public View protocolView;
    public View guildRoleView;
    public View privacyProtocolView;

    /**
     * findRequiredView throws with the quoted field or method description when an id is missing
     * from source, so every id used here must exist in the layout. castView also throws if a view
     * is not of the field's type.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.mLayoutUserPhone = Utils.findRequiredView(source, R.id.layout_setting_phone, "field 'mLayoutUserPhone'");
        target.mLayoutWeChat = Utils.findRequiredView(source, R.id.layout_setting_wechat, "field 'mLayoutWeChat'");
        target.mLayoutUserProtocol = Utils.findRequiredView(source,
                R.id.layout_setting_user_protocol, "field 'mLayoutUserProtocol'");
        target.mLayoutCancelAccount = Utils.findRequiredView(source,
                R.id.layout_setting_cancel_account, "field 'mLayoutCancelAccount'");
        target.mLayoutPrivacyProtocol = Utils.findRequiredView(source,
                R.id.layout_setting_privacy_protocol, "field 'mLayoutPrivacyProtocol'");
        target.mLayoutClearCache = Utils.findRequiredView(source,
                R.id.layout_setting_clear_cache, "field 'mLayoutClearCache'");
        target.mLayoutSettingPermission = Utils.findRequiredView(source,
                R.id.layout_setting_permission, "field 'mLayoutSettingPermission'");
        // This view is both a field and a click source, so it is looked up once, cast for the
        // field, and kept in rightTitleView for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onClick'");
        target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
        rightTitleView = view;
        // The debouncing listener ignores clicks that arrive before its re-enable step runs on the
        // main thread. That flag is shared by all such listeners, so taps on two of these views in
        // the same moment produce a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_page_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(view, R.id.tv_page_title, "field 'mTvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutCommonProblem = Utils.findRequiredView(source,
                R.id.layout_common_problem, "field 'mLayoutCommonProblem'");
        view = Utils.findRequiredView(source, R.id.cnt_settings_about, "field 'mAboutItemView' and method 'onClick'");
        target.mAboutItemView = Utils.castView(view, R.id.cnt_settings_about, "field 'mAboutItemView'", CommonItemView.class);
        aboutItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        view = Utils.findRequiredView(source, R.id.layout_setting_privacy, "field 'mLayoutSettingPrivacy' and method 'onClick'");
        target.mLayoutSettingPrivacy = Utils.castView(view, R.id.layout_setting_privacy, "field 'mLayoutSettingPrivacy'", CommonItemView.class);
        settingPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that have only a click method and no field are looked up and kept here just for
        // their listeners.
        backButtonView = Utils.findRequiredView(source, R.id.iv_page_back, "method 'onClick'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        logoutView = Utils.findRequiredView(source, R.id.btn_setting_logout, "method 'onClick'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // aboutUsView holds the tv_update view, and onClick sends that id to checkUpdate.
        aboutUsView = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
        aboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        protocolView = Utils.findRequiredView(source, R.id.layout_setting_proctol, "method 'onClick'");
        protocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        guildRoleView = Utils.findRequiredView(source, R.id.layout_setting_guilde_role, "method 'onClick'");
        guildRoleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        privacyProtocolView = Utils.findRequiredView(source, R.id.layout_setting_privacy_proctol, "method 'onClick'");
        privacyProtocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the listener removals below
        // with already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field set in the constructor, so the activity no longer holds on to
        // the view tree.
        target.mLayoutUserPhone = null;
        target.mLayoutWeChat = null;
        target.mLayoutUserProtocol = null;
        target.mLayoutCancelAccount = null;
        target.mLayoutPrivacyProtocol = null;
        target.mLayoutClearCache = null;
        target.mLayoutSettingPermission = null;
        target.mTvRightTitle = null;
        target.mTvTitle = null;
        target.mLayoutCommonProblem = null;
        target.mAboutItemView = null;
        target.mLoadingView = null;
        target.mLayoutSettingPrivacy = null;

        // Each listener is removed before its reference is dropped, so a released view cannot call
        // back into the activity.
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        aboutItemView.setOnClickListener(null);
        aboutItemView = null;
        settingPrivacyView.setOnClickListener(null);
        settingPrivacyView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        guildRoleView.setOnClickListener(null);
        guildRoleView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
    }
}
