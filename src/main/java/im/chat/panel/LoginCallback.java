package im.chat.panel;

/**
 * The outcome of the IM login, for code that waits for it (IMSession.login, addLoginCallback).
 */
public abstract class LoginCallback {

    public abstract void onSuccess();

    public abstract void onError();
}
