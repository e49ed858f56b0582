/*
 * Feeds a ViewPager2 with one SeaTurtlePreviewFragment per TurtleBean and keeps LivePlayerManager
 * playing the pull URLs of the current list. setNewData replaces the list after first stopping the
 * old list's URLs and starting the new list's URLs, and detaching from the RecyclerView stops them
 * all. Item ids come from each bean's hashCode and are recorded as they are handed out, so
 * containsItem can tell ViewPager2 which existing fragments to keep.
 */
package app.playground.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.live.player.LivePlayerManager
import app.playground.ui.SeaTurtlePreviewFragment
import app.playground.ui.TurtleListFragment
import cn.lannenia.peanut.bean.TurtleBean

class PlaygroundAdapter(fragment: TurtleListFragment) :
    FragmentStateAdapter(fragment) {
    
    private val turtleList: MutableList<TurtleBean> = mutableListOf()
    /**
     * Grows on every getItemId call and keeps duplicates; entries are never removed.
     */
    private var itemIds: MutableList<Long> = mutableListOf()
    val data: List<TurtleBean>
        get() = turtleList
    
    /**
     * Only ids that getItemId has already returned are recognised, so a fragment is kept only if
     * its id was handed out before and an item in the current list still has that id.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId) && turtleList.any { it.hashCode().toLong() == itemId }
    }
    
    override fun getItemCount(): Int {
        return turtleList.size
    }
    
    override fun getItemId(position: Int): Long {
        // Equal beans give the same id, so ViewPager2 treats them as the same page.
        val id = turtleList[position].hashCode().toLong()
        itemIds.add(id)
        return id
    }
    
    /**
     * The URLs last started in LivePlayerManager, kept so they can be stopped as a set.
     */
    private val pullUrls: ArrayList<String> = arrayListOf()
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Passing null only stops the running players and starts none.
        updatePullUrls(null)
    }
    
    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(data: List<TurtleBean>?) {
        // Runs before the list swap, so the old URLs stop before the new ones start.
        updatePullUrls(data)
        if (turtleList.isNotEmpty()) {
            turtleList.clear()
        }
        if (!data.isNullOrEmpty()) {
            this.turtleList.addAll(data)
        }
        notifyDataSetChanged()
    }
    
    fun updatePullUrls(data: List<TurtleBean>?) {
        if (pullUrls.isNotEmpty()) {
            LivePlayerManager.stopPlayer(pullUrls)
            pullUrls.clear()
        }
        if (!data.isNullOrEmpty()) {
            for (turtle in data) {
                pullUrls.add(turtle.pull_url)
            }
            LivePlayerManager.startPlay(pullUrls)
        }
    }
    
    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(position: Int) {
        // A position past the end is ignored and the list stays unchanged.
        if (position > turtleList.size - 1) return
        turtleList.removeAt(position)
        notifyDataSetChanged()
    }
    
    override fun createFragment(position: Int): Fragment {
        return SeaTurtlePreviewFragment.newInstance(turtleList[position])
    }
}
