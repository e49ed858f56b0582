package shared.modules.app.task;

import org.greenrobot.eventbus.EventBus;

import app.ui.util.LoginHelper;
import lib.core.app.event.LoginEvent;

/**
 * What follows every login, whichever screen it ran on: the one-key sign-in SDK is let go, and
 * LoginEvent tells the program (the login screens that are still open, the main screen) that a
 * session is saved.
 */
public final class LoginTasks {

    private LoginTasks() {
    }

    public static void runAfterLogin() {
        LoginHelper.releaseSdk();
        EventBus.getDefault().post(new LoginEvent());
    }
}
