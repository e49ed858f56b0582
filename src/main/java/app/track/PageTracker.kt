package app.track

import android.os.SystemClock
import android.view.View
import app.common.Logger
import java.lang.ref.WeakReference

/**
 * Time spent on a page: startPage opens a page (bound to the view shown for it), pause closes it
 * and logs how long it was shown, reset forgets it. One page at a time.
 */
object PageTracker {

    private const val TAG = "PageTracker"

    private var view: WeakReference<View>? = null
    private var page: String? = null
    private var startedAt = 0L

    /** The view the next page is shown in. */
    fun bind(view: View?) {
        this.view = view?.let { WeakReference(it) }
    }

    /** Opens a page; one still open is closed first. */
    fun startPage(pageId: String) {
        pause()
        page = pageId
        startedAt = SystemClock.elapsedRealtime()
    }

    /** Closes the open page, logging its time; nothing when none is open. */
    fun pause() {
        val current = page ?: return
        if (startedAt > 0) {
            val shown = view?.get() != null
            Logger.log(TAG, "page $current ${SystemClock.elapsedRealtime() - startedAt} ms" + if (shown) "" else " (view gone)")
        }
        startedAt = 0L
    }

    /** Forgets the page and its view. */
    fun reset() {
        page = null
        view = null
        startedAt = 0L
    }

}
