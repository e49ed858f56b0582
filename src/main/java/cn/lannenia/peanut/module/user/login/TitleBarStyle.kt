package cn.lannenia.peanut.module.user.login

import cn.lannenia.peanut.main.BaseFragmentActivity

/** Title bar looks of a BaseFragmentActivity, as the screens of this package set them. */

/** Colours the title bar with the colour resource colorId. */
fun BaseFragmentActivity.setTitleBarColor(colorId: Int) {
    setStatusBarBackground(colorId)
}

// The title bar's style (setTitleBarStyle) is a member of BaseFragmentActivity.
