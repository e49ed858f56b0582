package app.ui.util.clear

/**
 * A value held by AutoClearFactory that lets go of what it holds (listeners, a running animation)
 * when its owner's view goes away.
 */
interface Clearable {
    fun clear()
}
