/*
 * Seat grid adapter that registers three seat providers. getViewType returns 0 for every seat, so
 * the row layout always comes from whichever provider answers to view type 0. @JvmOverloads lets
 * Java callers build it with no list.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import app.lantaren.seat.GameSeatProvider
import app.lantaren.seat.HostSeatProvider
import app.lantaren.seat.SeatProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.lantaren.model.LantaRenSeat
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * 语聊房麦位Adapter
 */
open class LantaRenSeatAdapter @JvmOverloads constructor(dataList: MutableList<LantaRenSeat>? = null) : MultipleItemRvAdapter<LantaRenSeat, DefaultViewHolder>(dataList) {
    init {
        // finishInitialize builds mProviderDelegate and calls registerItemProvider, so it must run
        // before the adapter binds any row.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SeatProvider())
        mProviderDelegate.registerProvider(GameSeatProvider())
        mProviderDelegate.registerProvider(HostSeatProvider())
    }

    override fun getViewType(bean: LantaRenSeat?): Int {
        return 0
    }
}
