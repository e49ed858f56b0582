// Stand-in for the app's backend: the settings a voice room's owner changes from the room's tools
// (announcement and topic: RoomInfoEditDialog; game type; the lock, voice_room/lock, which the owner or a
// manager sets from the room's settings screen), and the room's managers and blacklist
// (the room's user lists: voice_room/user/list, voice_room/manager/update,
// voice_room/blacklist/remove), kept in memory per room, over the rooms of RoomPaths; a kick out of a room
// (voice_room/kick, by its owner or a manager: target_uid leaves the room, block puts it on the blacklist,
// else entering is refused for ten minutes of this machine's clock) answers the extension that the IM kick carries.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

public final class RoomToolsPaths implements PathGroup {

    /** What the owner set for a room; null fields were never set. */
    public static final class Settings {
        public String announcement;
        public String topic;
        /** Whether the room is locked (voice_room/lock). */
        public Boolean locked;
    }

    private final BackendState state;
    private final RoomPaths rooms;
    private final Map<Long, Settings> settings = new HashMap<>();
    private final Map<Long, Set<Long>> managers = new HashMap<>();
    private final Map<Long, Set<Long>> blacklist = new HashMap<>();
    /** Per room, the users kicked without block and when (System.currentTimeMillis) they may enter again. */
    private final Map<Long, Map<Long, Long>> kickedUntil = new HashMap<>();

    public RoomToolsPaths(BackendState state, RoomPaths rooms) {
        this.state = state;
        this.rooms = rooms;
        rooms.tools = this;
    }

    /** The settings of room id, null when none were changed. */
    public synchronized Settings settings(long id) {
        return settings.get(id);
    }

    /** The managers of room id, in the order they were made managers. */
    public synchronized List<Long> managers(long id) {
        return new ArrayList<>(own(managers, id));
    }

    /** The users blocked from room id, in the order they were blocked. */
    public synchronized List<Long> blacklist(long id) {
        return new ArrayList<>(own(blacklist, id));
    }

    /** Whether uid may not enter room id: on its blacklist, or kicked out less than ten minutes ago. */
    public synchronized boolean refuses(long id, long uid) {
        Long until = kickedUntil.getOrDefault(id, new HashMap<>()).get(uid);
        return own(blacklist, id).contains(uid) || until != null && System.currentTimeMillis() < until;
    }

    /** Makes uid a manager of room id (what the room's owner did before). */
    public synchronized void addManager(long id, long uid) {
        own(managers, id).add(uid);
    }

    /** Blocks uid from room id (a kick with block). */
    public synchronized void block(long id, long uid) {
        own(blacklist, id).add(uid);
    }

