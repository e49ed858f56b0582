/*
 * Handles a NewRoom event-bus request to move to another room. When the user is the anchor or is
 * on a seat, it asks for confirmation first; otherwise it proceeds at once. Confirming only
 * records the target id and quits the current room. The join itself is issued in onDestroy, so it
 * waits until this fragment is destroyed. The switching flag blocks overlapping requests until the
 * user confirms or cancels.
 */
package app.lantaren.join

import android.content.Context
import androidx.fragment.app.Fragment
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import cn.lannenia.peanut.bean.NewRoom
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewRoomFragment : Fragment() {

    /**
     * Room to join in onDestroy; a value of 0 or less means there is none.
     */
    private var pendingRoomId: Long = 0
    private var switching: Boolean = false


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if(pendingRoomId > 0){
            LantaRenJoiner.enterRoom(null,pendingRoomId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toNewRoom(event: NewRoom) {
        // Drops a second event while the first one's dialog is still open.
        if(switching)return
        switching = true
        val listener = object : NoopDialogListener() {
            override fun onConfirmed() {
                enterRoom(event.room_id)
            }

            override fun onCancel() {
                switching = false
            }
        }
        when {
            // The anchor check comes first, so an anchor who is also on a seat gets the close-room
            // dialog.
            LantaRenManager.getInstance().isAnchor() -> {
                val confirmDialog = SimpleDialog(context!!)
                confirmDialog.setTitleText("是否关闭当前房间")
                confirmDialog.setMessageText("你是房主，进入其他用户的房间需要先关闭当前房间")
                confirmDialog.setListener(listener)
                confirmDialog.display()
            }
            LantaRenManager.getInstance().isOnSeat() -> {
                val confirmDialog = SimpleDialog(context!!, listener)
                confirmDialog.setTitleText("是否退出当前房间")
                confirmDialog.setMessageText("你将自动从当前房间下麦并进入新房间")
                confirmDialog.setTitleCentered(true)
                confirmDialog.display()
            }
            else -> {
                enterRoom(event.room_id)
            }
        }
    }


    fun enterRoom(roomId: Long) {
        pendingRoomId = roomId
        switching = false
        // A non-positive id still clears switching but quits nothing, and onDestroy then skips the
        // join.
        if (roomId > 0) {
            LantaRenManager.getInstance().quitRoom(false, true, false, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

}
