/*
 * Opens the medal wall for one user as a MedalWallFragment, with no title bar and no swipe-back,
 * passing the targetUid extra through.
 */
package cn.lannenia.peanut.module.user.medal

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.main.BaseFragmentActivity
import shared.core.app.module.user.medal.ui.MedalWallFragment

class MedalWallActivity : BaseFragmentActivity() {
    override fun isTitleBarShown(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun createFragment(): Fragment {
        // A missing extra yields 0L, which is passed on unchanged.
        val targetUid = intent.getLongExtra("targetUid", 0L)
        return MedalWallFragment().apply {
            arguments = bundleOf("targetUid" to targetUid)
        }
    }
}
