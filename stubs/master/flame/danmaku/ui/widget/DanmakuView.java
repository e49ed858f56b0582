// Stand-in for master.flame.danmaku.ui.widget.DanmakuView (DanmakuFlameMaster, not served by any
// registry): a plain View keeping the comments added with their times and the view's clock; it
// draws no scrolling comments. A tap hands the listener the comments shown by then.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    /** The comments added, in the order added (for taps). */
    private final List<BaseDanmaku> added = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private boolean danmakuVisible = true;
    private boolean prepared;
    private boolean drawingCache;
    /** Uptime at which the clock last ran on, or -1 while it stands (not started, paused, released). */
    private long runningSince = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> onTap());
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
        setClickable(true);
        setOnClickListener(v -> onTap());
    }

    /** Takes the parser's comments and the settings; the callback hears prepared(). */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            danmakus = parsed;
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void start() {
        if (prepared && runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        tick();
        runningSince = -1;
    }

    public void resume() {
        start();
    }

    public void release() {
        pause();
        prepared = false;
        danmakus = new Danmakus();
        added.clear();
    }

    public void show() {
        danmakuVisible = true;
    }

    public void hide() {
        danmakuVisible = false;
    }

    /** Shown only while its comments are on and the view itself is shown. */
    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        added.add(item);
    }

    /** The comments added so far. */
    public IDanmakus getCurrentDanmakus() {
        return danmakus;
    }

    /** The view's clock in ms: how long it ran since start, not counting pauses. */
    public long getCurrentTime() {
        tick();
        return timer.currMillisecond;
    }

    private void tick() {
        if (runningSince >= 0) {
            long now = SystemClock.uptimeMillis();
            timer.update(timer.currMillisecond + now - runningSince);
            runningSince = now;
            if (callback != null) {
                callback.updateTimer(timer);
            }
        }
    }

    private void onTap() {
        if (clickListener == null) {
            return;
        }
        long now = getCurrentTime();
        Danmakus shown = new Danmakus();
        if (danmakuVisible) {
            // The stand-in draws nothing: every comment whose time has come counts as under the tap.
            for (BaseDanmaku d : added) {
                if (d.getTime() <= now) {
                    shown.addItem(d);
                }
            }
        }
        if (shown.isEmpty()) {
            clickListener.onViewClick(this);
        } else {
            clickListener.onDanmakuClick(shown);
        }
    }
}
