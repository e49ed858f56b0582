/*
 * Binds game-room seats as view type 1. The parent seat binding runs first, with avatar dress and
 * compact heat level both off, and then the ring and the empty-seat icon are chosen by adapter
 * position. Position 0 gets no ring, 1 gets the male ring and any later position the female ring.
 */
package app.lantaren.seat

import android.view.View
import android.widget.ImageView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R

/**
 * 游戏房麦位提供者
 */
open class GameSeatProvider : SeatProvider() {

    override fun viewType(): Int {
        return 1
    }

    override fun isCompact():Boolean{
        return false
    }
    override fun showsAvatarDress(): Boolean {
        return false
    }
    override fun layout(): Int {
        return R.layout.room_seat_game_item
    }

    override fun convert(helper: DefaultViewHolder, item: LantaRenSeat, position: Int) {
        super.convert(helper, item, position)
        val imageView = helper.getView<View>(R.id.avatar_ring) as ImageView?
        imageView?.setImageResource(when(position){
            0 ->0
            1 -> R.drawable.ic_room_seat_male_ring
            else -> R.drawable.ic_room_seat_female_ring
        })
        // Applies only to empty seats and overwrites the icon the parent set. Status 3 picks a
        // lock icon and any other status an add icon, with separate icons for positions 0, 1 and
        // the rest.
        if (!item.isOn) {
            val wating =  helper.getView<View>(R.id.waitingSeatView) as ImageView?
            wating?.setImageResource(if (item.status == 3) {
                when(position){
                    0 -> R.drawable.ic_room_mic_lock
                    1-> R.drawable.ic_room_mic_number_two_lock
                    else -> R.drawable.ic_room_mic_number_three_lock
                }
            } else{
                when(position){
                    0 -> R.drawable.ic_room_mic_add_small
                    1-> R.drawable.ic_room_two_seat
                    else -> R.drawable.ic_room_three_seat
                }
            })
        }
    }

}
