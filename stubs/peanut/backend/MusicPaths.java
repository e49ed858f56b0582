// Stand-in for the app's backend: the file store for uploaded music (MusicUploader), the music stock
// and the play list of each voice room (RoomMusicApi), kept in memory.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>POST api/auth/upload/music (file_name, content, size): stores a file; its key and url</li>
 * <li>POST api/auth/voice/rooms/music (voice_room_id, key, url, name, singer, size): an uploaded
 * file joins the room's play list; the list's first page</li>
 * <li>GET api/auth/voice/rooms/music (voice_room_id, page_index, page_size): a page of the room's
 * play list</li>
 * <li>GET api/auth/voice/rooms/music/stock (voice_room_id, page_index, page_size, keyword): a page of
 * the stock (its name or singer holding the keyword), status 1 for music in the room's list</li>
 * <li>GET api/auth/voice/rooms/music/stock/add (voice_room_id, music_id): a stock music joins the
 * room's play list</li>
 * <li>GET api/auth/voice/rooms/music/top/{id} (voice_room_id): the music moves to the list's top</li>
 * <li>DELETE api/auth/voice/rooms/music/{id} (voice_room_id): the music leaves the list</li>
 * </ul>
 * Only the room's owner changes its play list (adding, moving, deleting); a music not in the list
 * is refused (1001).
 */
public final class MusicPaths implements PathGroup {

    private static final String ROOM_MUSIC = "api/auth/voice/rooms/music";
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final BackendState state;
    private final RoomPaths rooms;
    /** The uploaded files by key: {key, url, file_name, size, uid}. */
    public final Map<String, JsonObject> files = new LinkedHashMap<>();
    /** The music of each voice room, in the order of its play list. */
    public final Map<Long, List<JsonObject>> roomMusic = new LinkedHashMap<>();
    /** The music stock, in the order added. */
    public final List<JsonObject> stock = new ArrayList<>();
    private long nextId = 1;

    public MusicPaths(BackendState state, RoomPaths rooms) {
        this.state = state;
        this.rooms = rooms;
    }

    /** Puts a music into the stock; its id. */
    public synchronized long addStock(String name, String singer, String url, long size) {
        JsonObject music = music(name, singer, url, size, "");
        stock.add(music);
        return music.get("id").getAsLong();
    }

    /** Puts a music straight into a room's play list (as an upload would); its id. */
    public synchronized long addToRoom(long roomId, String name, String singer, String url, long uploader) {
        JsonObject music = music(name, singer, url, 0L, nick(uploader));
        list(roomId).add(music);
        return music.get("id").getAsLong();
    }

    /** The ids of a room's play list, in its order. */
    public synchronized List<Long> roomMusicIds(long roomId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject music : list(roomId)) {
            ids.add(music.get("id").getAsLong());
        }
        return ids;
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        String path = call.path;
        if ("api/auth/upload/music".equals(path)) {
            return upload(call);
        }
        if (ROOM_MUSIC.equals(path)) {
            return call.isPost() ? addRoomMusic(call) : page(list(roomId(call)), call, false);
        }
        if ((ROOM_MUSIC + "/stock").equals(path)) {
            return stockPage(call);
        }
        if ((ROOM_MUSIC + "/stock/add").equals(path)) {
            return addFromStock(call);
        }
        if (path.startsWith(ROOM_MUSIC + "/top/")) {
            return top(call, idAfter(path, ROOM_MUSIC + "/top/"));
        }
        if (path.startsWith(ROOM_MUSIC + "/") && "DELETE".equals(call.method)) {
            return delete(call, idAfter(path, ROOM_MUSIC + "/"));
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
        long roomId = roomId(call);
        String key = call.required("key");
        if (!files.containsKey(key)) {
            throw new BackendState.Rejection(1001, "no such uploaded file");
        }
        JsonObject music = music(call.required("name"), call.param("singer"), call.required("url"),
                call.longParam("size", 0L), nick(call.uid));
        List<JsonObject> list = list(roomId);
        list.add(music);
        return page(list, 1, Math.max(list.size(), 1), false);
    }

