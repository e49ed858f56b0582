package app.widget.swipecard

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The swipe rules of a stack of cards over its data: only the top card (position 0) moves, left or
 * right; a card swiped off leaves the data, and its listener hears of it (and of the stack emptied).
 */
class CardSwipeDataSource<T>(
    private val recyclerView: RecyclerView,
    private val data: MutableList<T>,
    private val config: CardSwipeConfig<T>
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val swipe = if (viewHolder.bindingAdapterPosition == 0) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(0, swipe)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = config.swipeThreshold

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position < 0 || position >= data.size) return
        val item = data.removeAt(position)
        viewHolder.itemView.rotation = 0f
        recyclerView.adapter?.notifyItemRemoved(position)
        config.swipeListener?.onCardSwiped(viewHolder, item, position)
        if (data.isEmpty()) config.swipeListener?.onCardsEmpty()
    }

    override fun onChildDraw(
        c: android.graphics.Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val direction = if (dX < 0) ItemTouchHelper.LEFT else ItemTouchHelper.RIGHT
        if (config.swipeListener?.onCardMoved(viewHolder, dX, dY, direction) == true) return
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
