package cn.lannenia.peanut.bean;

/**
 * The body of a new turtle-soup game: the soup picked and the room's live record it is played in.
 */
public class CreateTurtleGameBody {
    private int turtle_id;
    private long live_record_id;

    public int getTurtle_id() { return turtle_id; }
    public void setTurtle_id(int turtle_id) { this.turtle_id = turtle_id; }
    public long getLive_record_id() { return live_record_id; }
    public void setLive_record_id(long live_record_id) { this.live_record_id = live_record_id; }
}
