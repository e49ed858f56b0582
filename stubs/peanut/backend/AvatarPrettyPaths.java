// Stand-in for the app's backend: the preset avatars a user may pick (SelectAvatarActivity) and
// the pretty numbers each user owns (MinePrettyNumListActivity), with their in-memory state.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths: GET user/avatar/list (the preset avatars' urls, in the order they were added);
 * GET user/pretty_num/list (the session user's pretty numbers: {number, expire_time}).
 */
public final class AvatarPrettyPaths implements PathGroup {

    private final List<String> avatars = new ArrayList<>();
    /** Each user's pretty numbers: {number, expire_time (ms since the epoch)}. */
    private final Map<Long, List<JsonObject>> prettyNumbers = new HashMap<>();

    public synchronized void addAvatar(String url) {
        avatars.add(url);
    }

    /** Gives uid the pretty number, worn until expireTime (ms since the epoch). */
    public synchronized void givePrettyNumber(long uid, long number, long expireTime) {
        JsonObject item = new JsonObject();
        item.addProperty("number", number);
        item.addProperty("expire_time", expireTime);
        prettyNumbers.computeIfAbsent(uid, k -> new ArrayList<>()).add(item);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case "user/avatar/list": {
                JsonArray list = new JsonArray();
                avatars.forEach(list::add);
                return list;
            }
            case "user/pretty_num/list": {
                JsonArray list = new JsonArray();
                prettyNumbers.getOrDefault(call.uid, new ArrayList<>()).forEach(list::add);
                return list;
            }
            default:
                return null;
        }
    }
}
