// Stand-in for the app's backend (its data): the in-memory state that BackendServer answers from.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.stub.ImServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Users, their sessions and login codes, home popups, unread counts and the app's configuration,
 * all in memory. Tests set it up and read it (e.g. the last login code sent to a phone).
 */
public final class BackendState {

    /** A login code may be asked for again only this long after the last one. */
    public static final long CODE_INTERVAL_MS = 60_000L;

    private static final class User {
        final long uid;
        String phone;
        /** 3: may open a voice room; 1: must verify the real name first; else none. */
        int roomPermission = 3;
        String nickname;
        String avatar = "";
        int realAuthStatus;
        int accountStatus;
        int combineUnread;
        final Map<Integer, String> types = new HashMap<>();
        /** The token of the user's IM account (RoomPaths.accid(uid)). */
        final String imToken = UUID.randomUUID().toString().replace("-", "");

        User(long uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            this.nickname = "user" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> uidByPhone = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    /** The last place each user was located: city, lat, lon. */
    private final Map<Long, String[]> locations = new HashMap<>();
    private final List<JsonObject> popups = new ArrayList<>();
    private final JsonObject statusConfig = new JsonObject();
    private final JsonObject smallNoteLimits = new JsonObject();
    private long nextUid = 100001L;

    public BackendState() {
        statusConfig.addProperty("send_pic", 1);
        smallNoteLimits.addProperty("fishing_cnt", 5);
        smallNoteLimits.addProperty("publish_cnt", 3);
        smallNoteLimits.addProperty("peek_day_count", 3);
        smallNoteLimits.addProperty("fly_interval", 60);
        smallNoteLimits.addProperty("fly_count", 5);
    }

    // ---- login ----

    /**
     * Makes a new 4-digit code for phone (the app's code inputs take 4: VerificationCodeView,
     * LoginPhoneActivity's code field); refused (3101) within CODE_INTERVAL_MS of the last one.
     */
    public synchronized String sendCode(String phone) {
        SentCode last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < CODE_INTERVAL_MS) {
            throw new Rejection(3101, "验证码已发送，请" + ((CODE_INTERVAL_MS - (now - last.sentAt)) / 1000 + 1) + "秒后再试");
        }
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(phone, new SentCode(code, now));
        return code;
    }

    /** The last code sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        SentCode sent = codes.get(phone);
        return sent == null ? null : sent.code;
    }

    /**
     * Logs in with the code last sent to phone (used up by it): the phone's user, made on its first
     * login, gets a new session, and its IM account is registered on ImServer with its token.
     * Answers the AccountInfo form {acctk, user_info}.
     */
    public synchronized JsonObject login(String phone, String code) {
        SentCode sent = codes.get(phone);
        if (sent == null || !sent.code.equals(code)) {
            throw new Rejection(3102, "验证码错误");
        }
        codes.remove(phone);
        Long uid = uidByPhone.get(phone);
        if (uid == null) {
            uid = nextUid++;
            users.put(uid, new User(uid, phone));
            uidByPhone.put(phone, uid);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        ImServer.get().registerAccount(RoomPaths.accid(uid), users.get(uid).imToken);
        JsonObject account = new JsonObject();
        account.addProperty("acctk", token);
        account.add("user_info", userJson(users.get(uid)));
        return account;
    }

    /**
     * Binds phone to uid with the code last sent to phone (used up by it); refused when the code is
     * wrong (3102) or the phone is another user's (3103).
     */
    public synchronized void bindPhone(long uid, String phone, String code) {
        SentCode sent = codes.get(phone);
        if (sent == null || !sent.code.equals(code)) {
            throw new Rejection(3102, "验证码错误");
        }
        Long owner = uidByPhone.get(phone);
        if (owner != null && owner != uid) {
            throw new Rejection(3103, "该手机号已绑定其他账号");
        }
        codes.remove(phone);
        User user = users.get(uid);
        uidByPhone.remove(user.phone);
        user.phone = phone;
        uidByPhone.put(phone, uid);
    }

    public synchronized void setRoomPermission(long uid, int permission) {
        users.get(uid).roomPermission = permission;
    }

    /** The uid of token's session; refused (10001) for no session. */
    public synchronized long sessionUid(String token) {
        Long uid = token == null ? null : sessions.get(token);
        if (uid == null) {
            throw new Rejection(10001, "登录已过期，请重新登录");
        }
        return uid;
    }

    /** Ends the session of token, as an expiry or a login elsewhere would. */
    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    // ---- users ----

    public synchronized JsonObject userInfo(long uid) {
        return userJson(user(uid));
    }

    /**
     * Applies the known fields of changes (nick_name, avatar) to the user; an avatar that is not an
     * http(s) URL is refused (501) with an InvalidAvatarBean-form data {desc}.
     */
    public synchronized JsonObject updateUser(long uid, JsonObject changes) {
        User user = user(uid);
        JsonElement avatar = changes.get("avatar");
        if (avatar != null) {
            String url = avatar.isJsonPrimitive() ? avatar.getAsString() : "";
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                JsonObject reason = new JsonObject();
                reason.addProperty("desc", "头像不符合要求，请重新上传");
                throw new Rejection(501, "头像审核未通过", reason);
            }
            user.avatar = url;
        }
        JsonElement nickname = changes.get("nick_name");
        if (nickname != null && nickname.isJsonPrimitive() && !nickname.getAsString().trim().isEmpty()) {
            user.nickname = nickname.getAsString().trim();
        }
        return userJson(user);
    }

