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
 * <li>GET voice_room/flow (page from 1, type: a room type's value, "ALL" for all): the living rooms
 * of that type, newest first, PAGE_SIZE a page, with has_next; the first page also carries the
 * room types (tabs), the modes ("PURE" while pure mode is on), the banners, the top notices and
 * the newcomer packet (room lists)</li>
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

    // ---- room lists (voice_room/flow) ----

    /** Rooms a page of voice_room/flow. */
    public static final int PAGE_SIZE = 20;

    /** A room type, one tab of the room list: shown name, value, category id. */
    public static final class RoomType {
        public final String name;
        public final String value;
        public final long cid;

        public RoomType(String name, String value, long cid) {
            this.name = name;
            this.value = value;
            this.cid = cid;
        }
    }

    /** The room types, in tab order; "ALL" lists every type. */
    public final java.util.List<RoomType> roomTypes = new java.util.ArrayList<>(java.util.Arrays.asList(
            new RoomType("推荐", "ALL", 0), new RoomType("闲聊", "NORMAL", 1), new RoomType("游戏", "GAME", 2)));
    /** Whether the room lists run in pure mode (modes ["PURE"]). */
    public boolean pureMode;
    /** Top notices of the room list's first page. */
    public final java.util.List<String> notices = new java.util.ArrayList<>();
    /** The newcomer packet's picture and room (0: none) on the room list's first page. */
    public String newComerImage = "";
    public long newComerRoom;

    private JsonElement flow(BackendServer.Call call) {
        long page = Math.max(1, call.longParam("page", 1));
        String type = call.param("type");
        java.util.List<Room> living = new java.util.ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.living && (type == null || type.isEmpty() || "ALL".equals(type) || type.equals(room.type))) {
                living.add(0, room);
            }
        }
        int from = (int) Math.min(living.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(living.size(), from + PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (Room room : living.subList(from, to)) {
            JsonObject row = listJson(room);
            // rows of a room list join their room when tapped (LantaRenListBean.itemType 2)
            row.addProperty("itemType", 2);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("flow", rows);
        answer.addProperty("has_next", to < living.size());
        if (page == 1) {
            JsonArray types = new JsonArray();
            for (RoomType roomType : roomTypes) {
                JsonObject json = new JsonObject();
                json.addProperty("name", roomType.name);
                json.addProperty("value", roomType.value);
                json.addProperty("cid", roomType.cid);
                types.add(json);
            }
            answer.add("room_types", types);
            JsonArray modes = new JsonArray();
            if (pureMode) {
                modes.add("PURE");
            }
            answer.add("modes", modes);
            answer.add("ad_list", new JsonArray());
            JsonObject board = new JsonObject();
            JsonArray tips = new JsonArray();
            for (String notice : notices) {
                JsonObject tip = new JsonObject();
                tip.addProperty("content", notice);
                tip.add("hl_texts", new JsonArray());
                tips.add(tip);
            }
            board.add("list", tips);
            answer.add("top_board", board);
            if (newComerRoom != 0) {
                JsonObject packet = new JsonObject();
                packet.addProperty("content", newComerImage);
                packet.addProperty("voice_room_id", newComerRoom);
                answer.add("new_comer_package", packet);
            }
        }
        return answer;
    }

    // ---- end of room lists ----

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
            case "voice_room/flow":
                return flow(call);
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
        json.addProperty("password", room.password);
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
