package cn.lannenia.peanut.view.guide.snote

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.common.CacheUtil
import app.event.toggle.ToggleNextGuiEvent
import app.ui.util.EventBus
import cn.lannenia.peanut.R

/**
 * The first small-note guide: how to throw a note. A tap closes it for good and lets the next guide
 * show.
 */
class PublishWelreRaGuideView(context: Context) : FrameLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(0x99000000.toInt())
        addView(TextView(context).apply { setText(R.string.w9_note_guide_publish) })
        setOnClickListener {
            CacheUtil.putBoolean("guide_small_note_publish", true)
            (parent as? ViewGroup)?.removeView(this)
            EventBus.post(ToggleNextGuiEvent())
        }
    }
}
