/*
 * Hosts a PrettyNumListFragment inside the base fragment activity. createFragment supplies the
 * fragment, and onCreate styles the title bar before calling attachFragment. isToolbarEnabled
 * returns false, turning off the base toolbar.
 */
package cn.lannenia.peanut.module.pretty.ui.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity
import shared.platform.app.module.pretty.ui.mine.PrettyNumListFragment
import lib.app.main.util.ResUtil

/**
 * 用户靓号列表页
 */
class MinePrettyNumListActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {
        return PrettyNumListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(ResUtil.getString(R.string.str_user_course_packages))
        setTitleBarBackground(R.color.white)
        setTitleBarStyle(3)
        setTitleTextColor(R.color.font_color_1)
        // Runs last, after super.onCreate and every title bar setting, so the fragment attaches to
        // an already styled screen.
        attachFragment()
    }

    override fun isToolbarEnabled(): Boolean = false
}
