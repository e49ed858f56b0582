// Stand-in for the app's backend: the paths of the message tab's notices (interactive notices:
// what other users did about a user; system notices by type), and the accost (sollatix) records of a
// user (today's and older ones, deleted one by one or all), and each user's real-name authentication
// submission (from the message tab's /chat/user_auth), with their in-memory state.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessagePaths implements PathGroup {

    private final BackendState state;
    /** Each user's interactive notices, oldest first. */
    private final Map<Long, List<JsonObject>> interactive = new HashMap<>();
    /** Each user's system notices, oldest first; each has its message_type. */
    private final Map<Long, List<JsonObject>> system = new HashMap<>();
    /** Each user's conversations with strangers: the stranger's uid -> {info, content, unread_count, timestamp}. */
    private final Map<Long, Map<Long, JsonObject>> strangers = new HashMap<>();
    /** How many of each user's interactive and system notices were read (the oldest ones). */
    private final Map<Long, Integer> interactiveRead = new HashMap<>();
    private final Map<Long, Integer> systemRead = new HashMap<>();

    /** Each user's accost records: record_type (TODAY, HISTORY) -> the other user's uid -> record. */
    private final Map<Long, Map<String, Map<Long, JsonObject>>> sollatix = new HashMap<>();

    /** Each user's last real-name authentication submission, its fields as sent plus "status". */
    private final Map<Long, JsonObject> authSubmissions = new HashMap<>();

    public MessagePaths(BackendState state) {
        this.state = state;
    }

    /** What the user fromUid did about the user toUid (desc), now; fromUid's name and avatar go with it. */
    public synchronized void addInteractive(long toUid, long fromUid, String desc) {
        JsonObject from = state.userInfo(fromUid);
        state.userInfo(toUid); // an unknown user is refused
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", fromUid);
        notice.addProperty("nick_name", from.get("nick_name").isJsonNull() ? "" : from.get("nick_name").getAsString());
        notice.addProperty("avatar", from.get("avatar").isJsonNull() ? "" : from.get("avatar").getAsString());
        notice.addProperty("desc", desc);
        notice.addProperty("create_time", System.currentTimeMillis());
        interactive.computeIfAbsent(toUid, k -> new ArrayList<>()).add(notice);
    }

    /** A message from fromUid, a stranger to toUid: the newest of their conversation, one more unread. */
    public synchronized void addStrangerMessage(long toUid, long fromUid, String content) {
        JsonObject from = state.userInfo(fromUid);
        state.userInfo(toUid);
        JsonObject conversation = strangers.computeIfAbsent(toUid, k -> new HashMap<>()).computeIfAbsent(fromUid, k -> {
            JsonObject c = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("nickName", from.get("nick_name").isJsonNull() ? "" : from.get("nick_name").getAsString());
            info.addProperty("avatar", from.get("avatar").isJsonNull() ? "" : from.get("avatar").getAsString());
            info.addProperty("accid", String.valueOf(fromUid));
            info.addProperty("uid", fromUid);
            c.add("info", info);
            c.addProperty("unread_count", 0);
            return c;
        });
        conversation.addProperty("content", content);
        conversation.addProperty("unread_count", conversation.get("unread_count").getAsInt() + 1);
        conversation.addProperty("timestamp", System.currentTimeMillis());
    }

    /** A system notice of the given type (SYSTEM_NOTICE, OFFICIAL_NOTICE, VIP_NOTICE) to the user. */
    public synchronized void addSystemNotice(long toUid, String messageType, String title, String content) {
        state.userInfo(toUid);
        JsonObject notice = new JsonObject();
        notice.addProperty("message_type", messageType);
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("create_time", System.currentTimeMillis());
        system.computeIfAbsent(toUid, k -> new ArrayList<>()).add(notice);
    }

    /** An accost between toUid and fromUid (of the given record_type) with its last message, now. */
    public synchronized void addSollatixRecord(long toUid, long fromUid, String recordType, String message) {
        JsonObject from = state.userInfo(fromUid);
        state.userInfo(toUid);
        JsonObject record = new JsonObject();
        record.addProperty("uid", fromUid);
        record.addProperty("nick_name", from.get("nick_name").isJsonNull() ? "" : from.get("nick_name").getAsString());
        record.addProperty("avatar", from.get("avatar").isJsonNull() ? "" : from.get("avatar").getAsString());
        record.addProperty("message", message);
        record.addProperty("create_time", System.currentTimeMillis());
        record.addProperty("online_status", -1);
        sollatix.computeIfAbsent(toUid, k -> new HashMap<>())
                .computeIfAbsent(recordType, k -> new java.util.LinkedHashMap<>()).put(fromUid, record);
    }

    /** How many accost records of the type the user has. */
    public synchronized int sollatixCount(long uid, String recordType) {
        return sollatix.getOrDefault(uid, new HashMap<>()).getOrDefault(recordType, new HashMap<>()).size();
    }

    /** The user's last real-name authentication submission, null when none. */
    public synchronized JsonObject authSubmission(long uid) {
        return authSubmissions.get(uid);
    }

    /** Takes a submission (POST, every field given) for review; answers its status. */
    private JsonElement submitAuth(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(1001, "请求方式错误");
        }
        JsonObject submission = new JsonObject();
        for (String field : new String[]{"front_id_card", "backend_id_card", "hold_front_id_card", "real_name", "id_card"}) {
            call.required(field);
            submission.addProperty(field, call.param(field));
        }
        submission.addProperty("status", "reviewing");
        authSubmissions.put(call.uid, submission);
        return new com.google.gson.JsonPrimitive("reviewing");
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "user/auth":
                return submitAuth(call);
            case "api/auth/sollatix/record":
                return "DELETE".equals(call.method) ? deleteSollatix(call) : sollatixPage(call);
            case "message/interactive/list":
                if ("true".equals(call.param("mark_read"))) {
                    markRead(interactiveRead, interactive, call);
                }
                return page(interactive.get(call.uid), null, call);
            case "message/system/list":
                markRead(systemRead, system, call);
                return page(system.get(call.uid), call.param("message_type"), call);
            case "message/stranger/list":
                return strangerPage(call);
            case "message/notice/summary": {
                JsonObject summary = new JsonObject();
                summary.add("interactive", brief(interactive.get(call.uid), interactiveRead.getOrDefault(call.uid, 0), "desc"));
                summary.add("system", brief(system.get(call.uid), systemRead.getOrDefault(call.uid, 0), "content"));
                return summary;
            }
            default:
                return null;
        }
    }

    /** A page (page from 1, size) of the user's records of record_type, newest first: {content, has_next}. */
    private JsonObject sollatixPage(BackendServer.Call call) {
        long uid = call.longParam("uid", call.uid);
        if (uid != call.uid) {
            throw new BackendState.Rejection(1003, "只能查看自己的搭讪记录");
        }
        String type = call.required("record_type");
        List<JsonObject> records = new ArrayList<>(sollatix.getOrDefault(uid, new HashMap<>())
                .getOrDefault(type, new HashMap<>()).values());
        records.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        return page(records, null, call);
    }

    /** delete_type SINGLE: the record with target_uid; ALL: every record of record_type. */
    private JsonObject deleteSollatix(BackendServer.Call call) {
        long uid = call.longParam("uid", call.uid);
        if (uid != call.uid) {
            throw new BackendState.Rejection(1003, "只能删除自己的搭讪记录");
        }
        Map<Long, JsonObject> records = sollatix.getOrDefault(uid, new HashMap<>())
                .getOrDefault(call.required("record_type"), new HashMap<>());
        String deleteType = call.required("delete_type");
        if ("ALL".equals(deleteType)) {
            records.clear();
        } else if ("SINGLE".equals(deleteType)) {
            long target = call.longParam("target_uid", 0);
            if (records.remove(target) == null) {
                throw new BackendState.Rejection(1004, "没有这条搭讪记录");
            }
        } else {
            throw new BackendState.Rejection(1001, "bad delete_type: " + deleteType);
        }
        return new JsonObject();
    }

    /** Conversations older than param timestamp (all when 0), newest first, size of them. */
    private JsonObject strangerPage(BackendServer.Call call) {
        long before = call.longParam("timestamp", 0);
        int size = (int) Math.max(1, call.longParam("size", 20));
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject c : strangers.getOrDefault(call.uid, new HashMap<>()).values()) {
            if (before == 0 || c.get("timestamp").getAsLong() < before) {
                older.add(c);
            }
        }
        older.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        JsonArray content = new JsonArray();
        for (int i = 0; i < Math.min(size, older.size()); i++) {
            content.add(older.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("has_next", older.size() > size);
        return data;
    }

    /** Reading the first page of a list (of interactive notices: with mark_read) marks all its notices read. */
    private static void markRead(Map<Long, Integer> read, Map<Long, List<JsonObject>> notices, BackendServer.Call call) {
        if (call.longParam("page", 1) <= 1) {
            List<JsonObject> list = notices.get(call.uid);
            read.put(call.uid, list == null ? 0 : list.size());
        }
    }

    /** {unread_count, content, time} of the newest notice; content and time empty when none. */
    private static JsonObject brief(List<JsonObject> notices, int read, String textKey) {
        JsonObject brief = new JsonObject();
        int count = notices == null ? 0 : notices.size();
        brief.addProperty("unread_count", Math.max(0, count - read));
        JsonObject newest = count == 0 ? null : notices.get(count - 1);
        brief.addProperty("content", newest == null ? "" : newest.get(textKey).getAsString());
        brief.addProperty("time", newest == null ? 0 : newest.get("create_time").getAsLong());
        return brief;
    }

    /** A page (params page from 1, size) of the notices, newest first: {content, has_next}. */
    private static JsonObject page(List<JsonObject> notices, String type, BackendServer.Call call) {
        List<JsonObject> newestFirst = new ArrayList<>();
        if (notices != null) {
            for (int i = notices.size() - 1; i >= 0; i--) {
                JsonObject notice = notices.get(i);
                if (type == null || type.equals(notice.get("message_type").getAsString())) {
                    newestFirst.add(notice);
                }
            }
        }
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("size", 20));
        JsonArray content = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(newestFirst.size(), from + size); i++) {
            content.add(newestFirst.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("has_next", from + size < newestFirst.size());
        return data;
    }
}
