// Stand-in for the app's backend: the paths of the mine tab and the screens it opens (profile,
// settings, verification, backpack), with their in-memory state.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MePaths implements PathGroup {

    private final BackendState state;
    /** The entries under the mine tab's header, the same for every user: {title, icon, url}. */
    private final List<JsonObject> finders = new ArrayList<>();
    /** The rows under the entries, the same for every user: {type, item} or {type 4, items}. */
    private final List<JsonObject> rows = new ArrayList<>();
    /** Who follows whom: the follow relations that user/follow and user/unfollow keep (RoomPaths). */
    private final RoomPaths relations;
    /** The server, for the other groups a profile shows (contracts, gift wall), looked up when asked. */
    private final BackendServer server;
    /** Users whose property protection is on. */
    private final Set<Long> protectedUsers = new HashSet<>();
    private final Map<Long, Integer> visitors = new HashMap<>();
    /** The medals there are: {name, icon_url, gray_icon_url}, and which each user had until when (ms). */
    private final List<JsonObject> medals = new ArrayList<>();
    private final Map<Long, Map<String, Long>> medalsHad = new HashMap<>();
    /** The newest version of the app: its name, what is new, its package's address, whether forced. */
    private String latestVersion = "1.0";
    private String latestDesc = "";
    private String latestUrl = "";
    private int latestForce;
    /** Real-name verification orders by order number: {uid, name, id_no, ended}. */
    private final Map<String, JsonObject> verifyOrders = new HashMap<>();
    private int nextOrder = 1;
    /** Backpack items by id: {id, owner, name, data_type, amount, expire_at (ms, 0: never), using}. */
    private final Map<Long, JsonObject> backpack = new java.util.LinkedHashMap<>();
    private long nextItem = 1;
    private static final int BACKPACK_PAGE = 20;

    public MePaths(BackendState state, RoomPaths relations, BackendServer server) {
        this.state = state;
        this.relations = relations;
        this.server = server;
        addFinder("设置", "/setting/setting");
        addFinder("我的背包", "/me/back_pack");
        addFinder("实名认证", "/me/name_verify");
    }

    public synchronized void addFinder(String title, String url) {
        JsonObject finder = new JsonObject();
        finder.addProperty("title", title);
        finder.addProperty("icon", "");
        finder.addProperty("url", url);
        finders.add(finder);
    }

    /** Adds a row of one entry: type 1 a plain one, 2 a coloured one. */
    public synchronized void addRow(int type, String title, String url) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("item", entry(title, url));
        rows.add(row);
    }

    /** Adds a row of several entries (type 4): title, url, title, url, ... */
    public synchronized void addEntriesRow(String... titlesAndUrls) {
        JsonArray items = new JsonArray();
        for (int i = 0; i + 1 < titlesAndUrls.length; i += 2) {
            items.add(entry(titlesAndUrls[i], titlesAndUrls[i + 1]));
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", 4);
        row.add("items", items);
        rows.add(row);
    }

    private static JsonObject entry(String title, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("icon", "");
        item.addProperty("url", url);
        return item;
    }

    public void follow(long follower, long target) {
        relations.addFollow(follower, target);
    }

    public synchronized void visit(long target) {
        visitors.merge(target, 1, Integer::sum);
    }

    public synchronized void addMedal(String name, String iconUrl, String grayIconUrl) {
        JsonObject medal = new JsonObject();
        medal.addProperty("name", name);
        medal.addProperty("icon_url", iconUrl);
        medal.addProperty("gray_icon_url", grayIconUrl);
        medals.add(medal);
    }

    /** Gives uid the medal until the given time (ms since the epoch). */
    public synchronized void giveMedal(long uid, String name, long until) {
        medalsHad.computeIfAbsent(uid, k -> new HashMap<>()).put(name, until);
    }

    public synchronized void release(String version, String desc, String fileUrl, boolean force) {
        latestVersion = version;
        latestDesc = desc;
        latestUrl = fileUrl;
        latestForce = force ? 1 : 0;
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "user/mine_tab":
                return mineTab(call.uid);
            case "user/medal_wall":
                return medalWall(call.longParam("target_uid", call.uid));
            case "app/update":
                return update(call.required("version_name"));
            case "user/relation/list":
                return relationList(call.uid, call.required("type"), (int) call.longParam("page", 1));
            case "user/property_safe":
                return propertySafe(call.uid, (int) call.longParam("status", -1), call.required("ticket"));
            case "user/profile":
                return profile(call.uid, call.longParam("target_uid", call.uid));
            case "back_pack/list":
                return backpackPage(call.uid, call.param("selectType"), (int) call.longParam("page", 1));
            case "back_pack/use":
                return useItem(call.uid, call.longParam("back_pack_data_id", 0));
            case "user/real_auth/start":
                return startRealAuth(call.uid, call.required("name"), call.required("id_no"));
            case "user/real_auth/result":
                return endRealAuth(call.uid, call.required("order_no"));
            default:
                return null;
        }
    }

    private JsonArray medalWall(long uid) {
        state.userInfo(uid); // an unknown user is refused
        Map<String, Long> had = medalsHad.getOrDefault(uid, new HashMap<>());
        long now = System.currentTimeMillis();
        JsonArray wall = new JsonArray();
        for (JsonObject medal : medals) {
            JsonObject item = medal.deepCopy();
            Long until = had.get(medal.get("name").getAsString());
            String status = until == null ? "NEVER_HAD" : until > now ? "HAD" : "EXPIRE";
            item.addProperty("data_status", status);
            item.addProperty("status_tag", "");
            item.addProperty("expire_tip", "HAD".equals(status) ? "剩余" + ((until - now) / 86_400_000L + 1) + "天" : "");
            item.addProperty("expire_tip_rgb", "");
            wall.add(item);
        }
        return wall;
    }

    /** The newest version when it is newer than installed, else one with an empty fileUrl. */
    private JsonObject update(String installed) {
        JsonObject update = new JsonObject();
        boolean newer = compareVersions(latestVersion, installed) > 0;
        update.addProperty("force", newer ? latestForce : 0);
        update.addProperty("verDesc", newer ? latestDesc : "");
        update.addProperty("fileUrl", newer ? latestUrl : "");
        return update;
    }

    /** Compares dotted versions part by part as numbers ("1.10" is after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parsePart(pa[i]) : 0;
            int y = i < pb.length ? parsePart(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Rejection(1001, "bad version: " + part);
        }
    }

    private JsonObject mineTab(long uid) {
        JsonObject user = state.userInfo(uid);
        user.addProperty("peanut_id", uid);
        user.addProperty("attentions", relations.following(uid).size());
        user.addProperty("fans", relations.followers(uid).size());
        user.addProperty("visitors", visitors.getOrDefault(uid, 0));
        JsonObject tab = new JsonObject();
        tab.add("schema", user);
        JsonArray list = new JsonArray();
        for (JsonObject finder : finders) {
            list.add(finder.deepCopy());
        }
        tab.add("finders", list);
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            items.add(row.deepCopy());
        }
        tab.add("items", items);
        return tab;
    }

    /** The verification orders there are (tests look at them). */
    public synchronized List<JsonObject> verifyOrders() {
        return new ArrayList<>(verifyOrders.values());
    }

    /**
     * Checks the real name (2 to 20 Chinese characters, a middle dot allowed) and the ID card number
     * (17 digits and a check character that fits them, GB 11643), then opens a face verification order.
     */
    private JsonObject startRealAuth(long uid, String name, String idNo) {
        state.userInfo(uid);
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw new BackendState.Rejection(1001, "姓名格式不正确");
        }
        if (!validIdNumber(idNo)) {
            throw new BackendState.Rejection(1001, "身份证号码格式不正确");
        }
        String orderNo = "RA" + uid + "-" + nextOrder++;
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("name", name);
        order.addProperty("id_no", idNo);
        order.addProperty("ended", false);
        verifyOrders.put(orderNo, order);
        JsonObject info = new JsonObject();
        info.addProperty("order_no", orderNo);
        info.addProperty("nonce", Long.toHexString(Double.doubleToLongBits(Math.random())));
        info.addProperty("sign", Integer.toHexString((orderNo + uid).hashCode()));
        info.addProperty("face_id", "face-" + orderNo);
        return info;
    }

    /** The order's face verification has ended; the face service passed none, so nothing changes. */
    private JsonObject endRealAuth(long uid, String orderNo) {
        JsonObject order = verifyOrders.get(orderNo);
        if (order == null || order.get("uid").getAsLong() != uid) {
            throw new BackendState.Rejection(1004, "没有这个认证");
        }
        order.addProperty("ended", true);
        JsonObject result = new JsonObject();
        result.addProperty("real_auth_status", state.userInfo(uid).get("real_auth_status").getAsInt());
        return result;
    }

    static boolean validIdNumber(String idNo) {
        if (!idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == checks.charAt(sum % 11);
    }

    /** Puts amount of an item into uid's backpack, lasting until expireAt (ms; 0: for ever); answers its id. */
    public synchronized long giveItem(long uid, String name, String type, int amount, long expireAt) {
        JsonObject item = new JsonObject();
        long id = nextItem++;
        item.addProperty("id", id);
        item.addProperty("owner", uid);
        item.addProperty("name", name);
        item.addProperty("data_type", type);
        item.addProperty("amount", amount);
        item.addProperty("expire_at", expireAt);
        item.addProperty("using", false);
        backpack.put(id, item);
        return id;
    }

    /** Sets how many of an item are left (as when some were used elsewhere). */
    public synchronized void setItemAmount(long id, int amount) {
        backpack.get(id).addProperty("amount", amount);
    }

    public synchronized JsonObject item(long id) {
        return backpack.get(id).deepCopy();
    }

    private JsonObject backpackPage(long uid, String type, int page) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject item : backpack.values()) {
            boolean ofType = type == null || type.isEmpty() || "ALL".equals(type)
                    || type.equals(item.get("data_type").getAsString());
            if (item.get("owner").getAsLong() == uid && ofType) {
                mine.add(item);
            }
        }
        JsonArray content = new JsonArray();
        int from = Math.max(0, (page - 1) * BACKPACK_PAGE);
        for (int i = from; i < Math.min(mine.size(), from + BACKPACK_PAGE); i++) {
            content.add(itemJson(mine.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", from + BACKPACK_PAGE < mine.size());
        return result;
    }

    /**
     * Uses an item of one's own that is not a gift: one of a counted item is spent; a decoration is
     * worn instead of the one of its type worn before. An item run out or used up is refused.
     */
    private JsonObject useItem(long uid, long id) {
        JsonObject item = backpack.get(id);
        if (item == null || item.get("owner").getAsLong() != uid) {
            throw new BackendState.Rejection(1004, "没有这个物品");
        }
        String type = item.get("data_type").getAsString();
        if ("GIFT".equals(type)) {
            throw new BackendState.Rejection(1001, "礼物请在聊天中赠送");
        }
        if (expired(item)) {
            throw new BackendState.Rejection(1002, "物品已过期");
        }
        if (item.get("amount").getAsInt() <= 0) {
            throw new BackendState.Rejection(1002, "物品已用完");
        }
        if (item.get("using").getAsBoolean()) {
            throw new BackendState.Rejection(1002, "物品使用中");
        }
        for (JsonObject other : backpack.values()) {
            if (other != item && other.get("owner").getAsLong() == uid && type.equals(other.get("data_type").getAsString())) {
                other.addProperty("using", false);
            }
        }
        if (isDecoration(type)) {
            item.addProperty("using", true);
        } else {
            item.addProperty("amount", item.get("amount").getAsInt() - 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("tip_msg", "使用成功");
        answer.add("back_pack_data_item", itemJson(item));
        return answer;
    }

    private static boolean isDecoration(String type) {
        return type.endsWith("_DECORATION") || type.equals("AVATAR_FRAME") || type.equals("CHAT_BUBBLE")
                || type.equals("ENTER_EFFECT");
    }

    private static boolean expired(JsonObject item) {
        long expireAt = item.get("expire_at").getAsLong();
        return expireAt != 0 && expireAt <= System.currentTimeMillis();
    }

    /** An item as the app reads it (PackageBean), with its state and the texts for it. */
    private static JsonObject itemJson(JsonObject item) {
        JsonObject json = new JsonObject();
        String type = item.get("data_type").getAsString();
        int amount = item.get("amount").getAsInt();
        long expireAt = item.get("expire_at").getAsLong();
        String status;
        String button;
        if (expired(item)) {
            status = "EXPIRED";
            button = "已过期";
        } else if (item.get("using").getAsBoolean()) {
            status = "USING";
            button = "使用中";
        } else if (amount <= 0) {
            status = "USED_UP";
            button = "已用完";
        } else {
            status = "UNUSED";
            button = "GIFT".equals(type) ? "赠送" : "使用";
        }
        json.addProperty("id", item.get("id").getAsLong());
        json.addProperty("name", item.get("name").getAsString());
        json.addProperty("data_type", type);
        json.addProperty("data_status", status);
        json.addProperty("amount", amount);
        json.addProperty("amount_tip", "x" + amount);
        json.addProperty("expire_tip", expireAt == 0 ? "永久"
                : "剩余" + Math.max(0, (expireAt - System.currentTimeMillis() + 86_399_999L) / 86_400_000L) + "天");
        json.addProperty("operate_btn_tip", button);
        json.addProperty("icon_url", "");
        json.addProperty("thumb_url", "");
        return json;
    }

    /**
     * A user's profile as another sees it (UserProfileBean): the user, whether the viewer follows
     * them, their contracts (as their contract wall shows them) and their gift wall's summary; a
     * visit by another user counts as a visitor.
     */
    private JsonObject profile(long viewer, long target) {
        JsonObject user = state.userInfo(target);
        user.addProperty("peanut_id", String.valueOf(target));
        user.addProperty("attentions", relations.following(target).size());
        user.addProperty("fans", relations.followers(target).size());
        if (viewer != target) {
            visit(target);
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("attention", relations.follows(viewer, target));
        JsonObject profile = new JsonObject();
        profile.add("user_info", user);
        profile.add("relation", relation);
        profile.add("contract_info", server.group(ContractPaths.class).wall(target).get("relations"));
        profile.add("gift_wall", server.group(GiftWallPaths.class).summary(target, viewer));
        profile.addProperty("voice_room_id", 0);
        return profile;
    }

    /**
     * The users uid follows (type ATTENTION) or that follow it (FANS), 20 a page, each with the
     * relation between uid and it (0 none, 1 uid follows it, 2 it follows uid, 3 both).
     */
    private JsonObject relationList(long uid, String type, int page) {
        java.util.Set<Long> users;
        if ("ATTENTION".equals(type)) {
            users = relations.following(uid);
        } else if ("FANS".equals(type)) {
            users = relations.followers(uid);
        } else {
            throw new BackendState.Rejection(1001, "bad type: " + type);
        }
        List<Long> sorted = new ArrayList<>(new java.util.TreeSet<>(users));
        JsonArray content = new JsonArray();
        int from = Math.max(0, (page - 1) * BACKPACK_PAGE);
        for (int i = from; i < Math.min(sorted.size(), from + BACKPACK_PAGE); i++) {
            long other = sorted.get(i);
            JsonObject user = state.userInfo(other);
            JsonObject row = new JsonObject();
            row.addProperty("uid", other);
            row.add("nick_name", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("voice_room_id", 0);
            row.addProperty("content", "");
            row.addProperty("desc", "");
            row.addProperty("relation", (relations.follows(uid, other) ? 1 : 0) + (relations.follows(other, uid) ? 2 : 0));
            content.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("has_next", from + BACKPACK_PAGE < sorted.size());
        return result;
    }

    public synchronized boolean propertyProtected(long uid) {
        return protectedUsers.contains(uid);
    }

    /**
     * Turns the property protection on (1) or off (0) with the code last sent to the bound phone;
     * refused without a bound phone or with another code.
     */
    private JsonElement propertySafe(long uid, int status, String ticket) {
        String phone = state.userInfo(uid).get("phone").isJsonNull() ? null : state.userInfo(uid).get("phone").getAsString();
        if (phone == null || phone.isEmpty()) {
            throw new BackendState.Rejection(1005, "请先绑定手机号");
        }
        if (status != 0 && status != 1) {
            throw new BackendState.Rejection(1001, "bad status: " + status);
        }
        if (!ticket.equals(state.lastCode(phone))) {
            throw new BackendState.Rejection(3102, "验证码错误");
        }
        if (status == 1) {
            protectedUsers.add(uid);
        } else {
            protectedUsers.remove(uid);
        }
        return com.google.gson.JsonNull.INSTANCE;
    }
}