    public synchronized void setAccountStatus(long uid, int status) {
        user(uid).accountStatus = status;
    }

    public synchronized int accountStatus(long uid) {
        return user(uid).accountStatus;
    }

    public synchronized void setRealAuthStatus(long uid, int status) {
        user(uid).realAuthStatus = status;
    }

    public synchronized void setUserType(long uid, int type, String value) {
        user(uid).types.put(type, value);
    }

    /** The user's value for type, "0" when none was set. */
    public synchronized String userType(long uid, int type) {
        String value = user(uid).types.get(type);
        return value == null ? "0" : value;
    }

    // ---- home and messages ----

    /** Adds a popup for tab (0 message, 1 rooms, 2 mine, 3 home) with its daily show count. */
    public synchronized void addPopup(int tab, long id, int showCount, String image, String link) {
        JsonObject popup = new JsonObject();
        popup.addProperty("id", id);
        popup.addProperty("tab", tab);
        popup.addProperty("show_count", showCount);
        JsonArray images = new JsonArray();
        images.add(image);
        popup.add("images", images);
        popup.addProperty("link", link);
        popups.add(popup);
    }

    /** {"popups": [{id, tab, show_count, images, link}, ...]} in the order they were added. */
    public synchronized JsonObject homePopups() {
        JsonArray list = new JsonArray();
        for (JsonObject popup : popups) {
            list.add(popup.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("popups", list);
        return data;
    }

    public synchronized void setCombineUnread(long uid, int count) {
        user(uid).combineUnread = count;
    }

    public synchronized JsonObject combineUnread(long uid) {
        JsonObject data = new JsonObject();
        data.addProperty("unread_count", user(uid).combineUnread);
        return data;
    }

    /** Sets one of fishing_cnt, publish_cnt, peek_day_count, fly_interval, fly_count. */
    public synchronized void setSmallNoteLimit(String name, int value) {
        smallNoteLimits.addProperty(name, value);
    }

    public synchronized JsonObject smallNoteLimits() {
        return smallNoteLimits.deepCopy();
    }

    public synchronized void setStatusConfig(String name, int value) {
        statusConfig.add(name, new JsonPrimitive(value));
    }

    public synchronized JsonObject statusConfig() {
        return statusConfig.deepCopy();
    }

    private User user(long uid) {
        User user = users.get(uid);
        if (user == null) {
            throw new Rejection(1002, "用户不存在");
        }
        return user;
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", user.uid);
        json.addProperty("nick_name", user.nickname);
        json.addProperty("avatar", user.avatar);
        json.addProperty("real_auth_status", user.realAuthStatus);
        json.addProperty("account_status", user.accountStatus);
        json.addProperty("phone", user.phone);
        json.addProperty("room_permission", user.roomPermission);
        JsonObject im = new JsonObject();
        im.addProperty("accid", RoomPaths.accid(user.uid));
        im.addProperty("token", user.imToken);
        json.add("im_account", im);
        return json;
    }

    /** A refused request: the envelope's status and desc, with optional data. */
    public static final class Rejection extends RuntimeException {
        final int status;
        final JsonElement data;

        Rejection(int status, String desc) {
            this(status, desc, null);
        }

        Rejection(int status, String desc, JsonElement data) {
            super(desc);
            this.status = status;
            this.data = data;
        }
    }

    public synchronized void saveLocation(long uid, String city, String lat, String lon) {
        locations.put(uid, new String[]{city, lat, lon});
    }

    /** The last place the user was located ({city, lat, lon}), null when never. */
    public synchronized String[] location(long uid) {
        return locations.get(uid);
    }
}
