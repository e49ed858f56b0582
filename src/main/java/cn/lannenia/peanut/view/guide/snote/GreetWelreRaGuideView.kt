package cn.lannenia.peanut.view.guide.snote

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.common.CacheUtil
import cn.lannenia.peanut.R

/**
 * The second small-note guide: how to greet a note's writer. A tap closes it for good.
 */
class GreetWelreRaGuideView(context: Context) : FrameLayout(context) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(0x99000000.toInt())
        addView(TextView(context).apply { setText(R.string.w9_note_guide_greet) })
        setOnClickListener {
            CacheUtil.putBoolean("guide_small_note_greet", true)
            (parent as? ViewGroup)?.removeView(this)
        }
    }
}
