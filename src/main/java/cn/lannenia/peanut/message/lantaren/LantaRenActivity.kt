package cn.lannenia.peanut.message.lantaren

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ChatCallback
import app.common.ResponseCallback
import app.core.main.account.AccountManager
import app.core.main.feature.gift.WalletGiftSender
import app.dialog.GameBoxListFragment
import app.dialog.GiftDialog
import app.dialog.WelfareDialogHelper
import app.lantaren.bgmusic.stock.BgMusicDialog
import app.lantaren.join.SeatGiftAnimator
import app.lantaren.ui.TurtleMvpFragment
import app.room.ended.LiveEndFragment
import app.room.treasure.BoxManager
import app.ui.util.increaseEnterTime
import app.ui.util.recordDailyEntry
import app.ui.util.setShowOnGiftSendDialog
import app.ui.util.showErrorToast
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import cn.lannenia.im.custom.command.LantaRenApplySeatAttachment
import cn.lannenia.im.custom.command.TurtleMVPAttachment
import cn.lannenia.im.ui.adapter.ChatRoomMessageListAdapter
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.dialog.LantaRenWaitSeatListDialog
import common.net.callback.ResultCallback
import common.net.error.ApiError

import app.dialog.AddTextDialog
import app.dialog.DialogHelper
import app.dialog.LantaRenMoreDialog
import app.dialog.RoomInfoEditDialog
import app.dialog.SeatMenuDialog
import app.dialog.LantaRenSetDialog
import app.lantaren.join.LantaRenManager
import app.lantaren.join.LantaRenSeatListener
import app.lantaren.join.LantaRenSeatView
import app.lantaren.join.SeatLayout
import app.room.treasure.CombineSeatPresenter
import app.room.treasure.EntryListener
import cn.lannenia.peanut.bean.VRBaseInfo
import app.popup.room.AnnouncementPopup
import app.lantaren.join.LantaRenView
import app.lantaren.join.LeaveRoomListener
import app.lantaren.join.NewRoomFragment
import app.lantaren.join.RecentContactTip
import app.lantaren.join.RoomState
import app.lantaren.presenter.LantaRenPresenter
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.LantaRenInfoSetting
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.lantaren.model.LantaRenInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ChangedInfo
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenEndBean
import cn.lannenia.peanut.bean.MatchRoomBean
import com.alibaba.android.arouter.facade.annotation.Route
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import deeplink.route.RouteNavigator
import java.util.ArrayList

/**
 * The voice room screen (route /chat/voice_room, opened by RouteNavigator.openLantaRen and RoomJoiner
 * with the room's id "voice_room_id" and, when known, its LantaRenCombineInfo "voice_room_info").
 * It enters the room through LantaRenManager (leaving another room first, LantaRenPresenter), shows
 * the room's seats, members count and messages, sends texts and gifts, takes and leaves a seat, and quits the
 * room; its owner or a manager gets the seat requests, a game room shows its treasure boxes and its game's MVP,
 * and an ended room its end page. Closing the screen keeps the user in the room; quitting leaves it.
 */
@Route(path = "/chat/voice_room")
class LantaRenActivity : BaseActivity(), LantaRenView {

    private lateinit var presenter: LantaRenPresenter
    private lateinit var nameView: TextView
    private lateinit var onlineView: TextView
    private lateinit var seatsView: LinearLayout
    private lateinit var seatActionView: TextView
    private lateinit var messagesView: RecyclerView
    /** The room's messages, each by the room provider of its kind (ChatRoomMessageListAdapter). */
    private lateinit var messageAdapter: ChatRoomMessageListAdapter
    /** A seated user's mic control (LantaRenManager.toggleSelfMute). */
    private lateinit var micView: TextView
    /** Plays the gifts given in the room on their receivers' seats. */
    private var giftAnimator: SeatGiftAnimator? = null
    private lateinit var inputView: EditText
    private lateinit var announcementView: TextView
    /** The room's announcement as last set (entering, or a settings change of the room). */
    private var announcement: String? = null
    private var followUser: BaseUser? = null
    private var seats: List<LantaRenSeat> = emptyList()
    /**
     * The seats, laid into seatsView with the room's first seats: the grid (LantaRenSeatView), or in a
     * sea-turtle game room (game_type TURTLE) the game seats around the game (CombineSeatPresenter).
     */
    private var seatView: SeatLayout? = null
    /** The game entries of the room's queue as last told (onAttributeChanged). */
    private val gameEntries = LinkedHashMap<String, String>()
    /** A card over the room of who wrote to the user privately meanwhile (RecentContactTip). */
    private lateinit var recentContactTip: RecentContactTip

