// Stand-in for the app's backend: each user's wish list (gifts wished, how many came), kept in
// memory and filled by the gifts given through GiftPaths.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Paths:
 * <ul>
 * <li>GET wish/info (target_uid): that user's list {wish_status (0 on, 1 off), help_count, avatar_list,
 * wish_vo_list: [{gift, wish_count, receive_count}]}</li>
 * <li>POST wish/save (JSON body {wish_status, wish_config_list: [{gift_id, wish_count}]}): the session
 * user's list; at most 3 wishes of known gifts, counts above 0 (1001 else); counts received start at 0</li>
 * </ul>
 * A gift given (GiftPaths) to a user whose list is on and wishes it adds to its received count, and
 * the giver to the helpers.
 */
public final class WishPaths implements PathGroup {

    static final int MAX_WISHES = 3;

    private static final class Wish {
        final long giftId;
        final int wished;
        int received;

        Wish(long giftId, int wished) {
            this.giftId = giftId;
            this.wished = wished;
        }
    }

    private static final class WishList {
        int status = 1;
        final Map<Long, Wish> wishes = new LinkedHashMap<>();
        final Set<Long> helpers = new LinkedHashSet<>();
        int helps;
    }

    private final BackendState state;
    private final GiftPaths gifts;
    private final Map<Long, WishList> lists = new HashMap<>();

    public WishPaths(BackendState state, GiftPaths gifts) {
        this.state = state;
        this.gifts = gifts;
        gifts.addListener(this::onGiftSent);
    }

    /** Turns uid's list on, wishing count of giftId (added to the wishes it has). */
    public synchronized void wish(long uid, long giftId, int count) {
        WishList list = lists.computeIfAbsent(uid, key -> new WishList());
        list.status = 0;
        list.wishes.put(giftId, new Wish(giftId, count));
    }

    /** The count of giftId that uid's list has received (-1 when it does not wish that gift). */
    public synchronized int received(long uid, long giftId) {
        WishList list = lists.get(uid);
        Wish wish = list == null ? null : list.wishes.get(giftId);
        return wish == null ? -1 : wish.received;
    }

    /** Whether uid's list is on. */
    public synchronized boolean isOn(long uid) {
        WishList list = lists.get(uid);
        return list != null && list.status == 0;
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "wish/info":
                return info(call.longParam("target_uid", call.uid));
            case "wish/save":
                if (!call.isPost()) {
                    throw new BackendState.Rejection(405, "POST only");
                }
                save(call.uid, call.body());
                return new com.google.gson.JsonPrimitive("");
            default:
                return null;
        }
    }

    private synchronized void save(long uid, JsonObject body) {
        int status = body.has("wish_status") ? body.get("wish_status").getAsInt() : 1;
        JsonArray configs = body.has("wish_config_list") && body.get("wish_config_list").isJsonArray()
                ? body.getAsJsonArray("wish_config_list") : new JsonArray();
        if (configs.size() > MAX_WISHES) {
            throw new BackendState.Rejection(1001, "最多许愿" + MAX_WISHES + "个礼物");
        }
        WishList list = new WishList();
        list.status = status == 0 ? 0 : 1;
        for (JsonElement element : configs) {
            JsonObject config = element.getAsJsonObject();
            long giftId = config.get("gift_id").getAsLong();
            int count = config.get("wish_count").getAsInt();
            if (gifts.gift(giftId) == null || count <= 0 || list.wishes.containsKey(giftId)) {
                throw new BackendState.Rejection(1001, "bad wish: " + giftId + " x " + count);
            }
            list.wishes.put(giftId, new Wish(giftId, count));
        }
        lists.put(uid, list);
    }

    private synchronized JsonObject info(long uid) {
        WishList list = lists.get(uid);
        JsonObject json = new JsonObject();
        json.addProperty("wish_status", list == null ? 1 : list.status);
        json.addProperty("help_count", list == null ? 0 : list.helps);
        JsonArray avatars = new JsonArray();
        JsonArray wishes = new JsonArray();
        if (list != null) {
            for (long helper : list.helpers) {
                JsonElement avatar = state.userInfo(helper).get("avatar");
                avatars.add(avatar == null || avatar.isJsonNull() ? "" : avatar.getAsString());
            }
            for (Wish wish : list.wishes.values()) {
                JsonObject vo = new JsonObject();
                vo.add("gift", gifts.gift(wish.giftId));
                vo.addProperty("wish_count", wish.wished);
                vo.addProperty("receive_count", wish.received);
                wishes.add(vo);
            }
        }
        json.add("avatar_list", avatars);
        json.add("wish_vo_list", wishes);
        return json;
    }

    private synchronized void onGiftSent(long from, long target, long giftId, int count) {
        WishList list = lists.get(target);
        if (list == null || list.status != 0) {
            return;
        }
        Wish wish = list.wishes.get(giftId);
        if (wish == null) {
            return;
        }
        wish.received += count;
        list.helps++;
        list.helpers.add(from);
    }
}
