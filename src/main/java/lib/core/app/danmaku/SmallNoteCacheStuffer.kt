package lib.core.app.danmaku

import android.content.Context
import android.text.TextPaint
import common.DensityUtil
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

/**
 * Measures the small-note hints of the writing screen as pills: the text with a margin of 12 dp
 * left and right and 6 dp above and below.
 */
class SmallNoteCacheStuffer(context: Context) : BaseCacheStuffer() {

    private val paddingH = DensityUtil.dp2px(context, 12f).toFloat()
    private val paddingV = DensityUtil.dp2px(context, 6f).toFloat()

    override fun measure(danmaku: BaseDanmaku, paint: TextPaint): FloatArray {
        val size = super.measure(danmaku, paint)
        return floatArrayOf(size[0] + 2 * paddingH, size[1] + 2 * paddingV)
    }
}
