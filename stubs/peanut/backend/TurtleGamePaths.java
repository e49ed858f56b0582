// Stand-in for the app's backend server: the turtle-soup game paths of a room
// (app.lantaren.repository.TurtleGameService), with the games and their scores in memory.
package peanut.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths:
 * <ul>
 * <li>POST api/auth/hgt/game/score (game_id, turtle_score, mvp_uid or host_score): the session's
 * user scores a game once; the answer carries the game's reward text</li>
 * </ul>
 * Games are set up by the server when a room starts one: {@link #addGame}.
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

    private final Map<Long, Game> games = new HashMap<>();

    public TurtleGamePaths(BackendState state) {
    }

    public synchronized Game addGame(long id, String reward) {
        Game game = new Game(id, reward);
        games.put(id, game);
        return game;
    }

    public synchronized Game game(long id) {
        return games.get(id);
    }

    @Override
    public synchronized JsonElement answer(BackendServer.Call call) {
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
