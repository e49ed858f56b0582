// Stand-in for DanmakuFlameMaster's DanmakuFactory (not served by any registry): makes comments of
// the scrolling type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** A new comment of the type, or null for a type this stand-in does not make. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        return new BaseDanmaku() {
            @Override
            public int getType() {
                return BaseDanmaku.TYPE_SCROLL_RL;
            }
        };
    }
}
