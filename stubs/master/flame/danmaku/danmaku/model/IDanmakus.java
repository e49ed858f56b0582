// Stand-in for master.flame.danmaku.danmaku.model.IDanmakus (DanmakuFlameMaster, not served by any
// registry): a collection of comments ordered by time.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    /** The first comment by time, or null. */
    BaseDanmaku first();

    /** The last comment by time, or null. */
    BaseDanmaku last();
}
