// Stand-in for the app's backend: one-to-one red packets, with each user's balance, the packets
// sent and who opened which.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths (all need a session):
 * <ul>
 * <li>GET red_packet/config: {desc, money, money_to_diamonds}, the session user's balance in fen
 * and what one diamond costs</li>
 * <li>POST red_packet/send (diamonds, target_uid): takes diamonds × rate from the balance (4001
 * when it is too small) and gives {red_packet_id, diamonds}</li>
 * <li>GET red_packet/{id}: the packet; POST red_packet/{id}: its target opens it (4002 when it was
 * opened already, 4003 for anyone else, 4005 when refunded), the diamonds go to the target</li>
 * <li>POST red_packet/lucky/send (JSON body diamonds, number, desc, room_id): the session user sends a
 * lucky packet in the room (sendLucky) and gets {red_packet_id, diamonds}</li>
 * <li>GET red_packet/lucky/{id} (page): a room's lucky packet {number, amount, receive_number,
 * list: [{uid, nick_name, avatar, time, amount, is_max}]}, its shares grabbed so far</li>
 * </ul>
 * A lucky packet is sent and grabbed in a room (sendLucky, grabLucky): the shares are equal, the
 * last one takes what is left.
 */
public final class RedPacketPaths implements PathGroup {

    public static final int STATE_WAITING = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_REFUNDED = 2;

    private static final class Packet {
        final long id;
        final long sender;
        final long target;
        final long diamonds;
        final long cost;
        int state = STATE_WAITING;
        long updateTime = System.currentTimeMillis();

        Packet(long id, long sender, long target, long diamonds, long cost) {
            this.id = id;
            this.sender = sender;
            this.target = target;
            this.diamonds = diamonds;
            this.cost = cost;
        }
    }

    private static final class Share {
        final long uid;
        final long time;
        final int amount;

        Share(long uid, long time, int amount) {
            this.uid = uid;
            this.time = time;
            this.amount = amount;
        }
    }

    private static final class LuckyPacket {
        final int amount;
        final int number;
        final java.util.List<Share> shares = new java.util.ArrayList<>();

        LuckyPacket(int amount, int number) {
            this.amount = amount;
            this.number = number;
        }
    }

    private final Map<Long, LuckyPacket> luckyPackets = new LinkedHashMap<>();
    /** The lucky packets sent through red_packet/lucky/send, by room id. */
    private final Map<Long, java.util.List<Long>> luckyByRoom = new HashMap<>();
    private final BackendState state;
    /** Balance of each user in fen. */
    private final Map<Long, Long> money = new HashMap<>();
    /** Diamonds each user got from red packets. */
    private final Map<Long, Long> received = new HashMap<>();
    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    private long moneyPerDiamond = 10;
    private long nextId = 1;

    public RedPacketPaths(BackendState state) {
        this.state = state;
    }

    public synchronized void setMoney(long uid, long fen) {
        money.put(uid, fen);
    }

    public synchronized long money(long uid) {
        return money.getOrDefault(uid, 0L);
    }

    public synchronized long received(long uid) {
        return received.getOrDefault(uid, 0L);
    }

    /** The state of the packet (STATE_*), -1 when there is none. */
    public synchronized int packetState(long id) {
        Packet packet = packets.get(id);
        return packet == null ? -1 : packet.state;
    }

    /** The packet's time ran out unopened: its cost goes back to the sender. */
    public synchronized void refund(long id) {
        Packet packet = packet(id);
        if (packet.state == STATE_WAITING) {
            packet.state = STATE_REFUNDED;
            packet.updateTime = System.currentTimeMillis();
            money.put(packet.sender, money(packet.sender) + packet.cost);
        }
    }

    /** A lucky packet of amount diamonds in number shares, sent in a room by sender: its id. */
    public synchronized long sendLucky(long sender, int amount, int number) {
        if (amount <= 0 || number <= 0 || amount < number) {
            throw new BackendState.Rejection(1001, "红包金额或个数有误");
        }
        long cost = (long) amount * moneyPerDiamond;
        if (money(sender) < cost) {
            throw new BackendState.Rejection(4001, "余额不足");
        }
        money.put(sender, money(sender) - cost);
        long id = nextId++;
        luckyPackets.put(id, new LuckyPacket(amount, number));
        return id;
    }

    /** The ids of the lucky packets sent in room roomId, oldest first. */
    public synchronized java.util.List<Long> luckyPackets(long roomId) {
        return new java.util.ArrayList<>(luckyByRoom.getOrDefault(roomId, java.util.Collections.emptyList()));
    }

    /** uid grabs a share of the lucky packet: the diamonds of it (4006 when none is left, 4002 for a second grab). */
    public synchronized int grabLucky(long id, long uid) {
        LuckyPacket packet = luckyPackets.get(id);
        if (packet == null) {
            throw new BackendState.Rejection(4004, "红包不存在");
        }
        for (Share share : packet.shares) {
            if (share.uid == uid) {
                throw new BackendState.Rejection(4002, "你已经抢过这个红包了");
            }
        }
        if (packet.shares.size() >= packet.number) {
            throw new BackendState.Rejection(4006, "红包已被抢完");
        }
        int taken = 0;
        for (Share share : packet.shares) {
            taken += share.amount;
        }
        int amount = packet.shares.size() == packet.number - 1 ? packet.amount - taken : packet.amount / packet.number;
        packet.shares.add(new Share(uid, System.currentTimeMillis(), amount));
        received.put(uid, received(uid) + amount);
        return amount;
    }

