package app.playground.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.base.mvp.BaseFragment
import app.playground.adapter.PlaygroundAdapter
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.TurtleBean

/**
 * The playground's first tab: the game cards that the playground fetched (argument
 * "type_degree_list"), one preview page each (PlaygroundAdapter), paged vertically.
 * PlaygroundFragment hands it newer cards with updateList.
 */
class TurtleListFragment : BaseFragment() {

    private var adapter: PlaygroundAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_turtle_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.turtle_card_vp)
        val cardAdapter = PlaygroundAdapter(this)
        pager.adapter = cardAdapter
        adapter = cardAdapter
        cardAdapter.setNewData(arguments?.getParcelableArrayList<TurtleBean>("type_degree_list"))
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    /** Shows these cards in place of the ones before; null shows none. */
    fun updateList(cards: List<TurtleBean>?) {
        adapter?.setNewData(cards)
    }
}
