package lib.core.app.event;

/**
 * The answer of a WeChat authorisation: the state (action) the request was started with, and the
 * access token and openid that WeChat gave (empty when the user refused).
 */
public class WxAuthEvent {
    public String action;
    public String accessToken;
    public String openId;

    public WxAuthEvent(String action, String accessToken, String openId) {
        this.action = action;
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
