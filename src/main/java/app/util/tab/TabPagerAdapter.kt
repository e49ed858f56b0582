package app.util.tab

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base.mvp.BaseFragment
import app.core.common.fragment.FragmentPagerItems

/**
 * A ViewPager adapter over [TabPageItems]: each page's fragment is made from its class, with its
 * arguments plus its index under "FragmentPagerItem:Position" (the pages read it to know which
 * one is shown). The page shown has the user-visible hint (BaseFragment reads it). A page that is
 * already resumed when it is selected (made beside the page shown) gets no onResume then, so the
 * adapter tells it it is shown (markResumed), and the page it replaces that it left (markPaused).
 */
open class TabPagerAdapter(fragmentManager: FragmentManager, private val items: TabPageItems) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /** The same pages given as FragmentPagerItems. */
    constructor(fragmentManager: FragmentManager, items: FragmentPagerItems) : this(
        fragmentManager,
        items.fold(TabPageItems.Builder(null)) { builder, item -> builder.add(item.title, item.fragmentClass, item.args) }.build()
    )

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val item = items[position]
        val fragment = item.fragmentClass.newInstance()
        val args = item.args?.let { Bundle(it) } ?: Bundle()
        args.putInt(POSITION_KEY, position)
        fragment.arguments = args
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = items[position].title

    private var shown: Any? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (`object` === shown) return
        (shown as? BaseFragment)?.takeIf { it.isResumed }?.markPaused()
        shown = `object`
        (`object` as? BaseFragment)?.takeIf { it.isResumed && it.isParentVisible }?.markResumed()
    }

    companion object {
        const val POSITION_KEY = "FragmentPagerItem:Position"
    }
}
