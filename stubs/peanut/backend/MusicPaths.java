// Stand-in for the app's backend: the file store for uploaded music (MusicUploader) and the music
// list of each voice room (RoomMusicApi.addRoomMusic), kept in memory.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MusicPaths implements PathGroup {

    private final BackendState state;
    /** The uploaded files by key: {key, url, file_name, size, uid}. */
    public final Map<String, JsonObject> files = new LinkedHashMap<>();
    /** The music of each voice room, in the order added. */
    public final Map<Long, List<JsonObject>> roomMusic = new LinkedHashMap<>();
    private long nextId = 1;

    public MusicPaths(BackendState state) {
        this.state = state;
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if ("api/auth/upload/music".equals(call.path)) {
            return upload(call);
        }
        if ("api/auth/voice/rooms/music".equals(call.path) && call.isPost()) {
            return addRoomMusic(call);
        }
        return null;
    }

    private JsonElement upload(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, "upload must be posted");
        }
        String name = call.required("file_name");
        String content = call.required("content");
        if (content.isEmpty()) {
            throw new BackendState.Rejection(1001, "empty file");
        }
        String key = "music/" + call.uid + "/" + (files.size() + 1) + "/" + name;
        JsonObject file = new JsonObject();
        file.addProperty("key", key);
        file.addProperty("url", "http://localhost/files/" + key);
        file.addProperty("file_name", name);
        file.addProperty("size", call.longParam("size", 0L));
        file.addProperty("uid", call.uid);
        files.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("url", file.get("url").getAsString());
        return answer;
    }

    private JsonElement addRoomMusic(BackendServer.Call call) {
        long roomId = Long.parseLong(call.required("voice_room_id"));
        String key = call.required("key");
        if (!files.containsKey(key)) {
            throw new BackendState.Rejection(1001, "no such uploaded file");
        }
        JsonObject music = new JsonObject();
        music.addProperty("id", nextId++);
        music.addProperty("name", call.required("name"));
        music.addProperty("singer", call.param("singer"));
        music.addProperty("url", call.required("url"));
        music.addProperty("size", call.longParam("size", 0L));
        List<JsonObject> list = roomMusic.computeIfAbsent(roomId, id -> new ArrayList<>());
        list.add(music);
        JsonArray content = new JsonArray();
        for (JsonObject item : list) {
            content.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", false);
        return page;
    }
}
