// Stand-in for master.flame.danmaku.controller.DrawHandler (DanmakuFlameMaster, not served by any
// registry): only its Callback, which DanmakuView calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    /** What a danmaku view tells: it is prepared, its timer moved, an item was shown, drawing ended. */
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