    private static Set<Long> own(Map<Long, Set<Long>> lists, long id) {
        Set<Long> list = lists.get(id);
        if (list == null) {
            list = new LinkedHashSet<>();
            lists.put(id, list);
        }
        return list;
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "voice_room/update":
                return update(call);
            case "voice_room/lock":
                return lock(call);
            case "voice_room/user/list":
                return userList(call);
            case "voice_room/manager/update":
                return updateManager(call);
            case "voice_room/blacklist/remove":
                return removeBlacklisted(call);
            case "voice_room/online_users":
                return onlineUsers(call);
            case "voice_room/kick":
                return kick(call);
            default:
                return null;
        }
    }

    /** The room of voice_room_id of a posted call (what: the call's name in the refusal of any other method). */
    private RoomPaths.Room postedRoom(BackendServer.Call call, String what) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, what + " must be posted");
        }
        RoomPaths.Room room = rooms.room(call.longParam("voice_room_id", 0L));
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        return room;
    }

    private RoomPaths.Room ownRoom(BackendServer.Call call) {
        RoomPaths.Room room = postedRoom(call, call.path);
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以操作");
        }
        return room;
    }

    /** A page of the room's managers (type 1) or blacklist (type 0), RoomPaths.PAGE_SIZE a page. */
    private JsonElement userList(BackendServer.Call call) {
        RoomPaths.Room room = rooms.room(call.longParam("voice_room_id", 0L));
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        List<Long> uids = call.longParam("type", 0L) == 1L ? managers(room.id) : blacklist(room.id);
        return page(uids, (int) Math.max(call.longParam("page", 1L), 1L), room);
    }

    /** Page page of the users uids, with the number online in room. */
    private JsonObject page(List<Long> uids, int page, RoomPaths.Room room) {
        JsonArray content = new JsonArray();
        int from = (page - 1) * RoomPaths.PAGE_SIZE;
        for (int i = from; i < uids.size() && i < from + RoomPaths.PAGE_SIZE; i++) {
            long uid = uids.get(i);
            JsonObject user = state.userInfo(uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("accid", RoomPaths.accid(uid));
            row.add("nick", user == null ? JsonNull.INSTANCE : user.get("nick_name"));
            row.add("avatar", user == null ? JsonNull.INSTANCE : user.get("avatar"));
            content.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("has_next", from + RoomPaths.PAGE_SIZE < uids.size());
        answer.addProperty("online_user_cnt", room.members.size());
        answer.add("content", content);
        return answer;
    }

    /** A page of the users in the room (voice_room_id), RoomPaths.PAGE_SIZE a page. */
    private JsonElement onlineUsers(BackendServer.Call call) {
        RoomPaths.Room room = rooms.room(call.longParam("voice_room_id", 0L));
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        List<Long> uids;
        synchronized (rooms) {
            uids = new ArrayList<>(room.members);
        }
        return page(uids, (int) Math.max(call.longParam("page", 1L), 1L), room);
    }

    private JsonElement updateManager(BackendServer.Call call) {
        RoomPaths.Room room = ownRoom(call);
        long target = call.longParam("target_uid", 0L);
        if (target == room.owner) {
            throw new BackendState.Rejection(1001, "房主不能设为房管");
        }
        synchronized (this) {
            if ("true".equals(call.param("add"))) {
                own(managers, room.id).add(target);
            } else if (!own(managers, room.id).remove(target)) {
                throw new BackendState.Rejection(1001, "该用户不是房管");
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement removeBlacklisted(BackendServer.Call call) {
        RoomPaths.Room room = ownRoom(call);
        synchronized (this) {
            if (!own(blacklist, room.id).remove(call.longParam("target_uid", 0L))) {
                throw new BackendState.Rejection(1001, "该用户不在黑名单中");
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The owner or a manager kicks target_uid out of the room, for ten minutes or (block) onto its blacklist. */
    private JsonElement kick(BackendServer.Call call) {
        RoomPaths.Room room = postedRoom(call, "kick");
        long target = call.longParam("target_uid", 0L);
        boolean block = "true".equals(call.param("block"));
        synchronized (this) {
            if (room.owner != call.uid && !own(managers, room.id).contains(call.uid)) {
                throw new BackendState.Rejection(1003, "只有房主和房管可以踢人");
            }
            if (target == room.owner || target == call.uid) {
                throw new BackendState.Rejection(1001, "不能踢出该用户");
            }
            if (block) {
                own(blacklist, room.id).add(target);
            } else {
                kickedUntil.computeIfAbsent(room.id, k -> new HashMap<>()).put(target, System.currentTimeMillis() + 10 * 60_000L);
            }
        }
        synchronized (rooms) {
            room.members.remove(target);
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("target_uid", target);
        ext.addProperty("block", block);
        ext.addProperty("minutes", block ? 0 : 10);
        return new JsonPrimitive(ext.toString());
    }

    /** Locks or unlocks a room ("locked"); its owner or one of its managers may. */
    private JsonElement lock(BackendServer.Call call) {
        RoomPaths.Room room = postedRoom(call, "lock");
        synchronized (this) {
            if (room.owner != call.uid && !own(managers, room.id).contains(call.uid)) {
                throw new BackendState.Rejection(1003, "只有房主和房管可以上锁");
            }
            Settings own = settings.get(room.id);
            if (own == null) {
                own = new Settings();
                settings.put(room.id, own);
            }
            own.locked = "true".equals(call.param("locked"));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement update(BackendServer.Call call) {
        RoomPaths.Room room = postedRoom(call, "update");
        long id = room.id;
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以修改房间信息");
        }
        synchronized (this) {
            Settings own = settings.get(id);
            if (own == null) {
                own = new Settings();
                settings.put(id, own);
            }
            String announcement = call.param("room_announcement");
            if (announcement != null) {
                if (announcement.length() > 300) {
                    throw new BackendState.Rejection(1001, "公告不能超过300字");
                }
                own.announcement = announcement;
            }
            String topic = call.param("topic");
            if (topic != null) {
                own.topic = topic;
            }
            String gameType = call.param("game_type");
            if (gameType != null) {
                room.gameType = gameType;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("voice_room_id", room.id);
            answer.addProperty("room_name", room.name);
            answer.addProperty("room_announcement", own.announcement);
            answer.addProperty("topic", own.topic);
            answer.addProperty("game_type", room.gameType);
            answer.addProperty("password", room.password);
            return answer;
        }
    }
}
