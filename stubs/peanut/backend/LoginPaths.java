// Stand-in for the app's backend: the login paths beyond the phone code (BackendServer keeps
// login/send_code and login/phone), with their in-memory state: the users' login passwords.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class LoginPaths implements PathGroup {

    /** 6 to 16 letters and digits, at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}");

    private final BackendState state;
    /** The login password of each user that set one. */
    private final Map<Long, String> passwords = new HashMap<>();

    public LoginPaths(BackendState state) {
        this.state = state;
    }

    /** Whether uid's login password is password. */
    public synchronized boolean passwordMatches(long uid, String password) {
        return password != null && password.equals(passwords.get(uid));
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "user/login_password":
                return setPassword(call);
            case "login/wechat":
                // No WeChat account is known here (the WeChat stand-in grants no authorisation):
                // every one is refused.
                throw new BackendState.Rejection(1004, "微信授权无效，请使用手机号码登录");
            default:
                return null;
        }
    }

    private synchronized JsonElement setPassword(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        String password = call.required("password");
        if (!PASSWORD.matcher(password).matches()) {
            throw new BackendState.Rejection(1001, "密码需为6-16位，须含字母和数字");
        }
        passwords.put(call.uid, password);
        return new JsonPrimitive("");
    }
}
