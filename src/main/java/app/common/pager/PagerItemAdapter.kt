package app.common.pager

import androidx.fragment.app.FragmentManager
import app.util.tab.TabPageItems
import app.util.tab.TabPagerAdapter

/** The pager adapter over pages made with [PagerItems.Creator]. */
class PagerItemAdapter(fragmentManager: FragmentManager, items: TabPageItems) : TabPagerAdapter(fragmentManager, items)
