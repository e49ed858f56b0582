/*
 * Shows a four-column grid of boxes whose contents come from BoxManager, not from requestData.
 * onViewCreated registers this fragment as a box observer and also observes the box live data.
 * Each live-data emission reloads the whole list, and per-box callbacks refresh single rows. The
 * observer added there is removed in onDestroyView. Tapping a row's button asks BoxManager to
 * claim that box's reward.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BoxBean
import cn.lannenia.peanut.bean.GameBoxBean
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.message.lantaren.game.box.BoxAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.binding.LayoutGameBoxesBinding
import app.ui.util.createDividerDecoration
import app.base.mvp.PresenterAdapterFragment
import app.room.treasure.BoxManager
import app.lantaren.base.NoOpLantaRenPresenter
import app.lantaren.base.LantaRenPresenterContract

class GameBoxListFragment : PresenterAdapterFragment<NoOpLantaRenPresenter, LantaRenPresenterContract, BoxBean, DefaultViewHolder>(),
    LantaRenPresenterContract, BoxManager.BoxObserver {
    private lateinit var _binding: LayoutGameBoxesBinding
    private val binding get() = _binding
    override fun getPresenterClass(): Class<NoOpLantaRenPresenter> =
        NoOpLantaRenPresenter::class.java as Class<NoOpLantaRenPresenter>
    override fun getViewClass(): Class<LantaRenPresenterContract> =
        LantaRenPresenterContract::class.java

    override fun onDestroyView() {
        // Removed before super, mirroring the addObserver in onViewCreated, so no box callback
        // reaches rows of a view being torn down.
        BoxManager.removeObserver(this)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutGameBoxesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aboutIv.setOnClickListener {
            // Built anew on every tap. context!! throws if the fragment has been detached.
            val dialog: BaseDialog = SimpleDialog(context!!)
            dialog.setTitleText(getString(R.string.game_box_about_title))
            dialog.setMessageText(getString(R.string.game_box_about_message))
            dialog.setShowCancel(false)
            dialog.display()
        }
        BoxManager.addObserver(this)
        //监听盲盒列表 变化
        BoxManager.observeBoxLiveData(viewLifecycleOwner, Observer<GameBoxBean> {
            val boxList = BoxManager.getBoxes()
            loadData(boxList, false, false)
        })
    }

    override fun createAdapter(): BaseQuickAdapter<BoxBean, DefaultViewHolder> {
        return BoxAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return createDividerDecoration(context!!, 5, false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Lays rows out four per line.
        return GridLayoutManager(context, 4)
    }

    /**
     * Left empty: refresh and paging requests load nothing, and the list changes only through the
     * box live data above.
     */
    override fun requestData(
        isRefresh: Boolean,
        page: Int,
        isLoadMore: Boolean
    ) {
    }

    override fun getLayoutId(): Int = R.layout.layout_game_boxes

    override fun getStyleResId(): Int {
        return R.style.GameBoxListDialog
    }

    /**
     * Box callbacks find the row by indexOf. A box that is not in the current list, or a null
     * list, is ignored. Passing the "time" payload lets the adapter update only that part of the
     * row instead of fully rebinding it as onChanged does.
     */
    override fun onBoxCountdown(box: BoxBean?) {
        //刷新布局 time
        val list = data
        if (list != null) {
            // indexOf matches by BoxBean equality, so a box counts as present only if BoxManager's
            // instance equals one in the list.
            val i = list.indexOf(box)
            if (i != -1) {
                refreshItemWithPayload(i, "time")
            }
        }
    }

    override fun onChanged(box: BoxBean) {
        val list = data
        if (list != null) {
            val i = list.indexOf(box)
            if (i != -1) {
                refreshItem(i)
            }
        }
    }

    override fun onBoxClaimed(box: BoxBean?) {
        //刷新布局 gift
        val list = data
        if (list != null) {
            val i = list.indexOf(box)
            if (i != -1) {
                refreshItemWithPayload(i, "gift")
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // super runs first so the base class keeps its own child-click handling.
        super.onItemChildClick(adapter, view, position)
        when (view.id) {
            // Only the remaining-time button (the row's button_tv) claims a reward. The box is
            // taken from the adapter position of the clicked row.
            R.id.button_tv -> {
                val item = getItem(position)
                BoxManager.claimBoxReward(item)
            }
        }
    }
}
