package cn.lannenia.peanut.module.user.login

import android.graphics.Color
import android.widget.TextView
import cn.lannenia.peanut.main.BaseFragmentActivity

/** Title bar looks of a BaseFragmentActivity, as the screens of this package set them. */

/** Colours the title bar with the colour resource colorId. */
fun BaseFragmentActivity.setTitleBarColor(colorId: Int) {
    setStatusBarBackground(colorId)
}

/** Style 1: light content (title, back and right texts white) for a dark bar; 0: the default dark content. */
fun BaseFragmentActivity.setTitleBarStyle(style: Int) {
    val color = if (style == TITLE_BAR_LIGHT) Color.WHITE else Color.BLACK
    listOf<TextView>(mTvTitle, btnBack, mTvTitleRight).forEach { it.setTextColor(color) }
}

const val TITLE_BAR_LIGHT = 1
