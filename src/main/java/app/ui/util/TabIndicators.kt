package app.ui.util

import android.content.Context
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * setupTabIndicator on this context, with the names the gift wall gives the titles' colours
 * (color resource ids) and text sizes (sp).
 */
fun Context.setupTabIndicator(
    titles: List<String>,
    viewPager: ViewPager,
    indicator: MagicIndicator,
    tabSpacing: Int,
    bold: Boolean,
    normalColor: Int,
    selectedColor: Int,
    normalSize: Float,
    selectedSize: Float
) = setupTabIndicator(this, titles, viewPager, indicator, tabSpacing, bold, normalColor, selectedColor, normalSize, selectedSize)
