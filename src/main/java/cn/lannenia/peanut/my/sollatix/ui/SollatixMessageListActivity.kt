/*
 * Hosts a SollatixRecordFragment whose "type" argument is TODAY or HISTORY, and sets up a custom
 * title bar for that type. On the TODAY page, the right title text opens a second instance of the
 * same route with type HISTORY and passes progress_desc along. The HISTORY page shows a more
 * button that asks the fragment in the container to show its clear-all dialog. onCreate also sizes
 * the status-bar spacer view to the real status bar height.
 */
package cn.lannenia.peanut.my.sollatix.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.sollatix.ui.SollatixRecordFragment
import app.core.common.ScreenUtils
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import deeplink.route.RouteNavigator

@Route(path = "/me/sollatix_message_list")
class SollatixMessageListActivity : BaseFragmentActivity() {

    //记录列表的类型(TODAY--今日 HISTORY--历史)
    private var type: String = "TODAY"
    //进度描述
    private var progressDesc: String = ""

    /**
     * Created once for createFragment. The history page's "more" click asks the fragment that the
     * container holds (after a recreation, the restored one), which owns the clear dialog.
     */
    private val fragment = SollatixRecordFragment()

    override fun useDefaultTitleBar(): Boolean {
        return false
    }

    /**
     * Passes the raw intent extra, so without one the fragment gets a null type even though this
     * activity treats it as TODAY.
     */
    override fun createFragment(): Fragment {
        val bundle = Bundle()
        bundle.putString("type", intent.getStringExtra("type"))
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras keep the field defaults, e.g. no "type" gives the TODAY title bar.
        type = intent.getStringExtra("type") ?: type
        progressDesc = intent.getStringExtra("progress_desc") ?: progressDesc
        if (type == "TODAY") {
            setTitleText("搭讪列表")
            setTitleRightText("历史搭讪")
            setMoreVisible(false)
            onTitleRightClick(View.OnClickListener {
                val bundle = Bundle().apply {
                    putString("type", "HISTORY")
                    putString("progress_desc", progressDesc)
                }
                RouteNavigator.navigateTo("/me/sollatix_message_list", bundle)
            })
        } else {
            setTitleText("历史搭讪")
            hideTitleRight()
            setMoreVisible(true)
            setMoreIcon(R.drawable.im_expand_callback)
            onBtnMoreRightClick(View.OnClickListener {
                (supportFragmentManager.findFragmentById(R.id.id_fragment_container) as? SollatixRecordFragment)?.showClearAllDialog()
            })
        }
        setBackButtonType(1)
        setStatusBarBackground(R.color.color_ffffff)

        val viewStatusBar = findViewById<View>(R.id.view_status_bar)
        val params = viewStatusBar.layoutParams
        params.height = ScreenUtils.getStatusBarHeight(this)
    }
}
