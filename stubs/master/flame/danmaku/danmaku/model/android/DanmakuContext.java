// Stand-in for master.flame.danmaku.danmaku.model.android.DanmakuContext (DanmakuFlameMaster, not
// served by any registry): the settings of a danmaku view and its comment factory.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter here only stores its value; DanmakuFlameMaster's setters also pass the change on to
 * its filters, factory and views.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1f;
    public int danmakuStyle;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public BaseCacheStuffer cacheStuffer;
    public BaseCacheStuffer.Proxy cacheStufferProxy;
    /** Per comment type, the most lines shown; per type, whether comments may overlap. */
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float[] values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlapping.clear();
        if (pairs != null) {
            overlapping.putAll(pairs);
        }
        return this;
    }
}
