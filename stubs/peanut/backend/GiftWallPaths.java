// Stand-in for the app's backend: the gift walls, each user's gifts received (as GiftPaths hears
// of each gift given) and the gift suits.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>GET gift/wall (target_uid; 0: the session user): {user_info, tip_text {text, hl_parts,
 * hl_color} (how many kinds of gift the user received), gifts: every NORMAL gift {id, name, icon,
 * receive_gift_num, sender_name, sender_avatar (who gave the most of it), can_give (not on one's
 * own wall), give_dialog_tip}, gift_groups: the suits {name, bg_url, amount_tip (kinds
 * received/kinds), complete, group_gifts}}</li>
 * </ul>
 */
public final class GiftWallPaths implements PathGroup {

    /** How many gifts a profile shows of its gift wall. */
    public static final int PROFILE_GIFTS = 8;

    private final BackendState state;
    private final GiftPaths gifts;
    /** Per receiver, per gift: how many each sender gave. */
    private final Map<Long, Map<Long, Map<Long, Integer>>> received = new HashMap<>();
    /** The suits by name: their gifts' ids. */
    private final Map<String, List<Long>> suits = new LinkedHashMap<>();

    public GiftWallPaths(BackendState state, GiftPaths gifts) {
        this.state = state;
        this.gifts = gifts;
        gifts.addListener(this::receive);
    }

    private synchronized void receive(long from, long target, long giftId, int count) {
        received.computeIfAbsent(target, t -> new HashMap<>())
                .computeIfAbsent(giftId, g -> new HashMap<>())
                .merge(from, count, Integer::sum);
    }

    /** A gift suit of these gifts. */
    public synchronized void addSuit(String name, long... giftIds) {
        List<Long> ids = new ArrayList<>();
        for (long id : giftIds) {
            ids.add(id);
        }
        suits.put(name, ids);
    }

    /** How many of the gift the user received. */
    public synchronized int receivedCount(long uid, long giftId) {
        Map<Long, Integer> senders = received.getOrDefault(uid, Collections.emptyMap()).get(giftId);
        return senders == null ? 0 : senders.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * The gift wall as a profile shows it (UserProfileBean.gift_wall): how many kinds of gift the
     * user received of how many there are, and the first PROFILE_GIFTS gifts of the wall, those
     * received first.
     */
    public synchronized JsonObject summary(long target, long viewer) {
        JsonArray all = wall(target, viewer).getAsJsonArray("gifts");
        List<JsonElement> sorted = new ArrayList<>();
        all.forEach(sorted::add);
        sorted.sort((a, b) -> Boolean.compare(received(b), received(a)));
        JsonArray shown = new JsonArray();
        sorted.stream().limit(PROFILE_GIFTS).forEach(shown::add);
        JsonObject summary = new JsonObject();
        summary.addProperty("receive_gift_kind_cnt", sorted.stream().filter(GiftWallPaths::received).count());
        summary.addProperty("total_gift_kind_cnt", sorted.size());
        summary.add("gifts", shown);
        return summary;
    }

    private static boolean received(JsonElement item) {
        return item.getAsJsonObject().get("receive_gift_num").getAsInt() > 0;
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        if (!"gift/wall".equals(call.path)) {
            return null;
        }
        long target = call.longParam("target_uid", 0);
        return wall(target > 0 ? target : call.uid, call.uid);
    }

    private synchronized JsonObject wall(long target, long viewer) {
        Map<Long, JsonObject> byId = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        int kinds = 0;
        for (JsonObject gift : gifts.gifts()) {
            JsonObject item = item(gift, target, viewer);
            byId.put(gift.get("id").getAsLong(), item);
            if ("NORMAL".equals(gift.get("type").getAsString())) {
                all.add(item);
                if (item.get("receive_gift_num").getAsInt() > 0) {
                    kinds++;
                }
            }
        }
        JsonArray groups = new JsonArray();
        suits.forEach((name, ids) -> {
            JsonArray groupGifts = new JsonArray();
            int lit = 0;
            for (long id : ids) {
                JsonObject item = byId.get(id);
                if (item != null) {
                    groupGifts.add(item.deepCopy());
                    lit += item.get("receive_gift_num").getAsInt() > 0 ? 1 : 0;
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", name);
            group.addProperty("bg_url", "");
            group.addProperty("amount_tip", lit + "/" + groupGifts.size());
            group.addProperty("complete", lit == groupGifts.size());
            group.add("group_gifts", groupGifts);
            groups.add(group);
        });
        JsonObject tip = new JsonObject();
        tip.addProperty("text", "已点亮" + kinds + "种礼物");
        JsonArray parts = new JsonArray();
        parts.add(String.valueOf(kinds));
        tip.add("hl_parts", parts);
        tip.addProperty("hl_color", "#FF6460");
        JsonObject wall = new JsonObject();
        wall.add("user_info", state.userInfo(target));
        wall.add("tip_text", tip);
        wall.add("gifts", all);
        wall.add("gift_groups", groups);
        return wall;
    }

    private JsonObject item(JsonObject gift, long target, long viewer) {
        long id = gift.get("id").getAsLong();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", gift.get("name").getAsString());
        item.addProperty("icon", gift.get("icon").getAsString());
        Map<Long, Integer> senders = received.getOrDefault(target, Collections.emptyMap()).getOrDefault(id, Collections.emptyMap());
        item.addProperty("receive_gift_num", receivedCount(target, id));
        senders.entrySet().stream().max(Map.Entry.comparingByValue()).ifPresent(most -> {
            JsonObject sender = state.userInfo(most.getKey());
            item.add("sender_name", sender.get("nick_name"));
            item.add("sender_avatar", sender.get("avatar"));
        });
        item.addProperty("can_give", target != viewer);
        item.addProperty("give_dialog_tip", "送TA一个" + gift.get("name").getAsString() + "？");
        return item;
    }
}
