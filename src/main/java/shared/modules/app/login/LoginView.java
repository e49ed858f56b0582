package shared.modules.app.login;

import cn.lannenia.peanut.bean.AccountInfo;

/**
 * A login screen as LoginPresenter sees it: told of the account a login answered, or of the
 * failure with its code and message.
 */
public interface LoginView {

    /**
     * The account of a successful login. Screens that name this step onLoginSuccess override that
     * one instead; this default hands the account on to it.
     */
    default void onAccountLoaded(AccountInfo info) {
        onLoginSuccess(info);
    }

    default void onLoginSuccess(AccountInfo info) {
    }

    void onLoginFailed(int code, String msg);

    /**
     * Whether the screen shows the normal (not the game-mode) style.
     */
    default boolean isNormalMode() {
        return true;
    }
}
