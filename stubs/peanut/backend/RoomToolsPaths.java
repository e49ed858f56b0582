// Stand-in for the app's backend: the settings a voice room's owner changes from the room's tools
// (announcement and topic: RoomInfoEditDialog; game type), kept in memory per room, over the rooms
// of RoomPaths.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class RoomToolsPaths implements PathGroup {

    /** What the owner set for a room; null fields were never set. */
    public static final class Settings {
        public String announcement;
        public String topic;
        public String gameType;
    }

    private final BackendState state;
    private final RoomPaths rooms;
    private final Map<Long, Settings> settings = new HashMap<>();

    public RoomToolsPaths(BackendState state, RoomPaths rooms) {
        this.state = state;
        this.rooms = rooms;
    }

    /** The settings of room id, null when none were changed. */
    public synchronized Settings settings(long id) {
        return settings.get(id);
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        if ("voice_room/update".equals(call.path)) {
            return update(call);
        }
        return null;
    }

    private JsonElement update(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, "update must be posted");
        }
        long id = call.longParam("voice_room_id", 0L);
        RoomPaths.Room room = rooms.room(id);
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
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
                own.gameType = gameType;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("voice_room_id", room.id);
            answer.addProperty("room_name", room.name);
            answer.addProperty("room_announcement", own.announcement);
            answer.addProperty("topic", own.topic);
            answer.addProperty("game_type", own.gameType == null ? "NORMAL" : own.gameType);
            answer.addProperty("password", room.password);
            return answer;
        }
    }
}
