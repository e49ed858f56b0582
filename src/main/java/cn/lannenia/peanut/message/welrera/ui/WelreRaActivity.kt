/*
 * Hosts a WelreRaFragment as the screen for the ARouter path below, with swipe-back turned off and
 * the title bar neither visible nor shown.
 */
package cn.lannenia.peanut.message.welrera.ui

import androidx.fragment.app.Fragment

import app.welrera.ui.WelreRaFragment

import cn.lannenia.peanut.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 小纸条
 */
@Route(path = "/message/watch_small_note")
class WelreRaActivity : BaseFragmentActivity() {

    public override fun createFragment(): Fragment = WelreRaFragment()

    public override fun isSwipeBackEnabled(): Boolean = false

    public override fun isTitleBarVisible(): Boolean = false

    public override fun isTitleBarShown(): Boolean = false
}
