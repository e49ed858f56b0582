// Stand-in for the app's backend: each user's accost (sollatix) strategy, its greetings and its switch,
// with their in-memory state; the accost records themselves are MessagePaths'.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths (uid, when given, must be the session's user):
 * <ul>
 * <li>GET api/auth/sollatix/home: {progress_desc: today's accosts, strategies: [the user's strategy] or []}</li>
 * <li>POST api/auth/sollatix/strategy (JSON body {strategy_id, contents: [{type TEXT/IMAGE/VOICE, content,
 * duration}]}): saves the greetings (at most three, none blank) as the user's strategy, a new one for
 * strategy_id 0; answers the strategy {strategy_id, status, contents}</li>
 * <li>POST api/auth/sollatix/strategy/switch/{status} (strategy_id): turns the user's strategy on (1) or
 * off (0); answers the strategy</li>
 * </ul>
 */
public final class SollatixPaths implements PathGroup {

    private static final String PATH = "api/auth/sollatix/";

    private final MessagePaths records;
    /** Each user's strategy: {strategy_id, status, contents}. */
    private final Map<Long, JsonObject> strategies = new HashMap<>();
    private int nextId = 1;

    public SollatixPaths(MessagePaths records) {
        this.records = records;
    }

    /** A copy of the user's strategy, null when none was saved. */
    public synchronized JsonObject strategy(long uid) {
        JsonObject strategy = strategies.get(uid);
        return strategy == null ? null : strategy.deepCopy();
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (!call.path.startsWith(PATH) || call.path.equals(PATH + "record")) {
            return null;
        }
        if (call.longParam("uid", call.uid) != call.uid) {
            throw new BackendState.Rejection(1003, "只能设置自己的搭讪策略");
        }
        String path = call.path.substring(PATH.length());
        if (path.equals("home")) {
            JsonObject home = new JsonObject();
            home.addProperty("progress_desc", "今日已搭讪 " + records.sollatixCount(call.uid, "TODAY") + " 人");
            JsonArray list = new JsonArray();
            if (strategies.containsKey(call.uid)) {
                list.add(strategies.get(call.uid).deepCopy());
            }
            home.add("strategies", list);
            return home;
        }
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        JsonObject strategy = strategies.get(call.uid);
        long id = call.longParam("strategy_id", 0);
        if (path.equals("strategy")) {
            JsonArray contents = contents(call.body());
            if (id == 0 && strategy == null) {
                strategy = new JsonObject();
                strategy.addProperty("strategy_id", nextId++);
                strategy.addProperty("status", 0);
                strategies.put(call.uid, strategy);
            } else if (strategy == null || strategy.get("strategy_id").getAsLong() != id) {
                throw new BackendState.Rejection(1004, "没有这个搭讪策略");
            }
            strategy.add("contents", contents);
            return strategy.deepCopy();
        }
        if (path.startsWith("strategy/switch/")) {
            String status = path.substring("strategy/switch/".length());
            if (strategy == null || strategy.get("strategy_id").getAsLong() != id) {
                throw new BackendState.Rejection(1004, "请先保存搭讪内容");
            }
            if (!status.equals("0") && !status.equals("1")) {
                throw new BackendState.Rejection(1001, "bad status: " + status);
            }
            strategy.addProperty("status", Integer.parseInt(status));
            return strategy.deepCopy();
        }
        throw new BackendState.Rejection(404, "no such path: " + call.path);
    }

    /** The greetings of a body: one to three, each of a known type with its content. */
    private static JsonArray contents(JsonObject body) {
        JsonElement given = body.get("contents");
        if (given == null || !given.isJsonArray() || given.getAsJsonArray().size() == 0) {
            throw new BackendState.Rejection(1001, "请至少设置一句招呼");
        }
        JsonArray contents = new JsonArray();
        for (JsonElement element : given.getAsJsonArray()) {
            JsonObject content = element.getAsJsonObject();
            String type = content.has("type") ? content.get("type").getAsString() : "";
            String text = content.has("content") ? content.get("content").getAsString().trim() : "";
            if (!type.matches("TEXT|IMAGE|VOICE") || text.isEmpty()) {
                throw new BackendState.Rejection(1001, "招呼内容不能为空");
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("type", type);
            kept.addProperty("content", text);
            kept.addProperty("duration", content.has("duration") ? content.get("duration").getAsLong() : 0);
            contents.add(kept);
        }
        if (contents.size() > 3) {
            throw new BackendState.Rejection(1001, "最多设置三句招呼");
        }
        return contents;
    }
}
