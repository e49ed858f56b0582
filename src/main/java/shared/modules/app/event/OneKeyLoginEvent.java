package shared.modules.app.event;

/**
 * The outcome of a one-key (carrier) login: success, or not (the user is then asked to sign in
 * with the phone number).
 */
public class OneKeyLoginEvent {
    public boolean success;

    public OneKeyLoginEvent(boolean success) {
        this.success = success;
    }
}
