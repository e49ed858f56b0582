/*
 * Two static methods put a row of page titles on a MagicIndicator. Each builds a CommonNavigator
 * whose adapter makes one CommonTitleIndicator per title, marks it selected if it is the pager's
 * current page, and makes a tap set that page. ViewPagerHelper.bind then keeps the titles in step
 * with the pager's scrolling. The first form takes its size from a dimension and sets a typeface
 * and adjust mode; the second uses a fixed size, can set the first page and can collect the title
 * views.
 */
package app.core.common.indicator.binder;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

import cn.lannenia.peanut.view.indicator.CommonTitleIndicator;

/** Puts one title per page of a pager on a MagicIndicator; a tap on a title shows its page. */
public final class CommonIndicatorBinder {

    /**
     * Used by the second bind as both the normal and the selected size, so selecting a title never
     * changes its size.
     */
    private static final float TITLE_SIZE_SP = 15f;

    private CommonIndicatorBinder() {
    }

    /**
     * Titles in the typeface given, their text size taken from the dimension textSizeRes; in adjust
     * mode the titles share the indicator's width.
     */
    public static void bindIndicator(Context context, MagicIndicator indicator, final ViewPager viewPager,
                                     final List<String> titles, boolean adjustMode, final int textColorRes,
                                     final int selectedTextColorRes, int indicatorColorRes, final int padding,
                                     final Typeface typeface, int textSizeRes) {
        // getDimension gives pixels; dividing by scaledDensity turns them into sp. For example,
        // 45px at a scaledDensity of 3 gives 15sp, used for both sizes.
        final float sizeSp = context.getResources().getDimension(textSizeRes)
                / context.getResources().getDisplayMetrics().scaledDensity;
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null titles give a count of zero, so getTitleView is never asked for an index.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonTitleIndicator title = new CommonTitleIndicator(context, titles.get(index), textColorRes,
                        selectedTextColorRes, sizeSp, sizeSp, padding, false);
                title.setTypeface(typeface);
                // Sets the selected state only when the view is made; later changes come through
                // the ViewPagerHelper binding.
                title.setSelected(viewPager.getCurrentItem() == index);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        navigator.setAdjustMode(adjustMode);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /** Titles of one colour (the selected one too), no mark under them, the first page shown. */
    public static void bind(Context context, MagicIndicator indicator, final ViewPager viewPager,
                            final List<String> titles, final boolean bold, final int textColorRes,
                            final int padding) {
        // Passes textColorRes twice so the selected title looks the same. The null views and the
        // -1 index leave the pager's current page as it is.
        bind(context, indicator, viewPager, titles, bold, textColorRes, textColorRes, 0, padding, null, -1);
    }

    /**
     * @param indicatorColorRes the mark under the selected title (none is drawn in this form)
     * @param views             when given, filled with the title views
     * @param selectedIndex     the page to show first; -1 keeps the pager's own
     */
    public static void bind(Context context, MagicIndicator indicator, final ViewPager viewPager,
                            final List<String> titles, final boolean bold, final int textColorRes,
                            final int selectedTextColorRes, int indicatorColorRes, final int padding,
                            final List<CommonTitleIndicator> views, int selectedIndex) {
        if (views != null) {
            // Emptied first so the list holds only the views of this navigator, added as the
            // navigator asks for them.
            views.clear();
        }
        // Skipped without an adapter or with an index out of its range. It runs before the
        // navigator is built so that getTitleView marks the right title, and it moves there
        // without animation.
        if (selectedIndex >= 0 && viewPager.getAdapter() != null && selectedIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(selectedIndex, false);
        }
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonTitleIndicator title = new CommonTitleIndicator(context, titles.get(index), textColorRes,
                        selectedTextColorRes, TITLE_SIZE_SP, TITLE_SIZE_SP, padding, bold);
                title.setSelected(viewPager.getCurrentItem() == index);
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                if (views != null) {
                    views.add(title);
                }
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        // With adjust mode off, titles keep their own widths and the row can scroll.
        navigator.setAdjustMode(false);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