    private JsonElement stockPage(BackendServer.Call call) {
        List<JsonObject> room = list(roomId(call));
        String keyword = call.param("keyword");
        String wanted = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject music : stock) {
            String text = (string(music, "name") + " " + string(music, "singer")).toLowerCase(Locale.ROOT);
            if (wanted.isEmpty() || text.contains(wanted)) {
                JsonObject row = music.deepCopy();
                row.addProperty("status", indexOf(room, music.get("id").getAsLong()) >= 0 ? 1 : 0);
                found.add(row);
            }
        }
        return page(found, call, true);
    }

    private JsonElement addFromStock(BackendServer.Call call) {
        long roomId = roomId(call);
        ownerOnly(roomId, call);
        long musicId = Long.parseLong(call.required("music_id"));
        JsonObject music = null;
        for (JsonObject item : stock) {
            if (item.get("id").getAsLong() == musicId) {
                music = item;
            }
        }
        if (music == null) {
            throw new BackendState.Rejection(1001, "曲库中没有这首音乐");
        }
        List<JsonObject> list = list(roomId);
        if (indexOf(list, musicId) >= 0) {
            throw new BackendState.Rejection(1001, "已在播放列表中");
        }
        list.add(music.deepCopy());
        return new JsonPrimitive(true);
    }

    private JsonElement top(BackendServer.Call call, long musicId) {
        long roomId = roomId(call);
        ownerOnly(roomId, call);
        List<JsonObject> list = list(roomId);
        int index = existing(list, musicId);
        list.add(0, list.remove(index));
        return new JsonPrimitive(true);
    }

    private JsonElement delete(BackendServer.Call call, long musicId) {
        long roomId = roomId(call);
        ownerOnly(roomId, call);
        List<JsonObject> list = list(roomId);
        list.remove(existing(list, musicId));
        return new JsonPrimitive(true);
    }

    private void ownerOnly(long roomId, BackendServer.Call call) {
        RoomPaths.Room room = rooms.room(roomId);
        if (room == null) {
            throw new BackendState.Rejection(1001, "no such room");
        }
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以管理播放列表");
        }
    }

    private static int existing(List<JsonObject> list, long musicId) {
        int index = indexOf(list, musicId);
        if (index < 0) {
            throw new BackendState.Rejection(1001, "这首音乐已不在播放列表中");
        }
        return index;
    }

    private static int indexOf(List<JsonObject> list, long musicId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsLong() == musicId) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject page(List<JsonObject> list, BackendServer.Call call, boolean withStatus) {
        int pageIndex = (int) Math.max(1, call.longParam("page_index", 1));
        int pageSize = (int) Math.max(1, call.longParam("page_size", DEFAULT_PAGE_SIZE));
        return page(list, pageIndex, pageSize, withStatus);
    }

    private static JsonObject page(List<JsonObject> list, int pageIndex, int pageSize, boolean withStatus) {
        int from = Math.min(list.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        JsonArray content = new JsonArray();
        for (JsonObject item : list.subList(from, to)) {
            JsonObject row = item.deepCopy();
            if (!withStatus) {
                row.addProperty("status", 1);
            }
            content.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("has_next", to < list.size());
        page.addProperty("page_index", pageIndex);
        return page;
    }

    private JsonObject music(String name, String singer, String url, long size, String uploader) {
        JsonObject music = new JsonObject();
        music.addProperty("id", nextId++);
        music.addProperty("name", name);
        music.addProperty("singer", singer);
        music.addProperty("url", url);
        music.addProperty("size", size);
        music.addProperty("content_size", size);
        music.addProperty("uploader", uploader);
        return music;
    }

    private List<JsonObject> list(long roomId) {
        return roomMusic.computeIfAbsent(roomId, id -> new ArrayList<>());
    }

    private static long roomId(BackendServer.Call call) {
        return Long.parseLong(call.required("voice_room_id"));
    }

    private static long idAfter(String path, String prefix) {
        try {
            return Long.parseLong(path.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new BackendState.Rejection(1001, "bad music id");
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String nick(long uid) {
        try {
            JsonElement nick = state.userInfo(uid).get("nick_name");
            return nick == null || nick.isJsonNull() ? "" : nick.getAsString();
        } catch (BackendState.Rejection unknown) {
            return "";
        }
    }
}
