/*
 * Builds one flex-wrapped RecyclerView page per tag group, each with a TagsAdapter of text chips.
 * A tap on a chip flips the tag's select flag in the shared group objects and adjusts the selected
 * count. All pages share that count, which caps selection at MAX_TAGS. updateData swaps the
 * groups, recounts the selection from their flags and redraws the pager and every live page.
 */
package app.core.main.module.makefriends.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.AccompanyTagsBean
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * The make-friends tag groups as pager pages, one page of tags per group. A tap on a tag selects
 * or unselects it (its select flag) and tells the listener; at most six tags are selected in all,
 * counting the ones selected before (selectedCount).
 */
class MakeFriendsTagAdapter(data: List<AccompanyTagsBean>?, selectedCount: Int) : PagerAdapter() {

    interface OnTagCheckedListener {
        fun onTagChecked(tagId: Int, tagName: String, isChecked: Boolean)
    }

    /**
     * Null data gives a pager with no pages.
     */
    private var groups: List<AccompanyTagsBean> = data.orEmpty()
    /**
     * This starts from the caller's count, not from the groups' flags. For example, a
     * selectedCount of 4 lets two more tags be chosen; updateData later recounts from the flags.
     */
    private var selected = selectedCount
    private var listener: OnTagCheckedListener? = null
    /**
     * The pages currently built, keyed by position: instantiateItem adds each page and destroyItem
     * removes it.
     */
    private val pages = HashMap<Int, RecyclerView>()

    fun setOnTagCheckedListener(listener: OnTagCheckedListener?) {
        this.listener = listener
    }

    /** Shows these groups (their select flags as they are now). */
    fun updateData(data: List<AccompanyTagsBean>?) {
        groups = data.orEmpty()
        // For example, groups with 2 and 3 selected tags give 5, so one more tag can be selected.
        selected = groups.sumOf { group -> group.data.count { it.select } }
        notifyDataSetChanged()
        // Live pages also rebind their chips to the new selection state.
        pages.values.forEach { it.adapter?.notifyDataSetChanged() }
    }

    override fun getCount(): Int = groups.size

    override fun getPageTitle(position: Int): CharSequence = groups[position].desc

    /**
     * instantiateItem returns the page view itself as its key, so identity is the test.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new groups
     * replace old pages.
     */
    override fun getItemPosition(any: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = RecyclerView(container.context)
        page.layoutManager = FlexboxLayoutManager(container.context)
        page.adapter = TagsAdapter(groups[position])
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pages[position] = page
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
        pages.remove(position)
    }

    private inner class TagsAdapter(private val group: AccompanyTagsBean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = group.data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val chip = TextView(parent.context)
            // The padding is 10dp horizontally and 5dp vertically, converted with the screen
            // density; a density of 2 gives 20 and 10 pixels.
            val pad = (parent.resources.displayMetrics.density * 10).toInt()
            chip.setPadding(pad, pad / 2, pad, pad / 2)
            chip.gravity = Gravity.CENTER
            return object : RecyclerView.ViewHolder(chip) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tag = group.data[position]
            val chip = holder.itemView as TextView
            chip.text = tag.tag_name
            chip.isSelected = tag.select
            chip.setTextColor(chip.context.getColor(if (tag.select) R.color.make_friends_tag_page_check_color else R.color.make_friends_tag_page_text_color))
            chip.setOnClickListener {
                // An unselected tag cannot be selected once MAX_TAGS are chosen, but a selected
                // tag can always be unselected.
                if (!tag.select && selected >= MAX_TAGS) return@setOnClickListener
                tag.select = !tag.select
                selected += if (tag.select) 1 else -1
                // Rebinds only this chip, so its colour follows the new flag.
                notifyItemChanged(holder.adapterPosition)
                // The flag has already flipped, so isChecked reports the new state.
                listener?.onTagChecked(tag.id, tag.tag_name, tag.select)
            }
        }
    }

    companion object {
        const val MAX_TAGS = 6
    }
}