    private val manager: LantaRenManager
        get() = LantaRenManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_room)
        nameView = findViewById(R.id.voice_room_name)
        onlineView = findViewById(R.id.voice_room_online)
        seatsView = findViewById(R.id.voice_room_seats)
        seatActionView = findViewById(R.id.voice_room_seat_action)
        messagesView = findViewById(R.id.voice_room_messages)
        messagesView.layoutManager = LinearLayoutManager(this)
        messageAdapter = ChatRoomMessageListAdapter(messages, object : ChatCallback {})
        messagesView.adapter = messageAdapter
        micView = findViewById(R.id.voice_room_mic)
        micView.setOnClickListener { manager.toggleSelfMute() }
        findViewById<View>(R.id.voice_room_gift).setOnClickListener { showGiftDialog() }
        inputView = findViewById(R.id.voice_room_input)
        findViewById<View>(R.id.voice_room_send).setOnClickListener { sendInput() }
        findViewById<View>(R.id.voice_room_quit).setOnClickListener { quitRoom() }
        findViewById<View>(R.id.voice_room_music).setOnClickListener { showMusicDialog() }
        seatActionView.setOnClickListener { toggleSeat() }
        // The room's tools: the more menu (report, minimize, leave), the announcement (shown on a
        // tap; its owner edits it on a long press).
        findViewById<View>(R.id.voice_room_more).setOnClickListener { showMoreDialog() }
        // The room's settings panel (LantaRenSetDialog): its entries follow the user's part in the room.
        findViewById<View>(R.id.voice_room_set).setOnClickListener { showSetDialog() }
        // Another room picked in the more menu (NewRoom) is entered once this screen has left.
        if (supportFragmentManager.findFragmentByTag(NEW_ROOM_TAG) == null) {
            supportFragmentManager.beginTransaction().add(NewRoomFragment(), NEW_ROOM_TAG).commitNow()
        }
        announcementView = findViewById(R.id.voice_room_announcement)
        announcementView.setOnClickListener { showAnnouncement() }
        announcementView.setOnLongClickListener { editAnnouncement() }

        recentContactTip = RecentContactTip(this)
        recentContactTip.register(true)

        followUser = intent.getParcelableExtra("room_follow_user")
        val roomId = intent.getLongExtra("voice_room_id", 0L)
        val cached: LantaRenCombineInfo? = intent.getParcelableExtra("voice_room_info")
        presenter = LantaRenPresenter(this)
        manager.setViewCallback(this)
        RoomState.get().setActive(true)
        val current = manager.getCombineInfo()
        if (current != null && manager.isCurrentRoom(roomId)) {
            // Back in the room the user never left: the room's state and the messages that came
            // while the screen was closed.
            showRoom(current)
            manager.getSeats()?.let { onUpdateSeats(it) }
            setOnlineCount(manager.getOnlineUserCount())
            // A link to give the room a gift (wlpeanut://voice/room/gift) reopens the screen here.
            if (intent.getBooleanExtra("room_info_gift", false)) showGiftDialog()
        } else {
            presenter.leaveLastEnterNewRoom(roomId, cached)
        }
        // A seat request that came while no room screen was bound.
        if (manager.getApplySeat()) showWaitList()
    }

    override fun onDestroy() {
        super.onDestroy()
        recentContactTip.register(false)
        BoxManager.detachOwner(this)
        giftAnimator?.clearAll()
        presenter.clear()
        // A screen reopened on the room (the gift link) keeps its binding when the older one goes.
        if (manager.isViewCallback(this)) manager.resetState()
    }

    /** Enters the room of info (the room layer connects to its chat room and seats). */
    private fun enterRoom(info: LantaRenCombineInfo) {
        showRoom(info)
        val chatRoom = info.chat_room
        val roomInfo = LantaRenInfo(
            info.live_record?.live_record_id ?: 0L,
            info.voice_room?.voice_room_id ?: 0L,
            chatRoom?.chat_room_id ?: 0L,
            chatRoom?.nim_chat_room_id,
            0L,
            SEAT_COUNT
        )
        manager.initLantaRen(roomInfo, info)
        recordDailyEntry()
        increaseEnterTime()
        if (WelfareDialogHelper.shouldShowWelfare(false)) WelfareDialogHelper.startCountdown(this)
        // A link to give the room a gift (wlpeanut://voice/room/gift, RoomJoiner.buildRoomArgs).
        if (intent.getBooleanExtra("room_info_gift", false)) showGiftDialog()
    }

    private fun showRoom(info: LantaRenCombineInfo) {
        nameView.text = info.voice_room?.room_name ?: ""
        announcement = info.voice_room?.room_announcement
        // A game room's treasure boxes, whose header opens their list.
        if (info.gameMode()) {
            BoxManager.observeBoxes(this, this, findViewById(R.id.voice_room_boxes)) {
                GameBoxListFragment().show(supportFragmentManager, GameBoxListFragment::class.java.name)
            }
            BoxManager.requestBoxes(false, true)
        }
    }

    /**
     * The room's gift panel (GiftDialog, with the room's gifts loaded first) for the first seated
     * user besides oneself, else for the room's owner.
     */
    private fun showGiftDialog() {
        val info = manager.getCombineInfo() ?: return
        val me = AccountManager.getUid()
        val target = manager.getSeats()?.firstOrNull { it.user != null && it.user!!.uid != me }?.user?.uid
            ?: info.room_owner?.uid ?: return
        val roomId = info.voice_room?.voice_room_id ?: 0L
        WalletGiftSender.send(this, lifecycleProvider, "VOICE_ROOM", roomId, object : ResponseCallback<GiftCombineV2Bean>() {
            override fun onGiftLoaded(data: GiftCombineV2Bean?) {
                val dialog = GiftDialog(this@LantaRenActivity, this@LantaRenActivity)
                dialog.setGiftListener { gift -> sendGift(roomId, target, gift) }
                dialog.showForChat("VOICE_ROOM", target, roomId)
            }
        })
    }

    /** Gives gift to target, paid from the user's diamonds; the answer's dynamic data brings it into the room. */
    private fun sendGift(roomId: Long, target: Long, gift: GiftBean) {
        WalletGiftSender.sendGift(this, lifecycleProvider, roomId, "VOICE_ROOM", gift.id, 1, target, 0, object : ResultCallback<WalletBean>() {
            override fun onSuccess(data: WalletBean?) {
                super.onSuccess(data)
                manager.handleDynamicData(data?.voice_room_dynamic_data, manager.getCombineInfo()?.chat_room?.chat_room_id ?: 0L)
                if (WelfareDialogHelper.shouldShowWelfare(true)) {
                    setShowOnGiftSendDialog()
                    WelfareDialogHelper.startCountdown(this@LantaRenActivity)
                }
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                showErrorToast(error)
            }
        })
    }

    /** The room's seat requests (LantaRenWaitSeatListDialog), for its owner or a manager to let users onto seats. */
    private fun showWaitList() {
        val info = manager.getCombineInfo() ?: return
        LantaRenWaitSeatListDialog.show(
            this, info.live_record?.live_record_id ?: 0L, info.voice_room?.voice_room_id ?: 0L,
            supportFragmentManager, {}, true
        ) {}
    }

    /** The room's more menu (LantaRenMoreDialog). */
    private fun showMoreDialog() {
        LantaRenMoreDialog().show(supportFragmentManager, LantaRenMoreDialog::class.java.simpleName)
    }

    /**
     * The room's settings panel for the room as entered: the owner gets every entry (user type 2), a
     * manager the managing ones (1), anyone else audio, pictures and the animation switch (0).
     */
    private fun showSetDialog() {
        val info = manager.getCombineInfo() ?: return
        LantaRenSetDialog(info, userType(info)).show(supportFragmentManager, LantaRenSetDialog::class.java.simpleName)
    }

    /** The user's part in the room: 2 its owner, 1 a manager, 0 anyone else. */
    private fun userType(info: LantaRenCombineInfo): Int = when {
        info.isAnchor() -> 2
        info.isManager() -> 1
        else -> 0
    }

    /** The room's announcement in a popup under its button. */
    private fun showAnnouncement() {
        AnnouncementPopup(this).showAnnouncement(announcement, announcementView)
    }

    /** The room's owner edits the announcement (RoomInfoEditDialog, at most 100 characters). */
    private fun editAnnouncement(): Boolean {
        if (manager.getCombineInfo()?.isAnchor() != true) {
            return false
        }
        DialogHelper.showDialog(
            this, supportFragmentManager, RoomInfoEditDialog::class.java.name,
            DialogHelper.createArgs(ChangedInfo.TYPE_NOTICE, announcement, 100, getString(R.string.w5tools_edit_announcement), getString(R.string.w5tools_change))
        )
        return true
    }

    private fun sendInput() {
        val text = inputView.text?.toString()
        manager.sendTextMessage(text, null)
        if (!text.isNullOrEmpty()) {
            inputView.setText("")
        }
    }

    private fun toggleSeat() {
        if (manager.isOnSeat()) {
            manager.applyMySeat {}
        } else {
            manager.requestSeatOrEmpty(null, manager.isAnchor()) { seat -> manager.requestSeat(seat) {} }
        }
    }

    private fun quitRoom() {
        manager.quitRoom(false, false, callback = LeaveRoomListener { finish() })
    }

    /**
     * The room's background music (BgMusicDialog), as the room's settings panel opens it: only a
     * user on a seat may open it; with no room joined the tap does nothing.
     */
    private fun showMusicDialog() {
        val info = manager.getCombineInfo() ?: return
        if (manager.isOnSeat()) {
            BgMusicDialog(userType(info)).show(supportFragmentManager, BgMusicDialog::class.java.name)
        } else {
            showToast(getString(R.string.voice_room_music_need_seat))
        }
    }

    /**
     * The menu of a seat (SeatMenuDialog) for the room's owner: a taken seat's user is shown or
     * taken down; an empty seat is locked or unlocked, or renamed (AddTextDialog). Others see the
     * profile of a seat's user.
     */
    private fun showSeatMenu(seat: LantaRenSeat) {
        val user = seat.user
        if (manager.getCombineInfo()?.isAnchor() != true) {
            if (user != null && seat.isOn()) showUserCard(user.uid)
            return
        }
        val menu = SeatMenuDialog()
        if (user != null && seat.isOn()) {
            menu.addMenuItem(getString(R.string.w5tools_seat_profile)) { showUserCard(user.uid) }
            if (user.uid != manager.getCombineInfo()?.room_owner?.uid) {
                menu.addMenuItem(getString(R.string.w5tools_seat_down)) { manager.seatDownUser(seat) {} }
                menu.addMenuItem(getString(if (seat.isMute()) R.string.w12room_seat_unmute else R.string.w12room_seat_mute)) {
                    manager.muteSeatUser(seat)
                }
            }
        } else if (seat.index > 0) {
            val closed = seat.status == LantaRenSeat.STATUS_CLOSED
            menu.addMenuItem(getString(if (closed) R.string.w5tools_seat_open else R.string.w5tools_seat_close)) {
                manager.setSeatMute(!closed, seat)
            }
            menu.addMenuItem(getString(R.string.w5tools_seat_rename)) { renameSeat(seat) }
        }
        menu.setCancelItem(getString(R.string.w5tools_cancel), null)
        menu.show(supportFragmentManager, SeatMenuDialog::class.java.simpleName)
    }

    /** The owner names a seat (AddTextDialog). */
    private fun renameSeat(seat: LantaRenSeat) {
        val dialog = AddTextDialog(this)
        dialog.setItemClickListener(object : AddTextDialog.OnAddItemClickListener {
            override fun onItemAdded(content: String) {
                manager.setSeatName(seat, content)
            }
        })
        dialog.show()
    }

    /** Opens the profile of a user of the room (its user lists ask for it). */
    fun showUserCard(uid: Long) {
        RouteNavigator.openUserInfo(uid)
    }

    /** Sending a picture into the room's chat is not offered on this screen. */
    fun openPicturePicker() {
        showToast(getString(R.string.voice_room_send))
    }

    // ---- LantaRenView ----

    override fun getLifecycleProvider(): LifecycleProvider<ActivityEvent> = super<BaseActivity>.getLifecycleProvider()

    override fun showLoading() {
        seatActionView.isEnabled = false
    }

    override fun hideLoading() {
        seatActionView.isEnabled = true
    }

    override fun setSeatState(roomId: Int, gotSeat: Boolean) {
        seatActionView.setText(if (gotSeat) R.string.voice_room_leave_seat else R.string.voice_room_take_seat)
        micView.visibility = if (gotSeat) View.VISIBLE else View.GONE
        showMic()
    }

    /** The mic control: 开麦 while no sound goes out from the user's seat, else 闭麦. */
    private fun showMic() {
        val off = manager.getMySeat()?.isMuteLocal() == true || manager.getLocalAudioMuteState() == true
        micView.setText(if (off) R.string.w12room_mic_on else R.string.w12room_mic_off)
    }

    override fun onUserJoined(user: BaseUser) {
    }

    /** enabled: the user holds a seat now. */
    override fun setMicState(enabled: Boolean, on: Boolean) {
        setSeatState(0, enabled)
    }

    override fun showRoomSettings(setting: LantaRenInfoSetting) {
        // The owner's switch of the game (SwitchRoomDialog): the room is one of the new game, its seats laid anew.
        val info = manager.getCombineInfo()
        if (setting.game_type != null && info?.voice_room != null && setting.game_type != info.voice_room?.game_type) {
            info.voice_room?.game_type = setting.game_type
            seatView?.clear()
            seatView = null
            giftAnimator?.clearAll()
            seatsView.removeAllViews()
            showRoom(info)
            refreshSeats()
        }
        setting.room_name?.let { nameView.text = it }
        setting.notice?.let { announcement = it }
    }

    override fun onSeatSwapped(oldSeat: LantaRenSeat, newSeat: LantaRenSeat, online: Boolean) {
        manager.getSeats()?.let { onUpdateSeats(it) }
    }

    override fun showMatchRoom(bean: MatchRoomBean?) {
    }

    /** The room ended: the end page (LiveEndFragment) with other rooms; it closes the screen. */
    override fun onRoomEnded(content: String, stats: LantaRenEndBean) {
        LiveEndFragment().showNow(supportFragmentManager, LiveEndFragment::class.java.name)
    }

    /**
     * A game entry of the room's queue (turtle_info, turtle_game): kept, so that game seats made
     * later (on entering, the queue comes before the seats) start from it, and handed to the game seats.
     */
    override fun onAttributeChanged(it: MutableMap.MutableEntry<String, String>) {
        gameEntries[it.key] = it.value
        (seatView as? EntryListener)?.onEntry(it)
    }

    override fun showManagers(refresh: Boolean, managers: ArrayList<IMManagerInfo>) {
    }

    override fun updateManagerList(refresh: Boolean, managed: Boolean, managers: ArrayList<IMManagerInfo>) {
    }

    /** A gift given in the room plays on its receivers' seats; commands go on to the message list. */
    override fun handleAttachment(message: IMessageWrapper, attachment: IAttachmentBean): Boolean {
        (attachment as? GiftChatRoomClientAttachment)?.let { gift ->
            gift.target_user?.forEach { giftAnimator?.enqueueGift(it.uid, gift.gift) }
        }
        return false
    }

    /**
     * The room's messages: the manager's own list, which LantaRenManager.clearMessages (the clear
     * dialog, the room's clean command) filters in place before onChatCleared.
     */
    @Suppress("UNCHECKED_CAST")
    private val messages: MutableList<IMessageWrapper>
        get() = manager.getPendingMessages() as MutableList<IMessageWrapper>

    override fun appendMessage(message: IMessageWrapper) {
        messageAdapter.addMessage(message)
        messagesView.scrollToPosition(messageAdapter.itemCount - 1)
    }

    override fun showToast(msg: String) {
        if (msg.isNotEmpty()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showOnlineUsers(users: List<IMUserInfo>) {
    }

    override fun setOnlineCount(count: Int) {
        onlineView.text = getString(R.string.voice_room_online, count)
    }

    override fun showMessages(data: MutableList<IMessageWrapper>) {
        messages.clear()
        messageAdapter.addMessages(data)
    }

    /** The answer of LantaRenPresenter (a Result of the room's info), or a change the manager tells. */
    override fun onResult(result: Any?) {
        when (result) {
            is Result<*> -> {
                val info = result.getOrNull() as? LantaRenCombineInfo
                if (info != null) {
                    enterRoom(info)
                } else {
                    showError(result.exceptionOrNull()?.message ?: "")
                }
            }
            is LantaRenApplySeatAttachment -> showWaitList()
            // The MVP of the room's sea-turtle game.
            is TurtleMVPAttachment -> TurtleMvpFragment().apply { arguments = bundleOf("object" to result) }
                .show(supportFragmentManager, TurtleMvpFragment::class.java.name)
        }
    }

    override fun appendMessages(data: List<IMessageWrapper>) {
        messageAdapter.addMessages(data)
    }

    override fun onChatCleared() {
        messageAdapter.notifyDataSetChanged()
    }

    override fun showError(msg: String) {
        showToast(msg)
    }

    override fun dismissDialog() {
    }

    /** Leaving the room closes the screen, unless the end page shows (it closes the screen itself). */
    override fun onLeaveChatRoom(closed: Boolean) {
        if (supportFragmentManager.findFragmentByTag(LiveEndFragment::class.java.name) == null) finish()
    }

    override fun onMuteLocalAudio(mute: Boolean) {
        showMic()
    }

    override fun onSeatClosed() {
        manager.getSeats()?.let { onUpdateSeats(it) }
    }

    override fun onSeatMuted(muted: Boolean) {
        manager.getSeats()?.let { onUpdateSeats(it) }
    }

    override fun onUpdateSeats(seats: List<LantaRenSeat>) {
        this.seats = ArrayList(seats)
        val grid = seatView
        if (grid == null) {
            val room = manager.getCombineInfo()?.voice_room
            val view = if (room?.game_type == VRBaseInfo.GAME_TYPE_TURTLE) {
                CombineSeatPresenter(this, seatsView, manager.getCombineInfo())
            } else {
                LantaRenSeatView(this, seatsView, room)
            }
            seatView = view
            giftAnimator = SeatGiftAnimator(view)
            view.bindSeats(this.seats, SeatClickListener())
            (view as? EntryListener)?.let { game ->
                gameEntries.entries.toList().forEach { game.onEntry(java.util.AbstractMap.SimpleEntry(it.key, it.value)) }
            }
        } else {
            grid.setSeats(this.seats)
        }
        setSeatState(0, manager.isOnSeat())
    }

    /** A tap on a seat of the grid (its avatar or its empty-seat icon) opens the seat's menu. */
    private inner class SeatClickListener : LantaRenSeatListener {
        override fun onSeatChanged(seat: LantaRenSeat, reason: Int) {
            showSeatMenu(seat)
        }

        /**
         * The sea-turtle game's requests (TurtleGameController): its state (turtle_info,
         * turtle_game) goes to the room's queue, whose changes come back to the game seats of
         * everyone in the room; its texts and the MVP go into the room, its tips to the user; a
         * listener's apply takes a seat.
         */
        override fun onEvent(type: String, data: Any?) {
            when (type) {
                "edit_game" -> (data as? Map<*, *>)?.let { edit ->
                    presenter.editChatRoomQueue(edit.entries.associateTo(LinkedHashMap()) { it.key.toString() to it.value.toString() })
                }
                "send_msg" -> manager.sendTextMessage(data as? String, null)
                "send_mvp_msg" -> (data as? IAttachmentBean)?.let { manager.sendAttachment(it) }
                "local_msg" -> showToast(data as? String ?: "")
                "apply_seat" -> if (!manager.isOnSeat()) toggleSeat()
            }
        }
    }

    /** The user the room greets on entering (who the user followed in), else nobody. */
    override fun getCurrentUser(): BaseUser = followUser ?: BaseUser()

    override fun refreshSeats() {
        onUpdateSeats(manager.getSeats() ?: emptyList())
    }

    override fun showEmpty() {
    }

    companion object {
        /** Seats of a room besides the host's. */
        private const val SEAT_COUNT = 8

        private const val NEW_ROOM_TAG = "new_room"
    }
}
