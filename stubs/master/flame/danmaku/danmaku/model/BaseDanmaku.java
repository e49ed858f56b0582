// Stand-in for master.flame.danmaku.danmaku.model.BaseDanmaku (DanmakuFlameMaster, not served by
// any registry): one flying comment with the fields the app sets.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    /** A comment that scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public int borderColor;
    /** When the comment appears, in ms of the view's timer. */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public abstract int getType();
}
