package cn.lannenia.peanut.view.swipecard

import androidx.recyclerview.widget.RecyclerView
import app.widget.swipecard.CardSwipeConfig
import app.widget.swipecard.helper.CardSwipeHelper

/**
 * Lays the cards of a list as a stack: the first item on top, at most config.showCount cards, each one
 * under it a little smaller and lower. The helper swipes the top card off.
 */
class CardLayoutManager(
    private val helper: CardSwipeHelper,
    private val config: CardSwipeConfig<*>
) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val count = minOf(itemCount, config.showCount)
        val gap = config.translationGapDp * android.content.res.Resources.getSystem().displayMetrics.density
        // The bottom card is added first so that the top card (position 0) is drawn last.
        for (position in count - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            val left = paddingLeft + (this.width - paddingLeft - paddingRight - width) / 2
            val top = paddingTop
            layoutDecoratedWithMargins(view, left, top, left + width, top + height)
            val scale = 1f - position * config.scaleGap
            view.scaleX = scale
            view.scaleY = scale
            view.translationY = position * gap
        }
    }
}
