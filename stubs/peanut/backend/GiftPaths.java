// Stand-in for the app's backend: the gifts there are, each by its id.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths: GET gift/combine: {gifts: {id: {id, name, price, icon, type}}}.
 */
public final class GiftPaths implements PathGroup {

    private final Map<Long, JsonObject> gifts = new LinkedHashMap<>();

    public GiftPaths(BackendState state) {
    }

    public synchronized void addGift(long id, String name, int price, String icon) {
        JsonObject gift = new JsonObject();
        gift.addProperty("id", id);
        gift.addProperty("name", name);
        gift.addProperty("price", price);
        gift.addProperty("icon", icon);
        gift.addProperty("type", "NORMAL");
        gifts.put(id, gift);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (!call.path.equals("gift/combine")) {
            return null;
        }
        JsonObject byId = new JsonObject();
        gifts.forEach((id, gift) -> byId.add(String.valueOf(id), gift));
        JsonObject combine = new JsonObject();
        combine.add("gifts", byId);
        return combine;
    }
}
