/*
 * Shows a four-column grid of room actions and runs the one that is tapped. onViewCreated builds
 * the item list from roomType and from global state at that moment (audio mute, the animation
 * flag, the game type) and hands it to the adapter. onItemClick dispatches on each item's type
 * string to a helper, which opens another dialog, activity or picker, or flips a flag. The panel
 * is then dismissed. Because the list is built each time the view is created, the icons reflect
 * state only from when the panel opened.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.DialogLantaRenSetBinding
import app.ui.util.createDividerDecoration
import app.ui.util.fetchStatusConfig
import app.ui.util.showToast
import app.lantaren.join.LantaRenManager
import app.lantaren.bgmusic.stock.BgMusicDialog
import app.lantaren.seat.TypedItem
import com.base.router.helper.ArgsHelper
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.StatusConfig
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import cn.lannenia.peanut.message.lantaren.LantaRenOpenActivity
import cn.lannenia.peanut.message.voiceroom.adapter.LantaRenSetAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import common.ActivityManagerUtil
import app.common.ResponseCallback
import app.core.common.ScreenUtils
import common.dialog.BaseDialogFragment

/**
 *  Description:语聊房面板dialog
 */

class LantaRenSetDialog(private val roomInfo: LantaRenCombineInfo?, private val roomType: Int) :
  BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {

  private lateinit var mBinding: DialogLantaRenSetBinding
  private lateinit var adapter: LantaRenSetAdapter
  /**
   * Backing list for the adapter, filled once in onViewCreated in display order.
   */
  private val items = arrayListOf<TypedItem>()

  override fun getThemeResId(): Int {
    return R.style.BaseDialogFragment
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    mBinding = DialogLantaRenSetBinding.inflate(inflater)
    return mBinding.root
  }

  fun showClearMessageDialog() {
    ClearMessageDialog().show(activity?.supportFragmentManager!!, ClearMessageDialog::class.simpleName)
  }

  // true when the room is not playing the normal game
  fun gameMode(): Boolean {
    // Worked example: game_type "TURTLE" falls to else and returns true, while null, empty or
    // "NORMAL" return false.
    return when (roomInfo?.voice_room?.game_type) {
      "", "NORMAL", null -> {
        false
      }
      else -> {
        true
      }
    }
  }

  /**
   * Reads the current mute state and writes its opposite, so a tap mutes a playing room and
   * unmutes a muted one.
   */
  fun toggleAudio() {
    if (LantaRenManager.instance.isRoomAudioMuted()) {
      LantaRenManager.instance.setRoomAudioMute(mute = false, fromUser = true)
    } else {
      LantaRenManager.instance.setRoomAudioMute(mute = true, fromUser = true)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Four columns. For roomType 2 the ten items below fill two full rows plus two cells of a
    // third. roomType 1 gives nine items, and any other type gives three (audio, send_pic,
    // play_anim).
    mBinding.rvList.layoutManager = GridLayoutManager(context, 4)
    mBinding.rvList.addItemDecoration(
      context!!.createDividerDecoration(20, dp = true)
    )
    adapter = LantaRenSetAdapter(mutableListOf())
    adapter.onItemClickListener = this
    mBinding.rvList.adapter = adapter
    // Room types 1 and 2 get the management entries. Other types skip them here, and again for
    // clear_message and music below.
    if (roomType == 2 || roomType == 1) {
      items.add(TypedItem(R.drawable.ic_voice_setting, getString(R.string.txt_voice_room_setting), "setting"))
      items.add(TypedItem(R.drawable.ic_voice_manner, getString(R.string.txt_room_manage_setting), "manner"))
      items.add(TypedItem(R.drawable.ic_voice_heart, getString(R.string.txt_heart_num_setting), "heart"))
      items.add(TypedItem(R.drawable.ic_voice_countdown, getString(R.string.txt_start_count_down), "countdown"))
    }
    // The icon shows the mute state at build time; the title string is the same in both states.
    items.add(
      TypedItem(
        if (LantaRenManager.instance.isRoomAudioMuted()) R.drawable.ic_voice_room_fight else R.drawable.ic_voice_room_audio,
        getString(R.string.txt_room_audio_off), "audio"
      )
    )
    if (roomType == 2 || roomType == 1) {
      items.add(
        TypedItem(
          R.drawable.ic_voice_room_clear_msg,
          getString(R.string.clear_message), "clear_message"
        )
      )
      items.add(
        TypedItem(
          R.drawable.ic_dialog_change_heart,
          getString(R.string.bg_music), "music"
        )
      )
    }
    items.add(
      TypedItem(R.drawable.ic_voice_sendpic, getString(R.string.send_photo), "send_pic")
    )
    // The icon follows MainApplication.defaultEnabled as it is now, and tapping play_anim toggles
    // that flag.
    items.add(
      TypedItem(
        if (MainApplication.defaultEnabled) R.drawable.ic_voice_anim_enble else R.drawable.ic_voice_anim_unable,
        getString(R.string.close_play_anim), "play_anim"
      )
    )
    // Only roomType 2 offers the game switch. gameMode() picks both the icon and the title from
    // the current game type.
    if (roomType == 2) {
      items.add(
        TypedItem(
          if (gameMode()) R.drawable.ic_room_normal_game else R.drawable.ic_room_new_game_info,
          getString(if (gameMode()) R.string.text_tip_normal_game else R.string.game_mode),
          "game"
        )
      )
    }
    adapter.setNewData(items)
  }

  /**
   * Each item's type string chooses the action, and an unknown type does nothing. In every case
   * the panel is dismissed afterwards, so dialogs opened from here outlive it.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    adapter?.data!![position].apply {
      if (this is TypedItem) {
        when (type) {
          "setting" -> {
            openLantaRen(roomInfo)
          }
          "audio" -> {
            toggleAudio()
          }
          "manner" -> {
            showRoomUserList()
          }
          "heart" -> {
            showHeartDialog()
          }
          "game" -> {
            showGameDialog()
          }
          "countdown" -> {
            showCountdownDialog()
          }
          "send_pic" -> {
            sendPicture()
          }
          "music" -> {
            showMusicDialog()
          }
          "clear_message" -> {
            showClearMessageDialog()
          }
          "play_anim" -> {
            // Only flips the global flag; the new icon appears the next time the panel is built.
            MainApplication.defaultEnabled = !MainApplication.defaultEnabled
          }
        }
      }
    }
    dismiss()
  }

  /**
   * Nothing happens when the manager holds no room info. With info, only a user who is on a seat
   * gets the music dialog; others get a toast.
   */
  fun showMusicDialog() {
    if (LantaRenManager.instance.getCombineInfo() != null) {
      if (LantaRenManager.instance.isMySeatOn) {
        BgMusicDialog(roomType).show(activity?.supportFragmentManager!!, BgMusicDialog::class.java.name)
      } else {
        showToast(this@LantaRenSetDialog, getString(R.string.not_seat_not_operate_tip))
      }
    }
  }

  /**
   * Missing ids fall back to 0. roomType decides which tabs LantaRenUserDialog shows: three for 2,
   * two for 1, and the online list alone otherwise.
   */
  fun showRoomUserList() {
    val dialog = LantaRenUserDialog(
      roomInfo?.live_record?.live_record_id ?: 0,
      roomInfo?.voice_room?.voice_room_id ?: 0,
      roomInfo?.chat_room?.chat_room_id ?: 0
    )
    dialog.setRoomType(roomType)
    dialog.show(activity?.supportFragmentManager!!, dialog.tag)
  }

  /**
   * Types 1 and 2 open the picker on the host activity directly. Other types first fetch the
   * status config and open the picker only when send_pic is 1.
   */
  fun sendPicture() {
    if (roomType == 2 || roomType == 1) {
      (activity as? LantaRenActivity)?.openPicturePicker()
    } else {
      fetchStatusConfig(object : ResponseCallback<StatusConfig>() {
        override fun onSuccess(data: StatusConfig?) {
          if (data?.send_pic == 1) {
            (ActivityManagerUtil.getInstance()
              .currentActivity as? LantaRenActivity)?.openPicturePicker()
          } else {
            showToast(
              this@LantaRenSetDialog, R.string.voice_room_tip_text
            )
          }
        }

        // A failed config request is reported as a network toast.
        override fun onFail() {
          showToast(
            this@LantaRenSetDialog,
            R.string.failed_to_send_message_due_to_network_failure
          )
        }
      })
    }
  }

  fun showCountdownDialog() {
    val dialog = CountDownDialog()
    dialog.show(activity?.supportFragmentManager!!, dialog.tag)
  }

  fun showHeartDialog() {
    LantaRenHeartBeatDialog.show(roomInfo, activity?.supportFragmentManager!!)
  }

  /**
   * Requires both voice_room and live_record, and otherwise does nothing. Only NINE_SEAT rooms can
   * switch; other rooms get a toast.
   */
  fun showGameDialog() {
    if (roomInfo?.voice_room != null && roomInfo.live_record != null) {
      val room = roomInfo.voice_room!!
      val record = roomInfo.live_record
      if (TextUtils.equals(room.seat_type, "NINE_SEAT")) {
        // normal is true when the room is currently in a game mode. Confirming then requests
        // "NORMAL", otherwise "TURTLE", so confirming toggles the mode. Example: game_type
        // "TURTLE" gives normal = true and an update to "NORMAL".
        val normal = gameMode()
        // Skips the confirmation when the host activity is no longer alive, since the SimpleDialog
        // is built on it.
        if (ScreenUtils.isActivityAlive(activity)) {
          SimpleDialog(activity!!).apply {
            setTitleText(getString(R.string.toggle_game_mode))
            setMessageText(
              getString(if (normal) R.string.voice_room_normal_game_text else R.string.voice_room_turtle_game_text)
            )
            setMessageCentered(true)
            setListener(object : NoopDialogListener() {
              override fun onConfirmed() {
                super.onConfirmed()
                val info = VRInfoUpdate(
                  record.live_record_id,
                  room.voice_room_id,
                  if (normal) "NORMAL" else "TURTLE"
                )
                // The switch itself is delegated to SwitchRoomDialog, shown on the current
                // activity with the update object and the normal flag.
                DialogManager.showDialog(
                  ActivityManagerUtil.getInstance().currentActivity as? FragmentActivity,
                  SwitchRoomDialog::class.java, bundleOf("object" to info, "type" to normal)
                )
              }
            })
            display()
          }
        }
      } else {
        showToast(this, R.string.toast_game_room_tip)
      }
    }
  }

  /**
   * Does nothing unless both bean and its voice_room exist; missing ids become 0.
   */
  fun openLantaRen(bean: LantaRenCombineInfo?) {
    val room = bean?.voice_room
    if (bean != null && room != null) {
      val bundle = ArgsHelper.buildOpenArgs(
        room,
        bean.live_record?.live_record_id ?: 0L,
        bean.voice_room?.voice_room_id ?: 0L,
        true
      )
      val intent =
        Intent(context, LantaRenOpenActivity::class.java)
      intent.putExtras(bundle)
      // Started from the host activity with request code 1, so the result goes to the activity's
      // onActivityResult and not to this dismissed panel.
      activity?.startActivityForResult(intent, 1)
    }
  }

  /**
   * The view is inflated through the binding in onCreateView; this override only returns 0.
   */
  override fun getLayoutId(): Int {
    return 0
  }

}
