// Stand-in for the app's backend: the login paths beyond the phone code (BackendServer keeps
// login/send_code and login/phone), with their in-memory state: the users' login passwords and
// the first profiles that new users completed.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
            case "user/complete_profile":
                return completeProfile(call);
            case "api/auth/upload/image":
                return uploadImage(call);
            case "login/wechat":
                // No WeChat account is known here (the WeChat stand-in grants no authorisation):
                // every one is refused.
                throw new BackendState.Rejection(1004, "微信授权无效，请使用手机号码登录");
            default:
                return null;
        }
    }

    /** The photos uploaded (avatars), by key: their size in bytes. */
    private final Map<String, Integer> images = new HashMap<>();

    /** A photo (file_name, content in base64) stored under a new key; answers its key and url. */
    private synchronized JsonElement uploadImage(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        byte[] content = java.util.Base64.getDecoder().decode(call.required("content"));
        if (content.length == 0) {
            throw new BackendState.Rejection(1001, "empty file");
        }
        String key = "avatar/" + call.uid + "/" + (images.size() + 1) + "/" + call.required("file_name");
        images.put(key, content.length);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("url", "http://localhost/files/" + key);
        return answer;
    }

    /** The first profile each new user completed: sex and birthday (yyyyMMdd). */
    private final Map<Long, JsonObject> profiles = new HashMap<>();

    /** The profile that uid completed, or null before it did. */
    public synchronized JsonObject completedProfile(long uid) {
        return profiles.get(uid);
    }

    /**
     * A new user's first profile: sex 0 or 1, a birthday (yyyyMMdd) of someone 18 or older, a
     * nickname and an http(s) avatar (else 501 through BackendState.updateUser); done once a user.
     */
    private synchronized JsonElement completeProfile(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        if (profiles.containsKey(call.uid)) {
            throw new BackendState.Rejection(1002, "资料已完善");
        }
        JsonObject body = call.body() == null ? new JsonObject() : call.body();
        int sex = body.has("sex") ? body.get("sex").getAsInt() : -1;
        if (sex != 0 && sex != 1) {
            throw new BackendState.Rejection(1001, "请选择性别");
        }
        String birthday = body.has("birthday") ? body.get("birthday").getAsString() : "";
        java.time.LocalDate born;
        try {
            born = java.time.LocalDate.parse(birthday, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new BackendState.Rejection(1001, "请选择出生日期");
        }
        if (born.plusYears(18).isAfter(java.time.LocalDate.now())) {
            throw new BackendState.Rejection(1001, "不能小于18岁");
        }
        if (!body.has("nick_name") || body.get("nick_name").getAsString().trim().isEmpty()) {
            throw new BackendState.Rejection(1001, "请先输入昵称");
        }
        JsonObject user = call.state.updateUser(call.uid, body);
        JsonObject profile = new JsonObject();
        profile.addProperty("sex", sex);
        profile.addProperty("birthday", birthday);
        profiles.put(call.uid, profile);
        user.addProperty("sex", sex);
        return user;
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
