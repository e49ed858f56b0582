// Stand-in for master.flame.danmaku.danmaku.model.android.BaseCacheStuffer (DanmakuFlameMaster,
// not served by any registry): measures a comment; its Proxy hears when one is drawn and released.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /** Told before a comment is drawn and when its drawing is let go. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** The width and height (px) that the comment's text takes with the paint. */
    public float[] measure(BaseDanmaku danmaku, TextPaint paint) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        paint.setTextSize(danmaku.textSize);
        return new float[] {paint.measureText(text), paint.getFontSpacing()};
    }
}
