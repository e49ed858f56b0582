/*
 * Hosts a tabbed pager with one MyPackageFragment page for each backpack type returned by
 * InitUtils.getBackpackTypeList(). Each page receives the uid from the launching intent and that
 * type's key. initViews styles the title bar, registers the page listener and then calls
 * setupViewPager, which builds the pages, the tab titles and the indicator list in the same loop
 * order so their indexes line up. The page listener and the initial selection both leave only the
 * selected tab's indicator undarkened.
 */
package cn.lannenia.peanut.my

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.core.common.fragment.FragmentPagerItemAdapter
import app.core.common.fragment.FragmentPagerItems.FragmentPagerItemsBuilder
import lib.core.common.statistics.StatisticsUtils
import app.ui.binding.ViewPagerBinding
import app.core.main.util.InitUtils
import app.ui.util.dpToPx
import app.ui.util.getResColor
import app.ui.util.setupTabIndicator
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.view.indicator.CommonTitleIndicator
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

/**
 * 我的背包
 */
@Route(path = "/me/back_pack")
class MyPackageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Taken from the "uid" intent extra in onCreate, 0 when absent, and copied unchanged into
     * every page's arguments.
     */
    private var uid: Long = 0
    private val titles = mutableListOf<String>()

    /**
     * Handed to setupTabIndicator and afterwards indexed by page position, so entry i is treated
     * as the indicator of tab i.
     */
    private val indicators: MutableList<CommonTitleIndicator> by lazy { mutableListOf<CommonTitleIndicator>() }

    private lateinit var mBinding: ViewPagerBinding

    override fun getStatParams(): JSONObject {
        return StatisticsUtils.buildJSON(
            -20,
            StatisticsUtils.md.md_6
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ViewPagerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Read before initViews because setupViewPager copies uid into each page's arguments.
        uid = intent.getLongExtra("uid", 0)
        initViews()
    }

    private fun initViews() {
        mBinding.titleBarInclude.btnBack.setButtonType(3)
        mBinding.titleBarInclude.tvTitle.setText(R.string.text_back_pack)
        mBinding.titleBarInclude.tvTitle.textSize = 18f
        mBinding.titleBarInclude.tvTitle.setTextColor(getResColor(R.color.color_666666))
        mBinding.titleBarInclude.btnBack.setOnClickListener(this)
        mBinding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val adapter = mBinding.viewPager.adapter as FragmentPagerItemAdapter
                val fragment = adapter.getItem(position)
                if (fragment is MyPackageFragment) {
                    for ((index, indicator) in indicators.withIndex()) {
                        // Darkens every tab except the selected one; e.g. selecting page 2 of 4
                        // calls setDark2(true) on 0, 1 and 3 and setDark2(false) on 2.
                        indicator.setDark2(index != position)
                    }
                }
            }

        })
        setupViewPager()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }

    private fun setupViewPager() {
        val creator = FragmentPagerItemsBuilder(this)
        // Index of the first page shown: the type whose key is "ALL", or 0 if no key matches.
        var pos = 0
        InitUtils.getBackpackTypeList().forEachIndexed { index, bean ->
            if (bean.key == "ALL") {
                pos = index
            }
            val args = Bundle()
            args.putLong("uid", this.uid)
            args.putString("title_type", bean.key)
            MyPackageFragment().apply { arguments = args }
            // Page order, tab titles and pos all follow the list order, with bean.value as the
            // title and bean.key sent as title_type.
            creator.add(bean.value, MyPackageFragment::class.java, args)
            titles.add(bean.value)
        }
        setupTabIndicator(
            this, titles,
            mBinding.viewPager,
            mBinding.indicator,
            dpToPx(15), true,
            R.color.color_666666,
            R.color.color_333333,
            17f, 15f,
            dpToPx(21), indicators
        )
        mBinding.viewPager.adapter = FragmentPagerItemAdapter(supportFragmentManager, creator.build())
        // The switch to pos waits 500 ms after the adapter is set, while the indicator below is
        // undarkened at once.
        mBinding.viewPager.postDelayed({
            mBinding.viewPager.currentItem = pos
        }, 500)
        indicators[pos].setDark2(false)
    }

}
