package app.contract

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.mvp.BaseListFragment2
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import event.GiftSentEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The gifts page of the gift wall: every gift with how many of it the wall's user received and
 * from whom, three to a row (arguments "gift_list", "uid", "is_myself" from GiftWallFragment). A
 * gift given from another page of the wall (GiftSentEvent) updates its count here.
 */
class GiftListFragment : BaseListFragment2<GiftItemBean, BaseViewHolder>() {

    override fun createAdapter(): BaseQuickAdapter<GiftItemBean, BaseViewHolder> {
        return GiftWallAdapter(mutableListOf(), fadeBackground = true)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, 3)

    override fun isPagingEnabled(): Boolean = false

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        updateData(arguments?.getParcelableArrayList<GiftItemBean>("gift_list") ?: arrayListOf(), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftSentEvent?) {
        if (event == null || event.source == GiftListFragment::class.java) return
        getData()?.forEachIndexed { index, gift ->
            if (gift.id == event.gift.id) {
                gift.receive_gift_num = event.gift.receive_gift_num
                refreshItemWithPayload(index, "payload_refresh_gift")
            }
        }
    }
}