    private JsonObject luckyJson(long id) {
        LuckyPacket packet = luckyPackets.get(id);
        if (packet == null) {
            throw new BackendState.Rejection(4004, "红包不存在");
        }
        int max = 0;
        for (Share share : packet.shares) {
            max = Math.max(max, share.amount);
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        boolean maxMarked = false;
        for (Share share : packet.shares) {
            JsonObject user = state.userInfo(share.uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", share.uid);
            row.add("nick_name", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("time", share.time);
            row.addProperty("amount", share.amount);
            boolean isMax = !maxMarked && share.amount == max && packet.shares.size() == packet.number;
            maxMarked |= isMax;
            row.addProperty("is_max", isMax ? 1 : 0);
            list.add(row);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("number", packet.number);
        detail.addProperty("amount", packet.amount);
        detail.addProperty("receive_number", packet.shares.size());
        detail.add("list", list);
        return detail;
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (!call.path.startsWith("red_packet/")) {
            return null;
        }
        String rest = call.path.substring("red_packet/".length());
        if (rest.equals("config")) {
            JsonObject config = new JsonObject();
            config.addProperty("desc", "红包24小时未领取，钻石将退回");
            config.addProperty("money", money(call.uid));
            config.addProperty("money_to_diamonds", moneyPerDiamond);
            return config;
        }
        if (rest.equals("send")) {
            if (!call.isPost()) {
                throw new BackendState.Rejection(1001, "请求方式错误");
            }
            return send(call.uid, call.longParam("target_uid", 0), call.longParam("diamonds", 0));
        }
        if (rest.equals("lucky/send")) {
            if (!call.isPost()) {
                throw new BackendState.Rejection(1001, "请求方式错误");
            }
            int diamonds = (int) call.longParam("diamonds", 0);
            long id = sendLucky(call.uid, diamonds, (int) call.longParam("number", 0));
            luckyByRoom.computeIfAbsent(call.longParam("room_id", 0), room -> new java.util.ArrayList<>()).add(id);
            JsonObject sent = new JsonObject();
            sent.addProperty("red_packet_id", id);
            sent.addProperty("diamonds", diamonds);
            return sent;
        }
        if (rest.startsWith("lucky/")) {
            try {
                return luckyJson(Long.parseLong(rest.substring("lucky/".length())));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        long id;
        try {
            id = Long.parseLong(rest);
        } catch (NumberFormatException e) {
            return null;
        }
        Packet packet = packet(id);
        if (call.isPost()) {
            open(packet, call.uid);
        }
        return json(packet);
    }

    private JsonObject send(long uid, long target, long diamonds) {
        if (diamonds <= 0) {
            throw new BackendState.Rejection(1001, "钻石数有误");
        }
        if (target == uid || target <= 0) {
            throw new BackendState.Rejection(1001, "收红包的人有误");
        }
        state.userInfo(target);
        long cost = diamonds * moneyPerDiamond;
        if (money(uid) < cost) {
            throw new BackendState.Rejection(4001, "余额不足");
        }
        money.put(uid, money(uid) - cost);
        Packet packet = new Packet(nextId++, uid, target, diamonds, cost);
        packets.put(packet.id, packet);
        JsonObject bean = new JsonObject();
        bean.addProperty("red_packet_id", packet.id);
        bean.addProperty("diamonds", diamonds);
        return bean;
    }

    private void open(Packet packet, long uid) {
        if (packet.target != uid) {
            throw new BackendState.Rejection(4003, "这不是给你的红包");
        }
        if (packet.state == STATE_OPENED) {
            throw new BackendState.Rejection(4002, "红包已被领取");
        }
        if (packet.state == STATE_REFUNDED) {
            throw new BackendState.Rejection(4005, "红包已过期");
        }
        packet.state = STATE_OPENED;
        packet.updateTime = System.currentTimeMillis();
        received.put(uid, received(uid) + packet.diamonds);
    }

    private Packet packet(long id) {
        Packet packet = packets.get(id);
        if (packet == null) {
            throw new BackendState.Rejection(4004, "红包不存在");
        }
        return packet;
    }

    private JsonObject json(Packet packet) {
        JsonObject json = new JsonObject();
        json.addProperty("red_packet_id", packet.id);
        json.addProperty("diamonds", packet.diamonds);
        json.addProperty("state", packet.state);
        json.addProperty("status", packet.state == STATE_OPENED ? "已领取"
                : packet.state == STATE_REFUNDED ? "已退回" : "");
        json.addProperty("update_time", packet.updateTime);
        json.add("send_user", state.userInfo(packet.sender));
        json.add("target_user", state.userInfo(packet.target));
        return json;
    }
}
