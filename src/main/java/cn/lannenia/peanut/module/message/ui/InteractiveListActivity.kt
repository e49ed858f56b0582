/*
 * Opens at route /message/interactive/list, places an InteractiveListFragment inside the shared
 * fragment-hosting activity and, once super.onCreate has run, titles it with the
 * message_interactive string.
 */
package cn.lannenia.peanut.module.message.ui

import android.os.Bundle

import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import app.base.mvp.BaseFragment
import app.core.main.message.interactive.InteractiveListFragment

@Route(path = "/message/interactive/list")
class InteractiveListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.message_interactive))
    }

    override fun createFragment(): BaseFragment {
        return InteractiveListFragment()
    }
}
