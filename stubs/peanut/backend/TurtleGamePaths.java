// Stand-in for the app's backend server: the turtle-soup game paths of a room
// (app.lantaren.repository.TurtleGameService), with the games and their scores in memory, and the
// treasure boxes of a user's game record (app.room.treasure.BoxManager), and the heart rates of a
// live record's seats (app.dialog.LantaRenHeartBeatDialog).
package peanut.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>GET api/auth/hgt/turtle/list (page from 1, degree_id, classify_id, attribute_id; 0 leaves a filter
 * open): a page of the soups, {degrees, classifications, attributes, content, has_next}; each label row
 * starts with "全部" (id 0)</li>
 * <li>POST api/auth/hgt/game/create (turtle_id, live_record_id): starts a game of that soup, answering
 * {game_id, turtle_id, name, conundrum, answer, clues} from the soup of the stock</li>
 * <li>POST api/auth/hgt/game/score (game_id, turtle_score, mvp_uid or host_score): the session's
 * user scores a game once; the answer carries the game's reward text</li>
 * </ul>
 * <li>POST voice_room/game/box without id: the session user's treasure boxes,
 * {record_id, boxes: [{id, status, countdown, reward}]}: status 0 and the ms left while a box is
 * not yet open, 1 open, 2 claimed (with its reward)</li>
 * <li>POST voice_room/game/box (id): claims an open box of the session user once, answering its
 * reward {name, icon, count}</li>
 * </ul>
 * <ul>
 * <li>POST voice_room/heart_rate/switch (live_record_id, open): the room's owner turns the heart-rate
 * display on or off (off sets every rate to zero); voice_room/heart_rate/clear (live_record_id,
 * indexes): the owner sets the rates of the users on those seats to zero (display off: 1003). Both
 * answer {voice_room_dynamic_data: {version, heart_rate: {status 1 on / 0 off, heart_rate_list:
 * [{uid, heart_rate}] of the seated users}}}</li>
 * </ul>
 * <ul>
 * <li>Soups are put in the stock with {@link #addTurtle}; games are set up when a room starts one
 * (create) or by the server: {@link #addGame}. A user's boxes are given with {@link #addBoxes}.</li>
 * </ul>
 */
public final class TurtleGamePaths implements PathGroup {

    /** One game and the scores given to it. */
    public static final class Game {
        public final long id;
        public final String reward;
        /** uid to the score it gave: the soup's stars, the host's stars (or null) and the MVP (or 0). */
        public final Map<Long, JsonObject> scores = new HashMap<>();

        Game(long id, String reward) {
            this.id = id;
            this.reward = reward;
        }
    }

    /** One soup of the stock, with the ids of its difficulty, classification and attribute labels. */
    public static final class Turtle {
        final int id;
        final String name;
        final String conundrum;
        final String answer;
        final double score;
        final int degree;
        final int classify;
        final int attribute;
        /** The clues the host may make public one by one during a game. */
        final List<String> clues;

        Turtle(int id, String name, String conundrum, String answer, double score, int degree, int classify, int attribute,
               List<String> clues) {
            this.clues = clues;
            this.id = id;
            this.name = name;
            this.conundrum = conundrum;
            this.answer = answer;
            this.score = score;
            this.degree = degree;
            this.classify = classify;
            this.attribute = attribute;
        }
    }

    /** One treasure box: open from opensAt (ms since the epoch), with the reward it holds. */
    public static final class Box {
        public final long id;
        final long opensAt;
        final String rewardName;
        final String rewardIcon;
        final int rewardCount;
        public boolean claimed;

        Box(long id, long opensAt, String rewardName, String rewardIcon, int rewardCount) {
            this.id = id;
            this.opensAt = opensAt;
            this.rewardName = rewardName;
            this.rewardIcon = rewardIcon;
            this.rewardCount = rewardCount;
        }

        JsonObject reward() {
            JsonObject reward = new JsonObject();
            reward.addProperty("name", rewardName);
            reward.addProperty("icon", rewardIcon);
            reward.addProperty("count", rewardCount);
            return reward;
        }
    }

    private static final int PAGE_SIZE = 10;

    /** uid to the record id of the user's boxes, and to the boxes in order. */
    private final Map<Long, Long> boxRecords = new HashMap<>();
    private final Map<Long, List<Box>> boxes = new HashMap<>();
    private long nextBoxId = 1;

    private final Map<Long, Game> games = new HashMap<>();
    private final List<Turtle> turtles = new ArrayList<>();
    /** Label id to name, per row: degrees, classifications, attributes. */
    private final List<Map<Integer, String>> labels = Arrays.asList(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
    private long nextGameId = 1;

    /** A live record's heart-rate display: on or off, each user's rate, and a version a change. */
    public static final class HeartRates {
        public boolean open;
        public final Map<Long, Integer> rates = new HashMap<>();
        long version;
    }

    private final RoomPaths rooms;
    private final Map<Long, HeartRates> heartRates = new HashMap<>();

    public TurtleGamePaths(BackendState state, RoomPaths rooms) {
        this.rooms = rooms;
    }

    /** The heart-rate state of a live record (made on first use). */
    public synchronized HeartRates heartRates(long liveRecordId) {
        return heartRates.computeIfAbsent(liveRecordId, id -> new HeartRates());
    }

    private JsonElement heartRate(BackendServer.Call call, boolean clear) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        long record = call.longParam("live_record_id", 0);
        RoomPaths.Room room = rooms.roomOfRecord(record);
        if (room == null) {
            throw new BackendState.Rejection(1004, "房间不存在");
        }
        if (room.owner != call.uid) {
            throw new BackendState.Rejection(1003, "只有房主可以操作");
        }
        HeartRates hearts = heartRates(record);
        if (clear) {
            if (!hearts.open) {
                throw new BackendState.Rejection(1003, "心动值未开启");
            }
            JsonElement indexes = call.body() == null ? null : call.body().get("indexes");
            if (indexes == null || !indexes.isJsonArray() || indexes.getAsJsonArray().size() == 0) {
                throw new BackendState.Rejection(1001, "no seats");
            }
            for (JsonElement index : indexes.getAsJsonArray()) {
                int seat = index.getAsInt();
                if (seat >= 0 && seat < room.seatUid.length && room.seatUid[seat] != 0) {
                    hearts.rates.put(room.seatUid[seat], 0);
                }
            }
        } else {
            hearts.open = Boolean.parseBoolean(call.required("open"));
            if (!hearts.open) {
                hearts.rates.clear();
            }
        }
        hearts.version++;
        JsonObject heart = new JsonObject();
        heart.addProperty("status", hearts.open ? 1 : 0);
        JsonArray list = new JsonArray();
        for (long uid : room.seatUid) {
            if (uid == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("uid", uid);
            item.addProperty("heart_rate", String.valueOf(hearts.rates.getOrDefault(uid, 0)));
            list.add(item);
        }
        heart.add("heart_rate_list", list);
        JsonObject data = new JsonObject();
        data.addProperty("version", hearts.version);
        data.add("heart_rate", heart);
        JsonObject answer = new JsonObject();
        answer.add("voice_room_dynamic_data", data);
        return answer;
    }

    public synchronized Game addGame(long id, String reward) {
        Game game = new Game(id, reward);
        games.put(id, game);
        return game;
    }

    /**
     * Gives the user a game record with one box per countdown (ms from now until it opens, 0 or
     * less: open now); each holds count of the named reward.
     */
    public synchronized List<Box> addBoxes(long uid, long recordId, String rewardName, int count, long... countdowns) {
        List<Box> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (long countdown : countdowns) {
            list.add(new Box(nextBoxId++, now + countdown, rewardName, "", count));
        }
        boxRecords.put(uid, recordId);
        boxes.put(uid, list);
        return list;
    }

    private JsonElement boxes(BackendServer.Call call) {
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        List<Box> own = boxes.getOrDefault(call.uid, new ArrayList<>());
        long now = System.currentTimeMillis();
        if (call.param("id") != null) {
            long id = call.longParam("id", -1);
            for (Box box : own) {
                if (box.id != id) {
                    continue;
                }
                if (box.claimed) {
                    throw new BackendState.Rejection(1409, "宝箱已领取");
                }
                if (now < box.opensAt) {
                    throw new BackendState.Rejection(1003, "宝箱还未开启");
                }
                box.claimed = true;
                return box.reward();
            }
            throw new BackendState.Rejection(1404, "宝箱不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("record_id", boxRecords.getOrDefault(call.uid, 0L));
        JsonArray array = new JsonArray();
        for (Box box : own) {
            JsonObject item = new JsonObject();
            item.addProperty("id", box.id);
            item.addProperty("status", box.claimed ? 2 : now >= box.opensAt ? 1 : 0);
            item.addProperty("countdown", Math.max(0L, box.opensAt - now));
            if (box.claimed) {
                item.add("reward", box.reward());
            }
            array.add(item);
        }
        answer.add("boxes", array);
        return answer;
    }

    public synchronized Game game(long id) {
        return games.get(id);
    }

    /**
     * Puts a soup in the stock; each label is an {id, name} of its row (degree, classify, attribute); the
     * clues are handed to each game of it.
     */
    public synchronized void addTurtle(int id, String name, String conundrum, String answer, double score,
                                       Object[] degree, Object[] classify, Object[] attribute, String... clues) {
        Object[][] rows = {degree, classify, attribute};
        for (int i = 0; i < rows.length; i++) {
            labels.get(i).put((Integer) rows[i][0], (String) rows[i][1]);
        }
        turtles.add(new Turtle(id, name, conundrum, answer, score, (Integer) degree[0], (Integer) classify[0], (Integer) attribute[0],
                Arrays.asList(clues)));
    }

    private JsonArray labelRow(int row) {
        JsonArray array = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", "全部");
        array.add(all);
        for (Map.Entry<Integer, String> label : labels.get(row).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", label.getKey());
            item.addProperty("name", label.getValue());
            array.add(item);
        }
        return array;
    }

    private JsonElement list(BackendServer.Call call) {
        long degree = call.longParam("degree_id", 0);
        long classify = call.longParam("classify_id", 0);
        long attribute = call.longParam("attribute_id", 0);
        List<Turtle> found = new ArrayList<>();
        for (Turtle turtle : turtles) {
            if ((degree == 0 || turtle.degree == degree) && (classify == 0 || turtle.classify == classify)
                    && (attribute == 0 || turtle.attribute == attribute)) {
                found.add(turtle);
            }
        }
        int from = (int) Math.max(0, (call.longParam("page", 1) - 1) * PAGE_SIZE);
        JsonArray content = new JsonArray();
        for (Turtle turtle : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", turtle.id);
            item.addProperty("name", turtle.name);
            item.addProperty("score", turtle.score);
            item.addProperty("conundrum", turtle.conundrum);
            JsonArray tags = new JsonArray();
            tags.add(labels.get(0).get(turtle.degree));
            tags.add(labels.get(1).get(turtle.classify));
            tags.add(labels.get(2).get(turtle.attribute));
            item.add("labels", tags);
            content.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("degrees", labelRow(0));
        answer.add("classifications", labelRow(1));
        answer.add("attributes", labelRow(2));
        answer.add("content", content);
        answer.addProperty("has_next", from + PAGE_SIZE < found.size());
        return answer;
    }

    private JsonElement create(BackendServer.Call call) {
        long turtleId = call.longParam("turtle_id", 0);
        if (call.longParam("live_record_id", 0) <= 0) {
            throw new BackendState.Rejection(1001, "no live record");
        }
        for (Turtle turtle : turtles) {
            if (turtle.id == turtleId) {
                Game game = addGame(nextGameId++, "");
                JsonObject answer = new JsonObject();
                answer.addProperty("game_id", game.id);
                answer.addProperty("turtle_id", turtle.id);
                answer.addProperty("name", turtle.name);
                answer.addProperty("conundrum", turtle.conundrum);
                answer.addProperty("answer", turtle.answer);
                JsonArray clues = new JsonArray();
                turtle.clues.forEach(clues::add);
                answer.add("clues", clues);
                return answer;
            }
        }
        throw new BackendState.Rejection(1404, "汤面不存在");
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
        if ("voice_room/game/box".equals(call.path)) {
            return boxes(call);
        }
        if ("voice_room/heart_rate/switch".equals(call.path) || "voice_room/heart_rate/clear".equals(call.path)) {
            return heartRate(call, call.path.endsWith("clear"));
        }
        if ("api/auth/hgt/turtle/list".equals(call.path)) {
            return list(call);
        }
        if ("api/auth/hgt/game/create".equals(call.path)) {
            if (!call.isPost()) {
                throw new BackendState.Rejection(405, "POST only");
            }
            return create(call);
        }
        if (!"api/auth/hgt/game/score".equals(call.path)) {
            return null;
        }
        if (!call.isPost()) {
            throw new BackendState.Rejection(405, "POST only");
        }
        Game game = games.get(call.longParam("game_id", -1));
        if (game == null) {
            throw new BackendState.Rejection(1404, "游戏不存在");
        }
        double turtle = Double.parseDouble(call.required("turtle_score"));
        String host = call.param("host_score");
        long mvp = call.longParam("mvp_uid", 0);
        if (turtle < 0 || turtle > 5 || (host != null && (Double.parseDouble(host) < 0 || Double.parseDouble(host) > 5))) {
            throw new BackendState.Rejection(1001, "score out of range");
        }
        if (turtle <= 0 && mvp <= 0 && (host == null || Double.parseDouble(host) <= 0)) {
            throw new BackendState.Rejection(1001, "nothing scored");
        }
        if (game.scores.containsKey(call.uid)) {
            throw new BackendState.Rejection(1409, "已评分");
        }
        JsonObject score = new JsonObject();
        score.addProperty("turtle_score", turtle);
        if (host != null) {
            score.addProperty("host_score", Double.parseDouble(host));
        }
        score.addProperty("mvp_uid", mvp);
        game.scores.put(call.uid, score);
        JsonObject answer = new JsonObject();
        answer.addProperty("reward", game.reward);
        return answer;
    }
}
