/*
 * Static helpers around the shared object returned by a.d(). initSdk and setAuthListener return
 * early when UserSession says quick login is disabled, while the other methods call it regardless.
 * showLoginPage assembles a b_2.b_3 configuration from app colors, drawables and strings chosen by
 * day or night mode. It then adds a custom view with an alternate login button and a loading view,
 * and passes the result with the caller's listeners to that object.
 */
package app.ui.util;

import cn.lannenia.peanut.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import common.DensityUtil;
import app.common.Logger;
import app.api.ApiConfigure;
import app.core.main.account.UserSession;

import cn.lannenia.common.view.LoadingView;

import f.e.a.a;
import f.e.a.g.d_2;
import f.e.a.g.g_2;
import f.e.a.g.h_2;
import f.e.a.h.b_2;

public class LoginHelper {
    /**
     * Log lines from initSdk are tagged with the fully qualified name of class a.
     */
    public static final String LOG_TAG = a.class.getName();

    public static void initSdk(Context context) {
        if (UserSession.isQuickLoginDisabled()){
           return;
        }
        a.d().a(3);
        // The callback only logs the returned code and result; nothing else here reacts to them.
        a.d().a(context, "YOUR_APP_ID", (code, result) -> {
            Logger.log(LOG_TAG, "code:" + code + " result:" + result);
        });
    }

    public static void disableDebug() {
        a.d().a(false);
    }

    public static void setAuthListener(d_2 authListener) {
        if (UserSession.isQuickLoginDisabled()){
            return;
        }
        a.d().a(authListener);
    }

    /**
     * actionListener may be null; the alternate login button checks it before use.
     */
    public static void showLoginPage(Context context,
                                     boolean customPage,
                                     boolean isDayMode,
                                     h_2 openListener,
                                     g_2 loginListener,
                                     f.e.a.g.a actionListener) {
        a sdk = a.d();
        // Resources, inflation and views below all use the application context rather than the
        // caller's.
        final Context globalContext = context.getApplicationContext();

        // 屏幕宽度的 1/1.25，换算为 dp
        int offset = DensityUtil.px2dip(globalContext,
                (float) (globalContext.getResources().getDisplayMetrics().widthPixels / 1.25));
        // 一键登录页面配置
        b_2.b_3 builder = new b_2.b_3();
        // offset is the screen width divided by 1.25, converted to dp; a 1080 px wide screen at
        // density 3 gives 864 px, or 288 dp. Three values in this chain are set from it, at +0,
        // +45 and +108.
        builder.o(ContextCompat.getColor(globalContext, isDayMode ? R.color.onekey_day_bg : R.color.onekey_night_bg))
                .i(false)
                .c(isDayMode)
                .b("")
                .a(true)
                .d(true)
                .d(ContextCompat.getDrawable(globalContext, R.drawable.onekey_logo))
                .f(true)
                .h(0xffffffff)
                .j(ContextCompat.getColor(globalContext, R.color.onekey_title_text))
                .k(19)
                .i(10)
                .a(ContextCompat.getDrawable(globalContext, isDayMode ? R.color.onekey_day_bg : R.color.onekey_night_bg))
                .f(ContextCompat.getColor(globalContext, isDayMode ? R.color.onekey_day_text : R.color.login_dialog_message))
                .e(true)
                .g(30)
                .e(offset + 0)
                .m(ContextCompat.getColor(globalContext, isDayMode ? R.color.onekey_day_hint : R.color.login_get_code_waiting))
                .n(13)
                .l(45 + offset)
                .c(ContextCompat.getDrawable(globalContext,
                        isDayMode ? R.drawable.onekey_button_day : R.drawable.onekey_button_night))
                .c(ContextCompat.getColor(globalContext,
                        isDayMode ? R.color.onekey_day_text : R.color.onekey_night_bg))
                .a(50)
                .b(108 + offset)
                .a("本机号码一键登录")
                .d(16)
                //协议
                .a("用户协议", ApiConfigure.EventType.USER_AGREEMENT)
                .b("个人信息保护政策", ApiConfigure.EventType.PRIVACY_POLICY)
                .a("同意 ", "、", "和", "、", "")
                .a(ContextCompat.getColor(globalContext, isDayMode ? R.color.login_link_game : R.color.login_dialog_message),
                        ContextCompat.getColor(globalContext, isDayMode ? R.color.login_link_game : R.color.onekey_night_link))
                .g(false)
                .b(false)
                .b(15, 15)
                .a(0, 0, 0, 15)
                .b(ContextCompat.getDrawable(globalContext, R.drawable.onekey_check_off))
                .e(ContextCompat.getDrawable(globalContext, R.drawable.onekey_check_on));
        // Day mode shows the agreement prompt as a custom toast; night mode passes only the prompt
        // text to the builder.
        Context context1 = globalContext;
        if (isDayMode){
            // The toast is created with empty text and then given a TextView, so the view's text
            // is what appears.
            Toast toast = Toast.makeText(context1, "", Toast.LENGTH_SHORT);
            TextView view = new TextView(context1);
            view.setText(context1.getString(R.string.login_agreement_ask));
            view.setBackgroundResource(R.drawable.onekey_toast_bg);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // Padding is 10 dp left and right and 8 dp top and bottom, converted to pixels for
            // setPadding.
            int hPadding = DensityUtil.dip2px(context1, 10.0F);
            int vPadding = DensityUtil.dip2px(context1, 8.0F);
            view.setPadding(hPadding, vPadding, hPadding, vPadding);
            view.setTextColor(0xffffffff);
            toast.setView(view);
            builder.a(toast);
        } else {
            builder.c(context1.getString(R.string.login_agreement_ask));
        }

        LayoutInflater inflater = LayoutInflater.from(globalContext);
        // The loading view fills its parent and is already in its loading state when handed to the
        // builder.
        LoadingView loadingView = new LoadingView(globalContext);
        loadingView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.showLoading();
        // Inflated without a parent, so the root's layout params are not applied until it is
        // attached.
        View container = inflater.inflate(R.layout.onekey_other_login, null);
        View otherLoginBtn = container.findViewById(R.id.onekey_other_login_button);
        // The lookup is null-checked, so a layout without that id just has no click handler; a
        // click forwards -1, -1 and the other-login label to actionListener.
        if (otherLoginBtn != null) {
            otherLoginBtn.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.a(-1, -1, context1.getString(R.string.onekey_other_login));
                }
            });
        }
        builder.a(container, false, 0, 0, 0, 0, null);
        builder.a(loadingView);
        builder.h(true);
        sdk.a(builder.a());
        sdk.a(customPage, openListener, loginListener);
        sdk.a(actionListener);
    }

    public static void releaseSdk() {
        a sdk = a.d();
        sdk.b();
        sdk.c();
        sdk.a();
    }
}
