/*
 * Opens at route /message/watch_small_note and hosts a SmallNoteFragment in a bare screen, telling
 * the base activity to show no title bar, no back button and no immersive status bar.
 */
package cn.lannenia.peanut.module.message.smallnote.ui

import androidx.fragment.app.Fragment

import cn.lannenia.peanut.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import lib.app.main.module.message.smallnote.ui.SmallNoteFragment

@Route(path = "/message/watch_small_note")
class WelreRaActivity : BaseFragmentActivity() {

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun useImmersiveStatusBar(): Boolean {
        return false
    }

    override fun createFragment(): Fragment {
        return SmallNoteFragment()
    }

    override fun showBackButton(): Boolean {
        return false
    }
}
