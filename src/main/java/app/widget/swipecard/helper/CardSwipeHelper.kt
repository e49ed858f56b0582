package app.widget.swipecard.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.widget.swipecard.CardSwipeDataSource

/**
 * Swipes the top card of a stack (the rules of its CardSwipeDataSource) in the list it is attached to.
 */
class CardSwipeHelper(dataSource: CardSwipeDataSource<*>) : ItemTouchHelper(dataSource) {

    private var recyclerView: RecyclerView? = null

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        attachToRecyclerView(recyclerView)
    }

    /** Shows or hides the top card (View.VISIBLE, View.GONE, ...). */
    fun setVisibility(visibility: Int) {
        recyclerView?.findViewHolderForAdapterPosition(0)?.itemView?.visibility = visibility
    }
}
