// Stand-in for the app's backend: the small notes (WelreRa) that users throw into the sea, the notes
// each user fishes, peeps and greetings, with their in-memory state.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>GET small_note/fishing: notes of other users not yet fished by the session user, at most as many
 * as the fishings left to it today: {bottle_list: [{id, uid, nick_name, avatar, age, sex, text_content,
 * voice_url, voice_duration}], count: fishings left}</li>
 * <li>POST small_note/report (type 0 a note seen, 1 a writer peeped; id): counts against today's fishings
 * (type 0) or peeps (type 1)</li>
 * <li>POST small_note/greet (JSON body {id, text_content} or {id, voice_url, voice_duration, ...}): a
 * greeting to the note's writer; one without text and voice is refused (1001)</li>
 * <li>POST small_note/publish (JSON body {text_content, voice_url, voice_duration (s), content_md5,
 * content_size}): the session user throws a note; one without text and voice is refused (1001), one
 * beyond today's publish_cnt too (1002)</li>
 * <li>GET small_note/count: what is left to the session user today of the limits (BackendState):
 * fishing_cnt, publish_cnt, peek_day_count; with fly_interval and fly_count as set</li>
 * </ul>
 * The daily counts start from those limits.
 */
public final class SmallNotePaths implements PathGroup {

    private final BackendState state;
    private final List<JsonObject> notes = new ArrayList<>();
    /** Each user's fishings and peeps used today. */
    private final Map<Long, Integer> fished = new HashMap<>();
    private final Map<Long, Integer> peeped = new HashMap<>();
    /** Each user's notes thrown on the day published counts. */
    private final Map<Long, Integer> published = new HashMap<>();
    private java.time.LocalDate publishedDay = java.time.LocalDate.now();
    /** Each user's greetings received: the greeting bodies, with from_uid and note id. */
    private final Map<Long, List<JsonObject>> greetings = new HashMap<>();
    private long nextId = 1;

    public SmallNotePaths(BackendState state) {
        this.state = state;
    }

    /** A note thrown by uid with its text and/or voice clip; its id. */
    public synchronized long addNote(long uid, String text, String voiceUrl, int voiceDuration) {
        JsonObject user = state.userInfo(uid);
        if (isBlank(text) && isBlank(voiceUrl)) {
            throw new BackendState.Rejection(1001, "纸条内容不能为空");
        }
        JsonObject note = new JsonObject();
        note.addProperty("id", nextId++);
        note.addProperty("uid", uid);
        note.add("nick_name", user.get("nick_name"));
        note.add("avatar", user.get("avatar"));
        note.addProperty("age", user.has("age") && !user.get("age").isJsonNull() ? user.get("age").getAsInt() : 0);
        note.addProperty("sex", user.has("sex") && !user.get("sex").isJsonNull() ? user.get("sex").getAsInt() : 0);
        note.addProperty("text_content", text == null ? "" : text);
        if (!isBlank(voiceUrl)) {
            note.addProperty("voice_url", voiceUrl);
            note.addProperty("voice_duration", voiceDuration);
        }
        note.add("seen_by", new JsonArray());
        notes.add(note);
        return note.get("id").getAsLong();
    }

