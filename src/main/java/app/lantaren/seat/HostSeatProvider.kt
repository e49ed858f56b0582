/*
 * Host-seat variant of the game seat: view type 2, its own layout and avatar dress shown, with
 * ring and waiting icons coming from the parent.
 */
package app.lantaren.seat

import cn.lannenia.peanut.R

/**
 * 游戏房主持麦提供者
 */
class HostSeatProvider() : GameSeatProvider() {

    override fun viewType(): Int {
        return 2
    }
    override fun isCompact():Boolean{
        return false
    }
    override fun showsAvatarDress(): Boolean {
        return true
    }
    override fun layout(): Int {
        return R.layout.room_master_game_seat
    }


}
