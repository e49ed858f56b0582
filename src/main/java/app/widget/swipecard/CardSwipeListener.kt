package app.widget.swipecard

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears a stack of cards: a card dragged (return true to have handled its drawing), a card swiped off
 * the stack, the stack emptied.
 */
interface CardSwipeListener<T> {
    fun onCardsEmpty()

    fun onCardSwiped(holder: RecyclerView.ViewHolder, item: T, position: Int)

    fun onCardMoved(holder: RecyclerView.ViewHolder, dx: Float, dy: Float, direction: Int): Boolean
}
