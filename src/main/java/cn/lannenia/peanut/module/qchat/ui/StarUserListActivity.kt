/*
 * Shows the members of one star, split into role tabs. onCreate reads star_id, wires the title bar
 * and pager, then asks the presenter for the tab list. The presenter answers through
 * onTitleBarLoaded, which stores the role bars and the member_admin value before calling
 * setupPages. setupPages turns each bar into a StarUserListFragment page whose arguments carry
 * starId, the role and memberAdmin, so both fields must be filled before it runs.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.qchat.BarBean
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean

import com.alibaba.android.arouter.facade.annotation.Route

import lib.core.app.account.AccountManager
import lib.core.app.databinding.ActivityStarUserListBinding
import lib.core.app.module.qchat.fragment.StarUserListFragment
import lib.core.app.module.qchat.presenter.StarUserListPresenter
import lib.core.app.module.qchat.view.StarUserListView
import lib.app.main.util.ResUtil
import lib.core.common.DensityUtils
import lib.core.common.indicator.helper.MagicIndicatorHelper
import lib.core.common.pager.PagerItemAdapter
import lib.core.common.pager.item.PagerItemBuilder
import lib.core.common.statistics.StatisticsUtils

import org.json.JSONObject

@Route(path = "/main/STAR_USER_LIST")
class StarUserListActivity : MVPBaseActivity<StarUserListPresenter, StarUserListView>(), StarUserListView, View.OnClickListener {
    /**
     * Read from the star_id extra in onCreate and left at 0 when the extra is absent; it goes both
     * to the title-bar request and into every page's arguments.
     */
    private var starId: Long = 0L
    /**
     * Copied from the title-bar response before setupPages runs, so the page arguments get the
     * loaded value rather than 0.
     */
    private var memberAdmin: Int = 0
    private var barList: List<BarBean>? = null
    private lateinit var binding: ActivityStarUserListBinding
    /**
     * Filled in bar order by setupPages and handed to the indicator, so title i labels pager page
     * i.
     */
    private val pageTitles = mutableListOf<String>()     // 标题


    override fun buildStatisticsParams(): JSONObject {
        return StatisticsUtils.buildJSONObject(-20, 6)
    }

    override fun getPresenterClass() = StarUserListPresenter::class.java

    override fun getViewClass() = StarUserListView::class.java

    /**
     * Requests the tabs for the signed-in user and this star; the result arrives later through
     * onTitleBarLoaded.
     */
    fun loadTitleBar() {
        presenter.getStarUserTitleBar(AccountManager.getUserId(), starId)
    }


    fun initViews() {
        binding.includeTitleBar.tvTitle.setText(R.string.star_all_user)
        binding.includeTitleBar.tvTitle.textSize = 17f
        binding.includeTitleBar.btnBack.setOnClickListener(this)
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
    }

    fun setupPages() {
        val bars = barList
        if (bars != null) {
            val pagerBuilder = PagerItemBuilder(this)
            bars.forEachIndexed { index, item ->       //  分类 标题
                val args = Bundle()
                args.putLong("star_id", starId)
                args.putLong("ROLE_ID", item.role_id)
                args.putString("ROLE_TYPE", item.type)
                args.putInt("member_admin", memberAdmin)
                args.putBoolean("IS_USER_LIST", true)
                // The first bar's own name is ignored and its tab always gets the fixed
                // all-members label; later bars use their name.
                if (index == 0) {
                    pageTitles.add("所有成员")
                    pagerBuilder.add("所有成员", StarUserListFragment::class.java, args)
                } else {
                    pageTitles.add(item.name)
                    pagerBuilder.add(item.name, StarUserListFragment::class.java, args)
                }
            }
            val magicIndicator = binding.magicIndicator
            MagicIndicatorHelper.setup(
                this, magicIndicator, binding.viewPager,
                pageTitles,
                false, R.color.color_FFA8A8A8,
                15, R.color.color_FFE16868,
                R.color.color_FFFF5E5E, DensityUtils.dp2px(this, 5f),
                Typeface.DEFAULT_BOLD, 0, false,
                14f, 14f
            )
            binding.viewPager.adapter = PagerItemAdapter(supportFragmentManager, pagerBuilder.build())
            // Selects the first page after 500 ms, once the adapter and indicator are attached.
            binding.viewPager.postDelayed({
                binding.viewPager.currentItem = 0
            }, 500)
        }
    }

    class PageChangeListener : ViewPager.SimpleOnPageChangeListener()

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_back) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        starId = intent.getLongExtra("star_id", 0)
        initViews()
        loadTitleBar()
    }

    /**
     * On success shows msg, or the generic success text when msg is null or empty; on failure
     * always shows the network-error text and ignores msg.
     */
    override fun showToast(msg: String?, isHttpSuc: Boolean) {
        if (isHttpSuc) ResUtil.toast(if (TextUtils.isEmpty(msg)) getString(R.string.request_success) else msg)
        else ResUtil.toast(getString(R.string.network_error))
    }

    /**
     * A null bean leaves the screen with no pages.
     */
    override fun onTitleBarLoaded(bean: StarUserListTitleBarBean?) {
        bean?.let {
            barList = bean.bar
            memberAdmin = bean.member_admin
            setupPages()
        }
    }
}
