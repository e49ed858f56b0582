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
    /** Who follows whom: follower uid -> the uids it follows. */
    private final Map<Long, Set<Long>> follows = new HashMap<>();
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

    public MePaths(BackendState state) {
        this.state = state;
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

    public synchronized void follow(long follower, long target) {
        follows.computeIfAbsent(follower, k -> new HashSet<>()).add(target);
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
        Set<Long> following = follows.get(uid);
        user.addProperty("attentions", following == null ? 0 : following.size());
        int fans = 0;
        for (Set<Long> targets : follows.values()) {
            if (targets.contains(uid)) {
                fans++;
            }
        }
        user.addProperty("fans", fans);
        user.addProperty("visitors", visitors.getOrDefault(uid, 0));
        JsonObject tab = new JsonObject();
        tab.add("schema", user);
        JsonArray list = new JsonArray();
        for (JsonObject finder : finders) {
            list.add(finder.deepCopy());
        }
        tab.add("finders", list);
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
}
