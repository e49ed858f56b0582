package cn.lannenia.peanut.bean.snote;

/**
 * The server's daily small-note limits: fishes, publishes and peeks a day, and the interval and
 * count of notes flying by.
 */
public class WelreRaCountBean {
    private int fishing_cnt;
    private int publish_cnt;
    private int peek_day_count;
    private int fly_interval;
    private int fly_count;

    public int getFishing_cnt() {
        return fishing_cnt;
    }

    public int getPublish_cnt() {
        return publish_cnt;
    }

    public int getPeek_day_count() {
        return peek_day_count;
    }

    public int getFly_interval() {
        return fly_interval;
    }

    public int getFly_count() {
        return fly_count;
    }
}
