package cn.lannenia.peanut.message.lantaren

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import app.lantaren.join.LantaRenManager
import app.lantaren.join.RoomJoiner
import com.alibaba.android.arouter.facade.annotation.Route
import common.ActivityManagerUtil
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VRBaseInfo

/**
 * The room's settings screen, opened from the room's settings panel (LantaRenSetDialog) with the
 * arguments of ArgsHelper.buildOpenArgs: the room ("voice_room"), "live_record_id", "voice_room_id"
 * and "edit". It shows the room's name, locks or unlocks the room (LantaRenManager.setRoomLock; the
 * box changes only once the backend took it) and opens the room's backgrounds (LantaRenBgActivity).
 * A change is handed back as RESULT_OK. Opened by its route without a room ("创建语聊房":
 * ChatRoomUtilsKt.enterLantaRen with no id, the link wlpeanut://voice/room/create), it hands the
 * screen below it to RoomJoiner.createRoom, the create flow of the home tab's 创建房间, and closes.
 */
@Route(path = "/chat/voice_room_open")
class LantaRenOpenActivity : BaseActivity() {

  private var room: VRBaseInfo? = null
  private var voiceRoomId = 0L
  /** Whether the room is locked as far as this screen knows: a room with a password is. */
  private var locked = false
  private lateinit var lockView: CheckBox

  override fun onCreate(savedInstanceState: Bundle?) {
    // Read before super.onCreate makes this screen the current one.
    val below = ActivityManagerUtil.getInstance().currentActivity
    super.onCreate(savedInstanceState)
    if (!intent.hasExtra("edit")) {
      finish()
      below?.let { RoomJoiner.createRoom(it, null) }
      return
    }
    setContentView(R.layout.activity_lanta_ren_open)
    room = intent.getParcelableExtra("voice_room")
    voiceRoomId = intent.getLongExtra("voice_room_id", room?.voice_room_id ?: 0L)
    locked = !room?.password.isNullOrEmpty()
    findViewById<TextView>(R.id.open_room_name).text = room?.room_name ?: ""
    lockView = findViewById(R.id.open_room_lock)
    lockView.isChecked = locked
    lockView.setOnClickListener { toggleLock() }
    findViewById<TextView>(R.id.open_room_background).setOnClickListener { openBackgrounds() }
  }

  private fun toggleLock() {
    val wanted = !locked
    // The box keeps the state the backend has until it answers.
    lockView.isChecked = locked
    LantaRenManager.getInstance().setRoomLock(this, wanted, voiceRoomId, 0L) {
      locked = wanted
      lockView.isChecked = wanted
      Toast.makeText(this, if (wanted) R.string.w9set_room_locked else R.string.w9set_room_unlocked, Toast.LENGTH_SHORT).show()
      setResult(Activity.RESULT_OK)
    }
  }

  private fun openBackgrounds() {
    val intent = Intent(this, LantaRenBgActivity::class.java)
    intent.putExtra("room_id", voiceRoomId)
    intent.putExtra("room_name", room?.room_name)
    startActivity(intent)
  }
}
