package shared.modules.app.login;

import cn.lannenia.peanut.bean.AccountInfo;

/**
 * A login screen as LoginPresenter sees it: told of the account a login answered, or of the
 * failure with its code and message. A screen takes the account either in onLoginSuccess or in
 * onAccountLoaded (by default onLoginSuccess hands it on to onAccountLoaded).
 */
public interface LoginView {

    default void onLoginSuccess(AccountInfo info) {
        onAccountLoaded(info);
    }

    default void onAccountLoaded(AccountInfo info) {
    }

    void onLoginFailed(int code, String msg);

    /** Whether the screen is in the normal mode (not the game mode); sent with the login. */
    default boolean isNormalMode() {
        return true;
    }
}
