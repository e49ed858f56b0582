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
 * </ul>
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
