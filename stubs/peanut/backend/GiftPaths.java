// Stand-in for the app's backend: the gifts there are, each by its id, each user's diamonds, and
// the gifts given.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>GET of a gift's icon name ("rose.png"): its picture (picture)</li>
 * <li>GET gift/combine: {gifts: {id: {id, name, price, icon, type}}, gift_tabs: [{name: "礼物", gifts:
 * [{id}]} (the NORMAL gifts), {name: "礼盒", gifts: [{id}]} (the BOX gifts)]}</li>
 * <li>POST gift/send (gift_id, count, target_uid): takes price × count diamonds from the session
 * user (6600 when they do not do, 1001 for an unknown gift, a count below 1 or no target) and
 * answers the wallet left {diamond}, and given in a voice room (voice_room_id) the room's dynamic data
 * {voice_room_dynamic_data: {version, tip_info: {gift, target_user: [{uid, nick, avatar}]}}}; whoever
 * listens (onGiftSent) hears of the gift; given in a chat room (scene CHAT_ROOM, voice_room_id: the chat
 * room's id) it goes into that room's IM chat room (ChatRoomPaths.giftGiven)</li>
 * </ul>
 */
public final class GiftPaths implements PathGroup {

    /** Told of each gift given: sender, receiver, gift, count. */
    public interface GiftListener {
        void onGiftSent(long from, long target, long giftId, int count);
    }

    private final Map<Long, JsonObject> gifts = new LinkedHashMap<>();
    private final Map<Long, Long> diamonds = new HashMap<>();
    private final List<GiftListener> listeners = new ArrayList<>();

    private final BackendState state;
    private final ChatRoomPaths chatRooms;

    public GiftPaths(BackendState state, ChatRoomPaths chatRooms) {
        this.state = state;
        this.chatRooms = chatRooms;
    }

    public synchronized void addGift(long id, String name, int price, String icon) {
        addGift(id, name, price, icon, "NORMAL");
    }

    /** A gift of the given type (NORMAL, BOX). */
    public synchronized void addGift(long id, String name, int price, String icon, String type) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("name", name);
        gift.addProperty("price", price);
        gift.addProperty("icon", icon);
        gift.addProperty("type", type);
        gifts.put(id, gift);
    }

    /** The gift of that id (a copy), or null. */
    public synchronized JsonObject gift(long id) {
        JsonObject gift = gifts.get(id);
        return gift == null ? null : gift.deepCopy();
    }

    /** Every gift (copies), in the order they were added. */
    public synchronized List<JsonObject> gifts() {
        List<JsonObject> all = new ArrayList<>();
        gifts.values().forEach(gift -> all.add(gift.deepCopy()));
        return all;
    }

    /**
     * The picture of the gift whose icon is name (a path on this server, such as "rose.png"): a
     * plain square of a colour of its own, as PNG; null when no gift names it.
     */
    public synchronized byte[] picture(String name) {
        for (JsonObject gift : gifts.values()) {
            if (!name.isEmpty() && name.equals(gift.get("icon").getAsString())) {
                java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
                int colour = java.awt.Color.HSBtoRGB(gift.get("id").getAsLong() * 0.37f % 1f, 0.6f, 0.9f);
                for (int x = 0; x < 48; x++) {
                    for (int y = 0; y < 48; y++) {
                        square.setRGB(x, y, colour);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(square, "png", png);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                return png.toByteArray();
            }
        }
        return null;
    }

    public synchronized void setDiamonds(long uid, long amount) {
        diamonds.put(uid, amount);
    }

    public synchronized long diamonds(long uid) {
        return diamonds.getOrDefault(uid, 0L);
    }

    public synchronized void addListener(GiftListener listener) {
        listeners.add(listener);
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "gift/combine":
                return combine();
            case "gift/send":
                if (!call.isPost()) {
                    throw new BackendState.Rejection(405, "POST only");
                }
                return send(call.uid, call.longParam("target_uid", 0), call.longParam("gift_id", 0),
                        (int) call.longParam("count", 0), call.longParam("voice_room_id", 0), call.param("scene"));
            default:
                return null;
        }
    }

    private synchronized JsonObject combine() {
        JsonObject byId = new JsonObject();
        JsonArray normal = new JsonArray();
        JsonArray boxes = new JsonArray();
        gifts.forEach((id, gift) -> {
            byId.add(String.valueOf(id), gift);
            JsonObject cell = new JsonObject();
            cell.addProperty("id", id);
            ("BOX".equals(gift.get("type").getAsString()) ? boxes : normal).add(cell);
        });
        JsonArray tabs = new JsonArray();
        tabs.add(tab("礼物", normal));
        tabs.add(tab("礼盒", boxes));
        JsonObject combine = new JsonObject();
        combine.add("gifts", byId);
        combine.add("gift_tabs", tabs);
        return combine;
    }

    private static JsonObject tab(String name, JsonArray cells) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.add("gifts", cells);
        return tab;
    }

    private JsonObject send(long uid, long target, long giftId, int count, long roomId, String scene) {
        List<GiftListener> told;
        long left;
        JsonObject given;
        synchronized (this) {
            JsonObject gift = gifts.get(giftId);
            if (gift == null) {
                throw new BackendState.Rejection(1001, "no such gift: " + giftId);
            }
            if (count < 1 || target <= 0) {
                throw new BackendState.Rejection(1001, "bad count or target");
            }
            long cost = gift.get("price").getAsLong() * count;
            long have = diamonds(uid);
            if (have < cost) {
                throw new BackendState.Rejection(6600, "钻石不足");
            }
            left = have - cost;
            diamonds.put(uid, left);
            told = new ArrayList<>(listeners);
            given = gift.deepCopy();
        }
        for (GiftListener listener : told) {
            listener.onGiftSent(uid, target, giftId, count);
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("diamond", left);
        if ("CHAT_ROOM".equals(scene)) {
            given.addProperty("gift_num", count);
            chatRooms.giftGiven(roomId, uid, target, given);
        } else if (roomId > 0) {
            JsonObject receiver = new JsonObject();
            JsonObject user = state.userInfo(target);
            receiver.addProperty("uid", target);
            receiver.add("nick", user.get("nick_name"));
            receiver.add("avatar", user.get("avatar"));
            given.addProperty("gift_num", count);
            JsonObject tip = new JsonObject();
            tip.add("gift", given);
            JsonArray receivers = new JsonArray();
            receivers.add(receiver);
            tip.add("target_user", receivers);
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("version", System.currentTimeMillis());
            dynamic.add("tip_info", tip);
            wallet.add("voice_room_dynamic_data", dynamic);
        }
        return wallet;
    }
}