    /** The notes that uid threw, oldest first. */
    public synchronized List<JsonObject> notesBy(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject note : notes) {
            if (note.get("uid").getAsLong() == uid) {
                list.add(note.deepCopy());
            }
        }
        return list;
    }

    /** The greetings that uid received, oldest first. */
    public synchronized List<JsonObject> greetings(long uid) {
        return new ArrayList<>(greetings.getOrDefault(uid, new ArrayList<>()));
    }

    /** The peeps uid used today. */
    public synchronized int peeps(long uid) {
        return peeped.getOrDefault(uid, 0);
    }

    @Override
    public JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "small_note/fishing":
                return fishing(call.uid);
            case "small_note/report":
                requirePost(call);
                report(call.uid, call.body());
                return new JsonPrimitive("");
            case "small_note/count":
                return count(call.uid);
            case "small_note/publish":
                requirePost(call);
                publish(call.uid, call.body());
                return new JsonPrimitive("");
            case "small_note/greet":
                requirePost(call);
                greet(call.uid, call.body());
                return new JsonPrimitive("");
            default:
                return null;
        }
    }

    private static void requirePost(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
    }

    private int left(long uid) {
        return Math.max(0, state.smallNoteLimits().get("fishing_cnt").getAsInt() - fished.getOrDefault(uid, 0));
    }

    private synchronized JsonObject fishing(long uid) {
        int left = left(uid);
        JsonArray list = new JsonArray();
        for (JsonObject note : notes) {
            if (list.size() >= left) {
                break;
            }
            if (note.get("uid").getAsLong() == uid || note.getAsJsonArray("seen_by").contains(new JsonPrimitive(uid))) {
                continue;
            }
            JsonObject copy = note.deepCopy();
            copy.remove("seen_by");
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("bottle_list", list);
        answer.addProperty("count", left);
        return answer;
    }

    private synchronized void report(long uid, JsonObject body) {
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (type == 1) {
            int limit = state.smallNoteLimits().get("peek_day_count").getAsInt();
            int used = peeped.getOrDefault(uid, 0);
            if (used >= limit) {
                throw new BackendState.Rejection(1002, "今日偷看次数已用完");
            }
            peeped.put(uid, used + 1);
            return;
        }
        if (left(uid) <= 0) {
            throw new BackendState.Rejection(1002, "今日捞纸条次数已用完");
        }
        fished.merge(uid, 1, Integer::sum);
        JsonObject note = note(body);
        if (note != null) {
            note.getAsJsonArray("seen_by").add(uid);
        }
    }

    /** The notes uid threw today. */
    public synchronized int published(long uid) {
        if (!java.time.LocalDate.now().equals(publishedDay)) {
            publishedDay = java.time.LocalDate.now();
            published.clear();
        }
        return published.getOrDefault(uid, 0);
    }

    private synchronized JsonObject count(long uid) {
        JsonObject limits = state.smallNoteLimits();
        limits.addProperty("fishing_cnt", left(uid));
        limits.addProperty("publish_cnt", Math.max(0, limits.get("publish_cnt").getAsInt() - published(uid)));
        limits.addProperty("peek_day_count", Math.max(0, limits.get("peek_day_count").getAsInt() - peeps(uid)));
        return limits;
    }

    private synchronized void publish(long uid, JsonObject body) {
        int used = published(uid);
        if (used >= state.smallNoteLimits().get("publish_cnt").getAsInt()) {
            throw new BackendState.Rejection(1002, "今日扔纸条次数已用完");
        }
        String text = string(body, "text_content");
        String voice = string(body, "voice_url");
        int duration = 0;
        try {
            duration = isBlank(string(body, "voice_duration")) ? 0 : Integer.parseInt(string(body, "voice_duration").trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Rejection(1001, "voice_duration: " + string(body, "voice_duration"));
        }
        addNote(uid, text == null ? null : text.trim(), voice, duration);
        published.put(uid, used + 1);
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private synchronized void greet(long uid, JsonObject body) {
        JsonObject note = note(body);
        if (note == null) {
            throw new BackendState.Rejection(1003, "纸条不存在");
        }
        String text = body.has("text_content") && !body.get("text_content").isJsonNull() ? body.get("text_content").getAsString() : null;
        String voice = body.has("voice_url") && !body.get("voice_url").isJsonNull() ? body.get("voice_url").getAsString() : null;
        if (isBlank(text) && isBlank(voice)) {
            throw new BackendState.Rejection(1001, "打招呼内容不能为空");
        }
        JsonObject greeting = body.deepCopy();
        greeting.addProperty("from_uid", uid);
        greetings.computeIfAbsent(note.get("uid").getAsLong(), k -> new ArrayList<>()).add(greeting);
    }

    private JsonObject note(JsonObject body) {
        long id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsLong() : 0;
        for (JsonObject note : notes) {
            if (note.get("id").getAsLong() == id) {
                return note;
            }
        }
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
