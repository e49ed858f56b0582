/*
 * Hosts FansFragment in the base fragment activity and adds a two-tab 关注/粉丝 indicator to the app
 * bar. onCreate inflates the tab layout into app_bar. onPostCreate then links that indicator to
 * contentViewPager and may preselect a page from the launching intent.
 */
package cn.lannenia.peanut.my.attention

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.core.main.my.attention.FansFragment
import app.ui.util.dpToPx
import app.ui.util.setupTabIndicator
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import net.lucode.hackware.magicindicator.MagicIndicator

@Route(path = "/main/fans_attentions")
class FansAttentionActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {
        return FansFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.layout_follow_fans_tab, findViewById<ViewGroup>(R.id.app_bar))
    }

    /**
     * Runs after onCreate and onStart, so both the inflated indicator and contentViewPager can be
     * looked up here.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val titles = listOf(
            "关注",
            "粉丝"
        )
        val viewPager = findViewById<ViewPager>(R.id.contentViewPager)
        val magicIndicator = findViewById<MagicIndicator>(R.id.indicator)
        setupTabIndicator(
            this@FansAttentionActivity,
            titles,
            viewPager,
            magicIndicator,
            dpToPx(30),
            selectedTextColorRes = R.color.colorPrimary,
            selectedTextSizeSp = 17f,
            titleSizeSp = 16f
        )
        // The "position" extra picks the starting tab, e.g. 1 opens 粉丝. A missing extra gives 0,
        // and the pager is left on its default page.
        val position = intent.getIntExtra("position", 0)
        if (position != 0) {
            viewPager.currentItem = position
        }
    }
}
