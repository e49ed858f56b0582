package app.ui.util

import android.content.Context
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/** Tab titles over a pager (MagicIndicator). */
object MagicIndicatorUtils {

    /** One title per page, in the look of setupTabIndicator; a tap on a title shows its page. */
    @JvmStatic
    fun initViewPager(context: Context, titles: List<String>, viewPager: ViewPager, indicator: MagicIndicator) {
        setupTabIndicator(context, titles, viewPager, indicator)
    }
}
