package app.widget.swipecard

/**
 * How a stack of cards shows and swipes: how many cards show, how much each card under the top one
 * is shrunk and moved down, how far a card is dragged before it counts as swiped, and who hears it.
 */
class CardSwipeConfig<T> {
    var showCount: Int = 3
    var scaleGap: Float = 0.05f
    var translationGapDp: Float = 12f
    /** The share of the stack's width a card must travel to be swiped off. */
    var swipeThreshold: Float = 0.3f
    var swipeListener: CardSwipeListener<T>? = null
}
