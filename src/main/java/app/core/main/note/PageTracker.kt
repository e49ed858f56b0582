package app.core.main.note

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.lannenia.peanut.R
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The small-note (WelreRa) entrance that floats over a page: one at a time, bound into the page's
 * container view; a tap opens the small-note screen with the page it was tapped on as source.
 */
object PageTracker {
    private var container: FrameLayout? = null
    private var entrance: View? = null
    private var pageSource: String = ""

    /** Shows the entrance in the given container (moving it from the page that had it before). */
    fun bindEntranceView(view: FrameLayout?) {
        view ?: return
        if (container !== view) {
            releaseEntrance()
        }
        container = view
        val shown = entrance ?: ImageView(view.context).apply {
            id = R.id.small_note_entrance
            setImageResource(R.drawable.small_note_entrance)
            setOnClickListener {
                ARouter.getInstance().build("/message/watch_small_note")
                    .withString("source", pageSource)
                    .navigation()
            }
        }.also { entrance = it }
        if (shown.parent == null) {
            view.addView(shown, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        shown.visibility = View.VISIBLE
    }

    /** The page the entrance is on now, sent with the tap. */
    fun setPageSource(source: String) {
        pageSource = source
    }

    fun hideEntrance() {
        entrance?.visibility = View.GONE
    }

    /** Takes the entrance out of its container, so that the page can go without it. */
    fun releaseEntrance() {
        val shown = entrance
        if (shown != null) {
            (shown.parent as? ViewGroup)?.removeView(shown)
        }
        entrance = null
        container = null
    }
}
