// Stand-in for com.fondesa.recyclerviewdivider.DividerBuilder (recycler-view-divider, not served by
// any registry): builds a RecyclerView.ItemDecoration that leaves `size` between items (rows and
// columns of a grid alike), before the first / after the last line only when asked, and fills that
// space with `color` unless it was built as a plain space. Each setter changes this builder and
// returns it.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerBuilder(private val context: Context) {
    private var space = false
    private var color = Color.TRANSPARENT
    private var sizePx = 0
    private var showFirst = false
    private var showLast = false

    /** Leaves the space empty (nothing is drawn in it). */
    fun asSpace(): DividerBuilder = apply { space = true }

    /** The colour (an ARGB value) the space is filled with. */
    fun color(color: Int): DividerBuilder = apply { this.color = color }

    /** The divider's thickness, in pixels unless another TypedValue unit is given. */
    @JvmOverloads
    fun size(size: Int, unit: Int = TypedValue.COMPLEX_UNIT_PX): DividerBuilder = apply {
        sizePx = TypedValue.applyDimension(unit, size.toFloat(), context.resources.displayMetrics).toInt()
    }

    /** Also leaves the space before the first line of items. */
    fun showFirstDivider(): DividerBuilder = apply { showFirst = true }

    /** Also leaves the space after the last line of items. */
    fun showLastDivider(): DividerBuilder = apply { showLast = true }

    fun build(): RecyclerView.ItemDecoration =
        SpaceDecoration(sizePx, if (space) Color.TRANSPARENT else color, showFirst, showLast)

    private class SpaceDecoration(
        private val size: Int,
        color: Int,
        private val showFirst: Boolean,
        private val showLast: Boolean
    ) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 0)
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            if (position == RecyclerView.NO_POSITION || itemCount == 0) {
                return
            }
            val lm = parent.layoutManager
            val vertical = (lm as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            var spans = 1
            var spanIndex = 0
            var spanSize = 1
            var line = position
            var lastLine = itemCount - 1
            if (lm is GridLayoutManager) {
                val lookup = lm.spanSizeLookup
                spans = lm.spanCount
                spanIndex = lookup.getSpanIndex(position, spans)
                spanSize = lookup.getSpanSize(position)
                line = lookup.getSpanGroupIndex(position, spans)
                lastLine = lookup.getSpanGroupIndex(itemCount - 1, spans)
            }
            // Along the lines: space between lines, and before the first / after the last if asked.
            val before = if (line > 0 || showFirst) size else 0
            val after = if (line == lastLine && showLast) size else 0
            // Across a grid's lines: the space between cells, shared so that every cell keeps the same width.
            val start = spanIndex * size / spans
            val end = size - (spanIndex + spanSize) * size / spans
            if (vertical) {
                outRect.set(start, before, end, after)
            } else {
                outRect.set(before, start, after, end)
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (Color.alpha(paint.color) == 0) {
                return
            }
            val lm = parent.layoutManager ?: return
            val bounds = Rect()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                lm.getDecoratedBoundsWithMargins(child, bounds)
                val left = child.left + child.translationX
                val top = child.top + child.translationY
                val right = child.right + child.translationX
                val bottom = child.bottom + child.translationY
                c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), top, paint)
                c.drawRect(bounds.left.toFloat(), bottom, bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
                c.drawRect(bounds.left.toFloat(), top, left, bottom, paint)
                c.drawRect(right, top, bounds.right.toFloat(), bottom, paint)
            }
        }
    }
}
