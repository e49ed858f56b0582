// Stand-in for master.flame.danmaku.controller.IDanmakuView (DanmakuFlameMaster, not served by any
// registry): only its click listener.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    /** Taps on the view: on items (the items under the tap), long taps, a tap on no item. */
    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
