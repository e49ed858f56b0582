package cn.lannenia.peanut.bean;

/**
 * A score of a turtle-soup game: the soup's stars, and either the host's stars or the MVP's uid
 * (the other null).
 */
public class TurtleGameScoreBody {
    private long game_id;
    private float turtle_score;
    private Long mvp_uid;
    private Float host_score;

    public long getGame_id() { return game_id; }
    public void setGame_id(long game_id) { this.game_id = game_id; }
    public float getTurtle_score() { return turtle_score; }
    public void setTurtle_score(float turtle_score) { this.turtle_score = turtle_score; }
    public Long getMvp_uid() { return mvp_uid; }
    public void setMvp_uid(Long mvp_uid) { this.mvp_uid = mvp_uid; }
    public Float getHost_score() { return host_score; }
    public void setHost_score(Float host_score) { this.host_score = host_score; }
}
