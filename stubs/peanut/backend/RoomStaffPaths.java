// Stand-in for the app's backend: a voice room's managers and blacklist (its user lists:
// VoiceSeatWaitListFragment), kept in memory per room over the rooms of RoomPaths.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <ul>
 * <li>GET voice_room/users (voice_room_id, type 1: managers, 0: blacklist; page from 1): a page of
 * PAGE_SIZE users {uid, accid, nick, avatar} in content, with has_next.</li>
 * <li>POST voice_room/manager (voice_room_id, target_uid, add): the owner adds or removes a manager.</li>
 * <li>POST voice_room/blacklist/remove (voice_room_id, target_uid): the owner or a manager takes a
 * user off the blacklist.</li>
 * </ul>
 */
public final class RoomStaffPaths implements PathGroup {

    public static final int PAGE_SIZE = 20;

    private final BackendState state;
    private final RoomPaths rooms;
    private final Map<Long, Set<Long>> managers = new HashMap<>();
    private final Map<Long, Set<Long>> blacklist = new HashMap<>();

    public RoomStaffPaths(BackendState state, RoomPaths rooms) {
        this.state = state;
        this.rooms = rooms;
    }

    /** The managers of room id (a live view). */
    public synchronized Set<Long> managers(long id) {
        return managers.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** The blacklist of room id (a live view). */
    public synchronized Set<Long> blacklist(long id) {
        return blacklist.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "voice_room/users":
                return users(call);
            case "voice_room/manager":
                return updateManager(call);
            case "voice_room/blacklist/remove":
                return removeBlacklisted(call);
            default:
                return null;
        }
    }

    private RoomPaths.Room room(BackendServer.Call call) {
        RoomPaths.Room room = rooms.room(call.longParam("voice_room_id", 0L));
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        return room;
    }

    private synchronized JsonElement users(BackendServer.Call call) {
        RoomPaths.Room room = room(call);
        Set<Long> set = call.longParam("type", 0L) == 1L ? managers(room.id) : blacklist(room.id);
        List<Long> uids = new ArrayList<>(set);
        int page = (int) Math.max(call.longParam("page", 1L), 1L);
        int from = (page - 1) * PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = from; i < uids.size() && i < from + PAGE_SIZE; i++) {
            JsonObject info = state.userInfo(uids.get(i));
            JsonObject user = new JsonObject();
            user.addProperty("uid", uids.get(i));
            user.addProperty("accid", RoomPaths.accid(uids.get(i)));
            user.add("nick", info.get("nick_name"));
            user.add("avatar", info.get("avatar"));
            content.add(user);
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.addProperty("has_next", from + PAGE_SIZE < uids.size());
        return answer;
    }

    private synchronized JsonElement updateManager(BackendServer.Call call) {
        RoomPaths.Room room = room(call);
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以设置房管");
        }
        long target = call.longParam("target_uid", 0L);
        if (Boolean.parseBoolean(call.param("add"))) {
            managers(room.id).add(target);
        } else {
            managers(room.id).remove(target);
        }
        return JsonNull.INSTANCE;
    }

    private synchronized JsonElement removeBlacklisted(BackendServer.Call call) {
        RoomPaths.Room room = room(call);
        if (room.owner != call.uid && !managers(room.id).contains(call.uid)) {
            throw new BackendState.Rejection(1003, "只有房主或房管可以移出黑名单");
        }
        blacklist(room.id).remove(call.longParam("target_uid", 0L));
        return JsonNull.INSTANCE;
    }
}
