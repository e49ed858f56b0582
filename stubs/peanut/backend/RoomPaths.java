// Stand-in for the app's backend server: the voice-room paths of the room list, room search,
// room creation and joining, with the rooms kept in memory (created, listed, searched, joined and
// ended rooms are the same rooms), the live record of each room (its members, its seats and its IM
// chat room, whose queue holds the seats for the members to see), and the follow relations that
// the room search shows and changes.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.stub.ImServer;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lannenia.im.custom.CommandAttachment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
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
 * <li>POST voice_room/enter (live_record_id, chat_room_id, password): the user enters the living room
 * (wrong password: 1005; on the room's blacklist or kicked out in the last ten minutes, RoomToolsPaths: 1011); voice_room/leave: leaves it and
 * its seat. Both answer {voice_room_dynamic_data: {version}}</li>
 * <li>POST voice_room/live/open (live_record_id): the owner opens the room (the owner's app then asks for
 * seat 0 itself); voice_room/live/end: the
 * owner ends the room, which empties its seats</li>
 * <li>POST voice_room/seat/operate (live_record_id, operate, apply_mike, target_uid, mike_name):
 * APPLY takes the seat apply_mike (free seats: taken at once, {serving_type FREEDOM, expect_mike});
 * DOWN frees target_uid's seat (the user or the owner); MUTE / CANCEL_MUTE, CLOSE / OPEN, RENAME:
 * the owner only</li>
 * <li>POST voice_room/seat/list (live_record_id): the seats, as JSON text; GET voice_room/seat/wait_list:
 * the queue for seats (empty while serving_type is FREEDOM: seats are taken at once; else an APPLY of
 * anyone but the owner queues, and the room is told VOICE_ROOM_AWAIT_MIKE_UPDATE); PUT
 * voice_room/seat/approve (live_record_id, target_uid_list): the owner lets queued users onto free
 * seats, {operate_list: their seats, err_message}</li>
 * </ul>
 * Ending a room (voice_room/end, voice_room/live/end) tells its members CLOSE_VOICE_ROOM.
 * Each seat change is written to the room's IM chat room queue (ImServer.queueOffer) under
 * "seat_" + index as {index, status, uid, accid, nick, avatar, mic_name}; status 0 empty, 2 taken,
 * 3 closed, 4 taken and muted. A user's IM account is accid(uid).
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
        /** The room's game (VRBaseInfo.game_type): NORMAL, or TURTLE for a sea-turtle soup room. */
        public String gameType = "NORMAL";
        public final long liveRecordId;
        public final String nimChatRoomId;
        /** Uid per seat index (0 the host's), 0 for none. */
        public final long[] seatUid = new long[SEATS + 1];
        public final int[] seatStatus = new int[SEATS + 1];
        public final String[] seatName = new String[SEATS + 1];
        public final Set<Long> members = new LinkedHashSet<>();
        /** The room's background pictures, and the one it uses ("" for none) with its md5. */
        public final List<String> backgrounds = new ArrayList<>();
        public String background = "";
        public String backgroundMd5 = "";
        /** FREEDOM: seats are taken at once; anything else: seats are asked for and given by the owner. */
        public String servingType = "FREEDOM";
        /** The users asking for a seat, in the order they asked. */
        public final Set<Long> applies = new LinkedHashSet<>();

        Room(long id, long owner, String name, String type) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.type = type;
            this.liveRecordId = id * 10;
            this.nimChatRoomId = "vr" + id;
        }

        /** The seat index of uid, -1 for none. */
        public int seatOf(long uid) {
            for (int i = 0; i < seatUid.length; i++) {
                if (seatUid[i] == uid && uid != 0) return i;
            }
            return -1;
        }
    }

    /** Seats besides the host's seat 0. */
    public static final int SEATS = 8;

    /** The IM account of a user. */
    public static String accid(long uid) {
        return String.valueOf(uid);
    }

    private final BackendState state;
    /** The rooms' tools, whose blacklists and kicks refuse entering (set by RoomToolsPaths). */
    RoomToolsPaths tools;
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
        ImServer.get().createChatRoom(room.nimChatRoomId, accid(owner));
        return room.id;
    }

    /** The room of a live record, null for none. */
    public synchronized Room roomOfRecord(long record) {
        for (Room room : rooms.values()) {
            if (room.liveRecordId == record) return room;
        }
        return null;
    }

    public synchronized Room room(long id) {
        return rooms.get(id);
    }

    public synchronized boolean follows(long uid, long target) {
        return follows.containsKey(uid) && follows.get(uid).contains(target);
    }

    /** uid follows target (as user/follow does). */
    public synchronized void addFollow(long uid, long target) {
        follows.computeIfAbsent(uid, k -> new HashSet<>()).add(target);
    }

    /** The uids that uid follows. */
    public synchronized Set<Long> following(long uid) {
        return new HashSet<>(follows.getOrDefault(uid, new HashSet<>()));
    }

    /** The uids that follow target. */
    public synchronized Set<Long> followers(long target) {
        Set<Long> fans = new HashSet<>();
        for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
            if (entry.getValue().contains(target)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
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
                noticeEnd(room);
                return combineInfo(room, call.uid);
            }
            case "voice_room/search":
                return search(call);
            case "voice_room/flow":
                return flow(call);
            case "user/follow":
            case "user/unfollow":
                return follow(call, call.path.equals("user/follow"));
            case "voice_room/enter":
            case "voice_room/leave":
                return enterOrLeave(call, call.path.equals("voice_room/enter"));
            case "voice_room/live/open": {
                Room room = byRecord(call);
                ownerOnly(room, call);
                return new com.google.gson.JsonPrimitive("ok");
            }
            case "voice_room/live/end": {
                Room room = byRecord(call);
                ownerOnly(room, call);
                room.living = false;
                for (int i = 0; i <= SEATS; i++) {
                    if (room.seatUid[i] != 0) setSeat(room, i, 0, 0);
                }
                noticeEnd(room);
                return combineInfo(room, call.uid);
            }
            case "voice_room/seat/operate":
                return operateSeat(call);
            case "voice_room/seat/list":
                return new com.google.gson.JsonPrimitive(seatsJson(byRecord(call)).toString());
            case "voice_room/seat/wait_list": {
                Room room = byRecord(call);
                JsonArray content = new JsonArray();
                for (long uid : room.applies) {
                    JsonObject user = state.userInfo(uid);
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", uid);
                    row.addProperty("accid", accid(uid));
                    row.add("nick", user.get("nick_name"));
                    row.add("avatar", user.get("avatar"));
                    row.addProperty("rank", content.size() + 1);
                    content.add(row);
                }
                JsonObject page = new JsonObject();
                page.addProperty("has_next", false);
                page.addProperty("queue_size", room.applies.size());
                page.add("content", content);
                return page;
            }
            case "voice_room/seat/approve":
                return approve(call);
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

    private Room byRecord(BackendServer.Call call) {
        long record = call.longParam("live_record_id", 0);
        for (Room room : rooms.values()) {
            if (room.liveRecordId == record) return room;
        }
        throw new BackendState.Rejection(1004, "房间不存在");
    }

    private static void ownerOnly(Room room, BackendServer.Call call) {
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以操作");
        }
    }

    private JsonElement enterOrLeave(BackendServer.Call call, boolean enter) {
        Room room = byRecord(call);
        if (enter) {
            if (!room.living) {
                throw new BackendState.Rejection(1006, "房间已结束直播");
            }
            String password = call.param("password");
            if (!room.password.isEmpty() && room.owner != call.uid && !room.password.equals(password)) {
                throw new BackendState.Rejection(1005, "房间密码错误");
            }
            if (tools != null && tools.refuses(room.id, call.uid)) {
                throw new BackendState.Rejection(1011, "你已被移出该房间");
            }
            room.members.add(call.uid);
        } else {
            room.members.remove(call.uid);
            room.applies.remove(call.uid);
            int seat = room.seatOf(call.uid);
            if (seat >= 0) setSeat(room, seat, 0, 0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", room.members.size());
        JsonObject answer = new JsonObject();
        answer.add("voice_room_dynamic_data", data);
        return answer;
    }

    private JsonElement operateSeat(BackendServer.Call call) {
        Room room = byRecord(call);
        String operate = call.required("operate");
        int index = (int) call.longParam("apply_mike", -1);
        long target = call.longParam("target_uid", 0);
        switch (operate) {
            case "APPLY": {
                if (!room.members.contains(call.uid) && room.owner != call.uid) {
                    throw new BackendState.Rejection(1007, "请先进入房间");
                }
                if (room.seatOf(call.uid) >= 0) {
                    throw new BackendState.Rejection(1008, "您已在麦上");
                }
                if (index < 0 || index > SEATS || (index == 0 && room.owner != call.uid)) {
                    throw new BackendState.Rejection(1001, "麦位不存在");
                }
                if (room.seatUid[index] != 0 || room.seatStatus[index] == 3) {
                    throw new BackendState.Rejection(1009, "该麦位不可用");
                }
                if (!"FREEDOM".equals(room.servingType) && room.owner != call.uid) {
                    room.applies.add(call.uid);
                    notice(room, "VOICE_ROOM_AWAIT_MIKE_UPDATE", new JsonObject());
                    JsonObject queued = new JsonObject();
                    queued.addProperty("serving_type", room.servingType);
                    queued.addProperty("expect_mike", index);
                    return queued;
                }
                setSeat(room, index, call.uid, 2);
                JsonObject answer = new JsonObject();
                answer.addProperty("serving_type", "FREEDOM");
                answer.addProperty("expect_mike", index);
                return answer;
            }
            case "DOWN": {
                if (target != call.uid) ownerOnly(room, call);
                int seat = room.seatOf(target);
                if (seat < 0) throw new BackendState.Rejection(1001, "该用户不在麦上");
                setSeat(room, seat, 0, 0);
                break;
            }
            case "MUTE":
            case "CANCEL_MUTE": {
                int seat = room.seatOf(target);
                if (target != call.uid) ownerOnly(room, call);
                if (seat < 0) throw new BackendState.Rejection(1001, "该用户不在麦上");
                // The seat's user mutes their own mic (5), the owner mutes another's seat (4); both: 7.
                int status = room.seatStatus[seat];
                boolean byHost = status == 4 || status == 7;
                boolean bySelf = status == 5 || status == 7;
                if (target == call.uid) {
                    bySelf = operate.equals("MUTE");
                } else {
                    byHost = operate.equals("MUTE");
                }
                setSeat(room, seat, target, byHost && bySelf ? 7 : byHost ? 4 : bySelf ? 5 : 2);
                break;
            }
            case "CLOSE":
            case "OPEN":
                ownerOnly(room, call);
                if (index < 1 || index > SEATS) throw new BackendState.Rejection(1001, "麦位不存在");
                setSeat(room, index, 0, operate.equals("CLOSE") ? 3 : 0);
                break;
            case "RENAME":
                ownerOnly(room, call);
                if (index < 0 || index > SEATS) throw new BackendState.Rejection(1001, "麦位不存在");
                room.seatName[index] = call.param("mike_name");
                setSeat(room, index, room.seatUid[index], room.seatStatus[index]);
                break;
            default:
                throw new BackendState.Rejection(1001, "不支持的操作");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("serving_type", "FREEDOM");
        answer.addProperty("expect_mike", index);
        return answer;
    }

    /** The owner lets the queued users of target_uid_list onto the free seats, first come first seated. */
    private JsonElement approve(BackendServer.Call call) {
        Room room = byRecord(call);
        ownerOnly(room, call);
        JsonArray seats = new JsonArray();
        String error = null;
        for (JsonElement target : call.body().getAsJsonArray("target_uid_list")) {
            long uid = target.getAsLong();
            int free = 1;
            while (free <= SEATS && (room.seatUid[free] != 0 || room.seatStatus[free] == 3)) free++;
            if (!room.applies.contains(uid) || free > SEATS) {
                error = free > SEATS ? "麦位已满" : "该用户未申请上麦";
                continue;
            }
            room.applies.remove(uid);
            setSeat(room, free, uid, 2);
            seats.add(seatJson(room, free));
        }
        notice(room, "VOICE_ROOM_AWAIT_MIKE_UPDATE", new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("operate_list", seats);
        answer.addProperty("err_message", error);
        return answer;
    }

    /** Tells the room's members that it ended (CLOSE_VOICE_ROOM), with the figures of its live. */
    private void noticeEnd(Room room) {
        JsonObject end = new JsonObject();
        end.addProperty("live_record_id", room.liveRecordId);
        end.addProperty("room_name", room.name);
        end.addProperty("participate_user_cnt", String.valueOf(room.members.size()));
        notice(room, "CLOSE_VOICE_ROOM", end);
    }

    /**
     * Sends the room's members a command of the room through its IM chat room, as the server: the app's
     * command attachment of type with data (the IM stand-in hands its messages' attachments on as they are).
     */
    private void notice(Room room, String type, JsonObject data) {
        CommandAttachment command = new CommandAttachment(type, 1);
        try {
            command.parseData(new JSONObject(data.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ImServer.get().sendAs("server", ChatRoomMessageBuilder.createChatRoomCustomMessage(room.nimChatRoomId, command));
    }

    /** Sets the seat and tells the room's members through its chat room queue. */
    private void setSeat(Room room, int index, long uid, int status) {
        room.seatUid[index] = uid;
        room.seatStatus[index] = status;
        ImServer.get().queueOffer(room.nimChatRoomId, "seat_" + index, seatJson(room, index).toString());
    }

    private JsonObject seatJson(Room room, int index) {
        JsonObject seat = new JsonObject();
        seat.addProperty("index", index);
        seat.addProperty("status", room.seatStatus[index]);
        long uid = room.seatUid[index];
        seat.addProperty("uid", uid);
        if (uid != 0) {
            JsonObject user = state.userInfo(uid);
            seat.addProperty("accid", accid(uid));
            seat.add("nick", user.get("nick_name"));
            seat.add("avatar", user.get("avatar"));
        }
        if (room.seatName[index] != null) seat.addProperty("mic_name", room.seatName[index]);
        return seat;
    }

    private JsonArray seatsJson(Room room) {
        JsonArray seats = new JsonArray();
        for (int i = 0; i <= SEATS; i++) seats.add(seatJson(room, i));
        return seats;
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
        json.addProperty("game_type", room.gameType);
        json.addProperty("serving_type", room.servingType);
        // every room here has the host's seat and SEATS more: nine seats
        json.addProperty("seat_type", "NINE_SEAT");
        json.addProperty("welcome_msg", "");
        json.add("manager_user_list", new JsonArray());
        JsonArray backgrounds = new JsonArray();
        room.backgrounds.forEach(backgrounds::add);
        json.add("room_bg_img_list", backgrounds);
        json.addProperty("room_bg_img", room.background);
        json.addProperty("room_bg_img_md5", room.backgroundMd5);
        return json;
    }

    private JsonObject combineInfo(Room room, long uid) {
        JsonObject info = new JsonObject();
        info.addProperty("living", room.living);
        info.add("voice_room", roomJson(room));
        info.addProperty("role_type", room.owner == uid ? "ANCHOR" : "AUDIENCE");
        JsonObject owner = new JsonObject();
        owner.addProperty("uid", room.owner);
        info.add("room_owner", owner);
        info.addProperty("password", room.password);
        info.addProperty("create", false);
        JsonObject record = new JsonObject();
        record.addProperty("live_record_id", room.liveRecordId);
        record.addProperty("rtmp_pull_url", "");
        info.add("live_record", record);
        JsonObject chatRoom = new JsonObject();
        chatRoom.addProperty("chat_room_id", room.id);
        chatRoom.addProperty("nim_chat_room_id", room.nimChatRoomId);
        JsonObject input = new JsonObject();
        input.addProperty("max_word_length", 100);
        chatRoom.add("input", input);
        info.add("chat_room", chatRoom);
        if (!room.living) {
            JsonObject noLive = new JsonObject();
            noLive.addProperty("tip_msg", "房间已结束直播");
            info.add("no_live", noLive);
        }
        return info;
    }
}
