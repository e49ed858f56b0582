/*
 * Splits the gift list into pages of PAGE_SIZE, each a four-column grid with its own GiftAdapter
 * over a copy of that slice. Adapters of the pages now alive are kept by position, so a tap on any
 * page marks the same gift on all of them, and a page built later takes the current selection when
 * it is created.
 */
package app.lantaren.join.gift.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.module.lantaren.wishlist.adapter.GiftAdapter

/**
 * The gifts to pick from, 8 a page (two rows of 4) in a ViewPager. Tapping a gift selects it (one
 * gift over all pages) and tells the listener its id, icon, name and price.
 */
class GiftPagerAdapter(private val gifts: List<GiftBean>) : PagerAdapter() {

    private val pageAdapters = HashMap<Int, GiftAdapter>()
    private var selected: GiftBean? = null
    private var listener: GiftPageSelectListener? = null

    fun setPageSelectListener(listener: GiftPageSelectListener) {
        this.listener = listener
    }

    /**
     * Rounds up: 17 gifts give (17 + 7) / 8 = 3 pages, the last holding one gift; an empty list
     * gives 0 pages.
     */
    override fun getCount(): Int = (gifts.size + PAGE_SIZE - 1) / PAGE_SIZE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val from = position * PAGE_SIZE
        // On the last page the slice stops at the list's end, e.g. page 2 of 17 gifts runs from
        // index 16 up to 17, one gift; copying it gives the page adapter a list of its own.
        val page = ArrayList(gifts.subList(from, minOf(from + PAGE_SIZE, gifts.size)))
        val adapter = GiftAdapter(page, false)
        adapter.setSelectedGift(selected)
        adapter.setOnItemClickListener { _, _, index -> select(adapter.getItem(index)) }
        val list = RecyclerView(container.context)
        list.layoutManager = GridLayoutManager(container.context, PAGE_SIZE / 2)
        list.adapter = adapter
        // Registered so select() can reach this page; destroyItem drops it again.
        pageAdapters[position] = adapter
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        pageAdapters.remove(position)
        container.removeView(obj as View)
    }

    private fun select(gift: GiftBean?) {
        if (gift == null) return
        selected = gift
        // Destroyed pages are no longer in the map; they get the selection from instantiateItem
        // when rebuilt.
        for (adapter in pageAdapters.values) {
            adapter.setSelectedGift(gift)
            adapter.notifyDataSetChanged()
        }
        listener?.onGiftPageSelected(gift.id, gift.icon ?: "", gift.name ?: "", gift.price)
    }

    interface GiftPageSelectListener {
        fun onGiftPageSelected(id: Long, url: String, name: String, price: Int)
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
