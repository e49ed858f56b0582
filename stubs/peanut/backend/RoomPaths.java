// Stand-in for the app's backend server: the voice-room paths of the room list, room search,
// room creation and joining, with the rooms kept in memory (created, listed, searched, joined and
// ended rooms are the same rooms), and the follow relations that the room search shows and changes.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Paths (all need a session):
 * <ul>
 * <li>POST voice_room/create (type): a new living room of the session's user, answered in the
 * LantaRenCombineInfo form; refused (1010, data: that room) while the user's own room is living</li>
 * <li>GET voice_room/info (voice_room_id): the room in the LantaRenCombineInfo form (living false
 * once it ended)</li>
 * <li>POST voice_room/end (voice_room_id): the owner ends the room</li>
 * <li>GET voice_room/search (keyword): living rooms whose name holds the keyword or whose id is it,
 * and the user whose uid is it, with collect_status; a blank keyword is refused (1001)</li>
 * <li>POST user/follow, user/unfollow (target_uid): {target_uid, collect_status}</li>
 * </ul>
 */
public final class RoomPaths implements PathGroup {

    /** A room of the stand-in. */
    public static final class Room {
        public final long id;
        public final long owner;
        public final String type;
        public String name;
        public String password = "";
        public boolean living = true;

        Room(long id, long owner, String name, String type) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.type = type;
        }
    }

    private final BackendState state;
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    private long nextRoomId = 60001;

    public RoomPaths(BackendState state) {
        this.state = state;
    }

    /** Makes a living room of owner; its id. */
    public synchronized long createRoom(long owner, String name, String type) {
        Room room = new Room(nextRoomId++, owner, name, type);
        rooms.put(room.id, room);
        return room.id;
    }

    public synchronized Room room(long id) {
        return rooms.get(id);
    }

    public synchronized boolean follows(long uid, long target) {
        return follows.containsKey(uid) && follows.get(uid).contains(target);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "voice_room/create":
                return create(call);
            case "voice_room/info":
                return combineInfo(existing(call.longParam("voice_room_id", 0)), call.uid);
            case "voice_room/end": {
                Room room = existing(call.longParam("voice_room_id", 0));
                if (room.owner != call.uid) {
                    throw new BackendState.Rejection(1003, "只有房主可以关闭房间");
                }
                room.living = false;
                return combineInfo(room, call.uid);
            }
            case "voice_room/search":
                return search(call);
            case "user/follow":
            case "user/unfollow":
                return follow(call, call.path.equals("user/follow"));
            default:
                return null;
        }
    }

    private JsonElement create(BackendServer.Call call) {
        for (Room room : rooms.values()) {
            if (room.owner == call.uid && room.living) {
                throw new BackendState.Rejection(1010, "你的房间正在直播中", roomJson(room));
            }
        }
        String type = call.param("type");
        String nick = state.userInfo(call.uid).get("nick_name").getAsString();
        long id = createRoom(call.uid, nick + "的房间", type == null || type.isEmpty() ? "NORMAL" : type);
        return combineInfo(rooms.get(id), call.uid);
    }

    private JsonElement search(BackendServer.Call call) {
        String keyword = call.required("keyword");
        JsonArray found = new JsonArray();
        for (Room room : rooms.values()) {
            if (room.living && (room.name.contains(keyword) || String.valueOf(room.id).equals(keyword))) {
                found.add(listJson(room));
            }
        }
        JsonArray users = new JsonArray();
        if (keyword.matches("\\d{1,18}")) {
            try {
                JsonObject user = state.userInfo(Long.parseLong(keyword));
                JsonObject row = new JsonObject();
                long uid = user.get("uid").getAsLong();
                row.addProperty("uid", uid);
                row.addProperty("pid", uid);
                row.add("nick_name", user.get("nick_name"));
                row.add("avatar", user.get("avatar"));
                row.addProperty("collect_status", follows(call.uid, uid));
                users.add(row);
            } catch (BackendState.Rejection noSuchUser) {
                // no user of that id: rooms only
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("rooms", found);
        answer.add("users", users);
        return answer;
    }

    private JsonElement follow(BackendServer.Call call, boolean follow) {
        long target = call.longParam("target_uid", 0);
        state.userInfo(target);
        if (target == call.uid) {
            throw new BackendState.Rejection(1003, "不能关注自己");
        }
        Set<Long> set = follows.computeIfAbsent(call.uid, k -> new HashSet<>());
        if (follow) {
            set.add(target);
        } else {
            set.remove(target);
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("target_uid", target);
        relation.addProperty("collect_status", follow);
        return relation;
    }

    private Room existing(long id) {
        Room room = rooms.get(id);
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        return room;
    }

    /** A room in the LantaRenListBean form of room lists and searches. */
    private static JsonObject listJson(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("voice_room_id", room.id);
        json.addProperty("name", room.name);
        json.addProperty("cover", "");
        json.addProperty("icon", "");
        json.addProperty("heat", 0);
        return json;
    }

    /** A room in the VRBaseInfo form. */
    private static JsonObject roomJson(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("voice_room_id", room.id);
        json.addProperty("room_name", room.name);
        json.addProperty("room_type", room.type);
        json.addProperty("password", room.password);
        json.addProperty("cover_img", "");
        return json;
    }

    private JsonObject combineInfo(Room room, long uid) {
        JsonObject info = new JsonObject();
        info.addProperty("living", room.living);
        info.add("voice_room", roomJson(room));
        info.addProperty("role_type", room.owner == uid ? "ANCHOR" : "AUDIENCE");
        info.addProperty("password", room.password);
        if (!room.living) {
            JsonObject noLive = new JsonObject();
            noLive.addProperty("tip_msg", "房间已结束直播");
            info.add("no_live", noLive);
        }
        return info;
    }
}
