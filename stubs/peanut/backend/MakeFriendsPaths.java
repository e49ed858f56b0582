// Stand-in for the app's backend server: the paths of the home tab's make-friends page (overview and feeds), with
// its feeds, banners and users' card states kept in memory.
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths (the session's token in the query):
 * <ul>
 * <li>GET api/auth/accompany/overview: {card_status ("UNEDITED" until the user has a card), modes, banners,
 * feed_types, feeds (the first page of the first feed type), accompany_tags (the tag groups: the server's own two,
 * 性格 and 兴趣, and those a test adds)}</li>
 * <li>GET api/auth/accompany/card (uid, the session's user without one): {card}, null while that user has none</li>
 * <li>POST api/auth/accompany/card/tags {tag_ids, sex, nick_name}: the tags of the user's card (at least one, each
 * of a tag group), which become its card_tags; refused (1001) otherwise</li>
 * <li>GET api/auth/accompany/feeds (feed_type, page from 1, size): one page of that feed, {content, has_next};
 * refused (1001) for a feed type that does not exist</li>
 * </ul>
 * Tests set the feeds up with {@link #addFeedType}, {@link #addEntry}, {@link #addBanner}, {@link #setCardStatus} and
 * {@link #setCard}.
 */
public final class MakeFriendsPaths implements PathGroup {

    static final String OVERVIEW = "api/auth/accompany/overview";
    static final String FEEDS = "api/auth/accompany/feeds";
    static final String CARD = "api/auth/accompany/card";
    static final String CARD_TAGS = "api/auth/accompany/card/tags";
    static final int FIRST_PAGE_SIZE = 20;

    /** feed type value -> its title and entries (FeedsBean form: {type, card} or {type, room}). */
    private final Map<String, FeedType> feedTypes = new LinkedHashMap<>();
    private final JsonArray banners = new JsonArray();
    private final Map<Long, String> cardStatus = new HashMap<>();
    private final Map<Long, List<String>> modes = new HashMap<>();
    private final Map<Long, JsonObject> cards = new HashMap<>();
    /** The tag groups a card's tags are picked from (AccompanyTagsBean form: {desc, data: [{id, tag_name}]}). */
    private final JsonArray tagGroups = new JsonArray();

    MakeFriendsPaths(BackendState state) {
        addTagGroup("性格", new Object[]{101, "温柔"}, new Object[]{102, "幽默"}, new Object[]{103, "安静"});
        addTagGroup("兴趣", new Object[]{201, "唱歌"}, new Object[]{202, "游戏"}, new Object[]{203, "电影"});
    }

    public synchronized void addFeedType(String value, String name) {
        feedTypes.put(value, new FeedType(name));
    }

    /** Adds an entry at the end of a feed: a card ({uid, nick_name, ...}) for "CARD", a room for "ROOM". */
    public synchronized void addEntry(String feedType, String type, JsonObject body) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add("CARD".equals(type) ? "card" : "room", body.deepCopy());
        feedType(feedType).entries.add(entry);
    }

    public synchronized void addBanner(JsonObject banner) {
        banners.add(banner.deepCopy());
    }

    public synchronized void setCardStatus(long uid, String status) {
        cardStatus.put(uid, status);
    }

    /** The user's own card (UserMakeFriendsInfoBean.CardBean form). */
    public synchronized void setCard(long uid, JsonObject card) {
        cards.put(uid, card.deepCopy());
    }

    /** Adds a group of tags; tags are {id, name} pairs. */
    public synchronized void addTagGroup(String desc, Object[]... tags) {
        JsonObject group = new JsonObject();
        group.addProperty("desc", desc);
        JsonArray data = new JsonArray();
        for (Object[] tag : tags) {
            JsonObject item = new JsonObject();
            item.addProperty("id", (Integer) tag[0]);
            item.addProperty("tag_name", (String) tag[1]);
            data.add(item);
        }
        group.add("data", data);
        tagGroups.add(group);
    }

    public synchronized void setModes(long uid, List<String> userModes) {
        modes.put(uid, new ArrayList<>(userModes));
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        switch (call.path) {
            case OVERVIEW:
                return overview(call.uid);
            case CARD: {
                JsonObject answer = new JsonObject();
                JsonObject card = cards.get(call.longParam("uid", call.uid));
                answer.add("card", card == null ? null : card.deepCopy());
                return answer;
            }
            case CARD_TAGS:
                return cardTags(call);
            case FEEDS:
                return page(feedType(call.required("feed_type")), (int) call.longParam("page", 1),
                        (int) call.longParam("size", FIRST_PAGE_SIZE));
            default:
                return null;
        }
    }

    private JsonObject overview(long uid) {
        JsonObject answer = new JsonObject();
        answer.addProperty("card_status", cardStatus.getOrDefault(uid, "UNEDITED"));
        JsonArray userModes = new JsonArray();
        for (String mode : modes.getOrDefault(uid, new ArrayList<>())) {
            userModes.add(mode);
        }
        answer.add("modes", userModes);
        answer.add("banners", banners.deepCopy());
        JsonArray types = new JsonArray();
        for (Map.Entry<String, FeedType> type : feedTypes.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("name", type.getValue().name);
            json.addProperty("value", type.getKey());
            types.add(json);
        }
        answer.add("feed_types", types);
        answer.add("accompany_tags", tagGroups.deepCopy());
        if (!feedTypes.isEmpty()) {
            answer.add("feeds", page(feedTypes.values().iterator().next(), 1, FIRST_PAGE_SIZE).get("content"));
        }
        return answer;
    }

    private JsonElement cardTags(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        JsonElement ids = call.body().get("tag_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new BackendState.Rejection(1001, "no tags");
        }
        JsonArray cardTags = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject tag = null;
            for (JsonElement group : tagGroups) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("data")) {
                    if (item.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                        tag = item.getAsJsonObject().deepCopy();
                    }
                }
            }
            if (tag == null) {
                throw new BackendState.Rejection(1001, "no such tag: " + id);
            }
            cardTags.add(tag);
        }
        JsonObject card = cards.computeIfAbsent(call.uid, uid -> new JsonObject());
        card.add("card_tags", cardTags);
        return new JsonObject();
    }

    /** The user's own card as the server keeps it, or null. */
    public synchronized JsonObject card(long uid) {
        JsonObject card = cards.get(uid);
        return card == null ? null : card.deepCopy();
    }

    private FeedType feedType(String value) {
        FeedType type = feedTypes.get(value);
        if (type == null) {
            throw new BackendState.Rejection(1001, "no such feed type: " + value);
        }
        return type;
    }

    private static JsonObject page(FeedType type, int page, int size) {
        if (page < 1 || size < 1) {
            throw new BackendState.Rejection(1001, "bad page");
        }
        JsonArray content = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < type.entries.size() && i < from + size; i++) {
            content.add(type.entries.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.addProperty("has_next", from + size < type.entries.size());
        return answer;
    }

    private static final class FeedType {
        final String name;
        final List<JsonObject> entries = new ArrayList<>();

        FeedType(String name) {
            this.name = name;
        }
    }
}
