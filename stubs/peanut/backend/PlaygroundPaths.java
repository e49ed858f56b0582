// Stand-in for the app's backend server: the paths of the home tab's playground (sea-turtle soup game cards), with
// the cards kept in memory.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths (the session's token in the query):
 * <ul>
 * <li>GET api/auth/voice/rooms/games/turtle/cards (page from 1, size, optional degree): one page of the cards of that
 * degree (all degrees without one), {content, page_size, has_next}, with the playground's degrees (one tab each,
 * {id, name}) and its banners (ad_list)</li>
 * <li>GET api/auth/voice/rooms/games/turtle/cards/{roomId} (gameId): the card of that room's game; refused (1009)
 * when the room has no such game</li>
 * </ul>
 * Tests add cards with {@link #addCard}, degrees with {@link #addDegree} and banners with {@link #addBanner}.
 */
public final class PlaygroundPaths implements PathGroup {

    static final String CARDS = "api/auth/voice/rooms/games/turtle/cards";

    private final List<Card> cards = new ArrayList<>();
    private final JsonArray degrees = new JsonArray();
    private final JsonArray banners = new JsonArray();

    PlaygroundPaths(BackendState state) {
    }

    /** Opens a game card in a room: card is the TurtleBean form (room_id, game_id, name, conundrum, ...). */
    public synchronized void addCard(String degree, JsonObject card) {
        cards.add(new Card(degree, card.deepCopy()));
    }

    /** A degree of difficulty the playground shows as a tab (cards are added under its id as text). */
    public synchronized void addDegree(int id, String name) {
        JsonObject degree = new JsonObject();
        degree.addProperty("id", id);
        degree.addProperty("name", name);
        degrees.add(degree);
    }

    /** A banner of the playground (BannerBean form: id, image, link). */
    public synchronized void addBanner(JsonObject banner) {
        banners.add(banner.deepCopy());
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if (call.path.equals(CARDS)) {
            return page(call.param("degree"), (int) call.longParam("page", 1), (int) call.longParam("size", 15));
        }
        if (call.path.startsWith(CARDS + "/")) {
            long roomId;
            try {
                roomId = Long.parseLong(call.path.substring(CARDS.length() + 1));
            } catch (NumberFormatException e) {
                throw new BackendState.Rejection(1001, "bad roomId");
            }
            long gameId = call.longParam("gameId", -1);
            for (Card card : cards) {
                if (card.json.get("room_id").getAsLong() == roomId
                        && (gameId < 0 || card.json.get("game_id").getAsLong() == gameId)) {
                    return card.json;
                }
            }
            throw new BackendState.Rejection(1009, "游戏已结束");
        }
        return null;
    }

    private JsonObject page(String degree, int page, int size) {
        if (page < 1 || size < 1) {
            throw new BackendState.Rejection(1001, "bad page");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (Card card : cards) {
            if (degree == null || degree.isEmpty() || degree.equals(card.degree)) {
                matching.add(card.json);
            }
        }
        JsonArray content = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < matching.size() && i < from + size; i++) {
            content.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.addProperty("page_size", content.size());
        answer.addProperty("has_next", from + size < matching.size());
        answer.add("degrees", degrees.deepCopy());
        answer.add("ad_list", banners.deepCopy());
        return answer;
    }

    private static final class Card {
        final String degree;
        final JsonObject json;

        Card(String degree, JsonObject json) {
            this.degree = degree;
            this.json = json;
        }
    }
}
