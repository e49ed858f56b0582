package shared.modules.app.login;

import cn.lannenia.peanut.bean.AccountInfo;

/**
 * A login screen as LoginPresenter sees it: told of the account a login answered, or of the
 * failure with its code and message.
 */
public interface LoginView {

    void onLoginSuccess(AccountInfo info);

    void onLoginFailed(int code, String msg);
}
