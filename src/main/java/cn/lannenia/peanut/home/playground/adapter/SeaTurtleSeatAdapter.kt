/*
 * Shows player seats from two fixed four-entry lists: the left list starts with placeholders 0–3
 * and the right list with 4–7. fillLeftSeats and fillRightSeats copy players into those lists by
 * mike_index, and each call makes that side's list the adapter's data. The seat label shows the
 * seat number, not the player's name.
 */
package cn.lannenia.peanut.home.playground.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.PlayersBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.image.ImageLoader2

class SeaTurtleSeatAdapter(playerList: List<PlayersBean>) : BaseQuickAdapter<PlayersBean, DefaultViewHolder>(R.layout.adapter_seaturtle_seat_item, playerList) {

    private var leftSeats = arrayListOf<PlayersBean>()
    private var rightSeats = arrayListOf<PlayersBean>()

    /**
     * The fill methods replace entries in place, so each side always holds exactly four entries.
     */
    init {
        leftSeats.clear()
        rightSeats.clear()
        for (index in 0..3) {
            leftSeats.add(PlayersBean(index, index))
        }

        for (index in 4..7) {
            rightSeats.add(PlayersBean(index, index))
        }
    }

    override fun convert(helper: DefaultViewHolder, item: PlayersBean?) {
        item?.let { bean ->
            bindSeat(helper, bean)
        }
    }

    private fun bindSeat(viewHolder: DefaultViewHolder, playersBean: PlayersBean) {
        val ivAvatar = viewHolder.getView<RoundedImageView>(R.id.riv_avatar)
        if (playersBean.avatar.isNullOrEmpty()) {
            ivAvatar.setImageDrawable(null)
            ivAvatar.setBackgroundResource(R.drawable.bg_seaturtle_default_avatar)
        } else {
            ImageLoader2.getInstance().loadAvatar(mContext, ivAvatar, playersBean.avatar)
        }
        // An empty name shows the no-seat text; otherwise the label is formatted from mike_index.
        viewHolder.setText(R.id.tv_player_name, if (playersBean.name.isEmpty()) mContext.getString(R.string.seaturtle_no_seat) else mContext.getString(R.string.seaturtle_format_seat, playersBean.mike_index.toString()))
    }

    /**
     * 获取左座位列表
     */
    fun getLeftSeats(): ArrayList<PlayersBean> {
        // Returns the same list the fill methods edit and hand to the adapter, not a copy.
        return leftSeats
    }

    fun getLeftSeatsList(): ArrayList<PlayersBean> {
        return leftSeats
    }

    /**
     * 获取右座位列表
     */
    fun getRightSeats(): ArrayList<PlayersBean> {
        return rightSeats
    }

    /**
     * 填充左座位
     */
    fun fillLeftSeats(seats: List<PlayersBean>?) {
        seats?.run {
            // The element at index 0 of seats is always skipped. A mike_index of 1–4 maps to left
            // position 0–3, so mike_index 3 goes to position 2, and any other value is ignored.
            forEachIndexed { index, item ->
                if (0 != index) {
                    val listIndex = item.mike_index - 1
                    if (listIndex in 0..3 && listIndex < leftSeats.size) {
                        leftSeats[listIndex] = item
                    }
                }
            }
        }

        // The adapter's data becomes leftSeats itself.
        setNewData(leftSeats)
    }

    /**
     * 填充右座位
     */
    fun fillRightSeats(seats: List<PlayersBean>?) {
        seats?.run {
            forEachIndexed { index, item ->
                if (0 != index) {
                    // Only a mike_index of 5–8 passes, mapping to right position 0–3; for example,
                    // mike_index 6 goes to position 1.
                    val itemIndex = item.mike_index - 1
                    if (itemIndex in 4..7) {
                        val listIndex = item.mike_index - 5
                        if (listIndex < leftSeats.size) {
                            rightSeats[listIndex] = item
                        }
                    }
                }
            }
        }
        // Replaces the adapter's data with rightSeats, so the left seats are no longer shown.
        setNewData(rightSeats)
    }
}
