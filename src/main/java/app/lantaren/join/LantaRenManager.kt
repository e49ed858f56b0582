/*
 * Keeps the state of the one voice room the user is in and connects the RTC room layer, the IM
 * chat room and the screen. initLantaRen stores the room's connection info and aggregate info,
 * creates or reuses the shared rtcRoom and enters the room, logging into IM first when needed. RTC
 * and IM callbacks land in the overridden methods, which update the cached combineInfo and forward
 * the results to the bound LantaRenView; while no view is bound, chat messages wait in
 * pendingMessages and a new seat application only sets a flag. Seat actions go out as requests
 * built by a VoiceSeatApi tied to the current activity. Seat volumes, from RTC or from sync data
 * inside the live stream, are collected in two maps and pushed to the seats at most once a second.
 * Leaving runs releaseLantaRen, leaveRoom and destroyRtcRoom, in that order.
 */
package app.lantaren.join

import cn.lannenia.peanut.R
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.core.main.account.AccountManager
import common.ActivityManagerUtil
import app.common.CloneUtil
import app.common.Logger
import app.common.permission.PermissionCallback
import app.common.PermissionRequester
import library.common.base.json.JsonUtil
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.util.RandomUtil
import app.event.RoomDismissedEvent
import app.event.SeatInviteEvent
import im.chat.IMSession
import app.im.ImMessageSender
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import im.core.MessageFilter
import im.chat.panel.LoginCallback
import app.im.player.PlayerFactory
import app.im.player.RtcPlayer
import app.im.player.listener.PlayerStateListener
import app.im.player.option.PlayerConfig
import app.im.player.option.PlayerMode
import app.im.state.PhoneStateManager
import app.utils.SingletonHolder
import app.ui.util.buildGreeting
import app.ui.util.resolveGift
import app.ui.util.showErrorToast
import app.ui.util.showToast
import app.ui.util.showToastRes
import app.room.treasure.BoxManager
import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.bean.AtBean
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.CountDownBean
import cn.lannenia.im.bean.keep.EmoticonBean
import cn.lannenia.im.bean.keep.HeartRateBean
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.LantaRenDynamicData
import cn.lannenia.im.bean.keep.LantaRenInfoSetting
import cn.lannenia.im.bean.keep.LantaRenUserEnterOrLeaveBean
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment
import cn.lannenia.im.custom.command.ChatRoomClearMsgAttachment
import cn.lannenia.im.custom.command.ChatRoomCountdownAttachment
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.ChatRoomInfoSettingAttachment
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.custom.command.ChatRoomMusicAttachment
import cn.lannenia.im.custom.command.CloseRoomAttach
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment
import cn.lannenia.im.lantaren.model.ISeatOperation
import cn.lannenia.im.lantaren.model.NERtcLantaRen
import cn.lannenia.im.lantaren.model.NERtcLantaRenDef
import cn.lannenia.im.lantaren.model.LantaRenInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.im.lantaren.model.impl.NERtcLantaRenImpl
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.PlayerSyncContentBean
import cn.lannenia.peanut.bean.VRChatRoomInput
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenEndBean
import cn.lannenia.peanut.bean.LantaRenSeatApplyBean
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import com.netease.neliveplayer.sdk.NELivePlayer
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import org.greenrobot.eventbus.EventBus

/**
 * 语音房业务核心管理类
 *
 * 负责语音房全生命周期管理：
 * - 进入/退出房间
 * - RTC 麦位操作（上麦/下麦/禁麦）
 * - IM 消息收发与分发
 * - 直播流播放（非主播、非管理员拉流播放）
 * - 房间信息维护（LantaRenCombineInfo / LantaRenInfo）
 */
class LantaRenManager : NERtcLantaRenDef.RoomCallback, ISeatOperation {
    /**
     * The companion is a SingletonHolder with a factory that builds the manager, so callers share
     * one instance and the fields below outlive any one screen binding.
     */
    companion object : SingletonHolder<LantaRenManager>({ LantaRenManager() })

    /** 直播流播放器 */
    private var mediaPlayer: RtcPlayer? = null
    /** RTC 语音房底层接口 */
    private var rtcRoom: NERtcLantaRen? = null
    /**
     * Set in initLantaRen and cleared in releaseLantaRen; onSeatVolume does nothing while it is
     * null.
     */
    private var roomInfo: LantaRenInfo? = null            // RTC 房间连接信息
    /**
     * Null means there is no room. isAnchor, isManager and the listener checks that decide stream
     * playback all read role data from here, and quitRoom and endLiveRecord return at once when it
     * is null.
     */
    private var combineInfo: LantaRenCombineInfo? = null    // 房间全量聚合信息（含房间/直播/麦位等）
    /**
     * Built from the activity that is current at first use; resetState drops it so the next call
     * builds one for the activity current then.
     */
    private var chatRequest: VoiceSeatApi? = null                      // 麦位操作请求器
    /**
     * One listener object is reused across players: startPlayer binds each new player to it and
     * stopPlayer unbinds it again.
     */
    private val playerCallback: PlayerStateListener = object : PlayerStateListener() {}   // 播放器状态回调
    /**
     * Null while no screen is bound. Chat messages then go to pendingMessages and a new seat
     * application only sets hasNewApplySeat.
     */
    private var viewCallback: LantaRenView? = null                     // UI 层回调
    /**
     * Written only by onMute. While it is true, applyMicState leaves the record device as it is.
     */
    private var micMuted: Boolean = false              // 记录麦克风静音状态
    /**
     * Changed only by setRoomAudioMute with fromUser true, so applyMicState does not undo a mute
     * the user chose.
     */
    private var roomAudioMuted: Boolean = false        // 记录房间音频播放状态
    /**
     * Compared with the version of each VOICE_ROOM_DYNAMIC_DATA message so that older payloads do
     * not replace newer top-three lists.
     */
    private var dynamicDataVersion = 0L                // 动态数据版本号，用于丢弃旧版本
    /**
     * Time in milliseconds of the last volume push; onSeatVolume needs more than 1000 ms between
     * pushes.
     */
    private var lastVolumeUpdateTime = 0L              // 上次音量通知时间戳
    /**
     * Set only when a seat application arrives for an anchor or manager while no view is bound;
     * getApplySeat reads and clears it.
     */
    private var hasNewApplySeat: Boolean = false         // UI 未绑定时收到新的连麦申请的标记
    /**
     * Starts at 1 and stays so until the first onOnlineUserCount callback arrives.
     */
    private var onlineUserCount = 1
    /** 发言开关 */
    private var messageEnabled = true


    /**
     * Holds messages dispatched while no view is bound. Cleared in releaseLantaRen.
     */
    private val pendingMessages: MutableList<IMessageWrapper> = mutableListOf()
    /**
     * Latest volume per uid, written on every report, including reports that do not mark a change.
     */
    private val seatVolumes: MutableMap<Long, Int> = mutableMapOf()      // uid -> 当前音量
    /**
     * Only uids whose volume was first seen or crossed zero since the last push; onSeatVolume
     * reads and clears it.
     */
    private val changedVolumes: MutableMap<Long, Int> = mutableMapOf()   // 本轮有变化的音量条目，用于增量更新
    /**
     * Resolved from the activity that is current on first use. Kotlin's lazy keeps the first
     * result, so a null found then stays null for the life of the manager.
     */
    private val audioManagerLazy: Lazy<AudioManager?> = lazy { getCurrentActivity()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }
    /**
     * One listener instance, so the player attaches and detaches the same object in startPlayer
     * and stopPlayer.
     */
    private val volumeListenerLazy: Lazy<SyncContentListener> = lazy { SyncContentListener() }                   // 直播流内嵌音量同步数据监听
    /**
     * Set by setTopRankUser and cleared in releaseLantaRen; getTopRankUser falls back to the
     * dynamic data while it is null.
     */
    private var topRankUser: BaseUser? = null          // 当前房间排行榜第一名

    /**
     * 手机状态观察者
     * 0 → 打开扬声器并开始播放
     * 1 → 关闭扬声器并停止播放
     */
    private val localPhoneObserver = Observer<Int> { integer ->
        when (integer) {
            // Routes audio to the speaker and restarts the stream. When there is no stream player,
            // for example while seated or managing, only the speaker setting changes.
            0 -> {
                getAudioManager()?.isSpeakerphoneOn = true
                mediaPlayer?.start()
            }
            // Turns the speaker off and stops the stream player, if there is one.
            1 -> {
                getAudioManager()?.isSpeakerphoneOn = false
                mediaPlayer?.stop()
            }
            else -> {
                "localPhoneObserver onEvent " + integer
            }
        }
    }

    /**
     * 在线人数变化
     */
    override fun onOnlineUserCount(count: Int, input: Boolean) {
        // Stored so that getOnlineUserCount can still answer after the view has been swapped.
        this.onlineUserCount = count
        viewCallback?.setOnlineCount(count)
    }

    /**
     * 销毁 RTC 房间实例（释放单例）
     */
    private fun destroyRtcRoom() {
        // The field is cleared so that the next initLantaRen fails its reuse check and runs a
        // full init on a new shared instance.
        rtcRoom = null
        // The shared RTC instance is torn down only after the field is cleared.
        NERtcLantaRen.destroySharedInstance()
        // Background music is stopped as well, so no mix keeps playing once the room is gone.
        BgMusicPlayerManager.player.stop()
    }


    /**
     * 释放状态
     * 注意：本方法不销毁 rtcRoom 实例，由 [destroyRtcRoom] 单独处理
     */
    fun releaseLantaRen() {
        // Everything below is per-room state. Once combineInfo is null, isAnchor, isManager and
        // hasRoomInfo all return false.
        Logger.info("LantaRenManager", "onReleaseLantaRenInfo")
        roomInfo = null
        combineInfo = null
        // Also unregisters the phone-state observer, so phone state no longer toggles the speaker.
        stopPlayer()
        pendingMessages.clear()
        lastVolumeUpdateTime = 0L
        seatVolumes.clear()
        changedVolumes.clear()
        topRankUser = null
        messageEnabled = true
        roomAudioMuted = false
        micMuted = false
        // Heart rates and seat countdowns are shared holders, so they are reset here too and do
        // not show in the next room.
        HeartRateHolder.instance.reset()
        CountDownManager.clearAll()
    }

    /**
     * 切换自己麦位的静音状态。
     *
     * 流程：
     * 1. 获取自己当前麦位，若不在麦位上则无须操作
     * 2. 麦位被禁麦时提示
     * 3. 构造请求：入参是 live_record_id、自己的 uid 和 flag(!muteBySelf)
     * 4. 发出请求
     */
    fun toggleSelfMute() {
        // Needs both a seat and an RTC room; with either missing nothing is sent.
        val mySeat = getMySeat()
        if (mySeat == null || rtcRoom == null) return
        // Muted by the owner only shows a toast; the request below is still built and sent.
        if (mySeat.isMute) {
            showToastRes(R.string.seat_muted_by_owner)
        }
        // The flag sent is the inverse of the current self-mute state: a seat with isMuteBySelf
        // true sends false, and one with false sends true.
        val muteBySelf = mySeat.isMuteBySelf
        // getChatRequest returns null without a current activity, and this call then throws
        // NullPointerException.
        val request = getChatRequest() ?: throw NullPointerException()
        // live_record_id：从房间信息取，无房间信息时传0
        val liveId = combineInfo?.live_record?.live_record_id ?: 0L

        val url = request.buildMuteBody(liveId, AccountManager.getUid(), !muteBySelf)
        val chatRequest2 = getChatRequest() ?: throw NullPointerException()
        chatRequest2.applySeat(url, SeatOperationCallback())
    }

    /**
     * 停止直播流播放
     */
    fun stopPlayer() {
        // The shared callback is reset before the player is detached, so a later player starts
        // unmuted and unbound.
        playerCallback.setMuted(false)
        playerCallback.bindPlayer(null)
        val player = mediaPlayer
        // The player, sync and phone listeners are removed with the same objects that startPlayer
        // added.
        if (player != null) {
            player.setPlayerListener(playerCallback, false)
            player.setSyncContentListener(getVolumeListener(), false)
            PhoneStateManager.getInstance().observe(localPhoneObserver, false)
            player.stop()
        }
        // Clearing the field lets the next startPlayer create a fresh player; with it still set,
        // startPlayer returns at once.
        mediaPlayer = null
    }

    override fun dealQueueChange(item: MutableMap.MutableEntry<String, String>?) {
        // A null entry is ignored. Of the queue keys, only "turtle_game" and "turtle_info" reach
        // the view; every other key is dropped.
        if (item != null) {
            val key = item.key
            when (key) {
                "turtle_game", "turtle_info" -> {
                    viewCallback?.onAttributeChanged(item)
                }

                else -> {

                }
            }
        }
    }

    /**
     * 获取麦位操作请求器（懒加载）
     */
    private fun getChatRequest(): VoiceSeatApi? {
        // Built once and then reused. Without a current activity the field stays null and null is
        // returned, which makes the callers that force a value throw.
        if (chatRequest == null) {
            val activity = getCurrentActivity()
            if (activity != null) {
                chatRequest = VoiceSeatApi(activity)
            }
        }
        return chatRequest
    }

    /**
     * 构建本地 LantaRenUser 对象
     *
     * 从 AccountManager 取用户信息拼装，用于 RTC SDK 调用。
     */
    fun buildLocalUser(): LantaRenUser {
        // Every profile field comes from AccountManager at call time, and the last two constructor
        // arguments are passed as empty strings.
        val session = AccountManager.getUserInfo()
        return LantaRenUser(
            AccountManager.getUserInfo().uid,
            session.im_account?.accid,
            AccountManager.getUserInfo().nick_name,
            AccountManager.getUserInfo().avatar,
            AccountManager.getAvatarFrame(), session.sex, session.age, "", ""
        )
    }

    /**
     * 获取 UI 未绑定时暂存的消息队列
     */
    fun getPendingMessages(): List<IMessageWrapper> {
        // Returns the backing list itself, not a copy, so later dispatches made while unbound show
        // up in it and releaseLantaRen empties it.
        return pendingMessages
    }

    /** 获取房间音频是否处于静音状态 */
    fun isRoomAudioMuted(): Boolean {
        return roomAudioMuted
    }

    /**
     * 获取排行榜第一名用户
     *
     * 优先取内存缓存，无缓存时从 combineInfo 的动态数据中取。
     */
    fun getTopRankUser(): BaseUser? {
        // The cached user wins. Otherwise the first entry of combineInfo's dynamic-data ranks is
        // used, and null or empty ranks give null.
        var topUser = topRankUser
        if (topUser == null) {
            topUser = if (combineInfo?.voice_room_dynamic_data?.ranks != null && !combineInfo!!.voice_room_dynamic_data!!.ranks!!.isEmpty()) {
                combineInfo!!.voice_room_dynamic_data!!.ranks!![0]
            } else {
                null
            }
        }
        return topUser
    }

    /** 获取完整房间合并信息 */
    fun getCombineInfo(): LantaRenCombineInfo? {
        return combineInfo
    }

    /**
     * 消费「有新增连麦申请标记」并返回结果
     *
     * 调用此方法后，标记自动清除。
     */
    fun getApplySeat(): Boolean {
        // Reading the flag clears it, so a second call returns false until another application
        // arrives unbound.
        val result = hasNewApplySeat
        if (result) {
            hasNewApplySeat = false
        }
        return result
    }

    /**
     * 处理背景音乐消息
     */
    override fun onAudioMixingMessage(message: Message) {
        BgMusicPlayerManager.player.handleMessage(message)
    }

    override fun onChatRoomManagerAdd(nick: String?, uid: Long, accid: String?, avatar: String?) {
        // Adds the manager only when the list exists and holds no entry with that uid, so a
        // repeated callback does not duplicate it.
        if (combineInfo?.voice_room != null && combineInfo!!.voice_room!!.manager_user_list != null) {
            val members =
                combineInfo!!.voice_room!!.manager_user_list?.filter { it.uid == uid }
            if (members?.isEmpty() == true) {
                val manager = IMManagerInfo()
                manager.avatar = avatar
                manager.nick = nick
                manager.uid = uid
                manager.accid = accid
                combineInfo?.voice_room?.manager_user_list?.add(manager)
            }
        }
        val selfUid = AccountManager.getUid()
        // If the new manager is the user, the role becomes "MANAGER". The stream player stops only
        // when rtcRoom.setManager(true) returns true.
        if (selfUid == uid) {
            combineInfo?.role_type = "MANAGER"
            viewCallback?.showManagers(true, combineInfo?.voice_room?.manager_user_list ?: ArrayList())
            // 停止音视频流播放
            if (rtcRoom?.setManager(true) == true) {
                stopPlayer()
            }
        } else {
            viewCallback?.showManagers(false, combineInfo?.voice_room?.manager_user_list ?: ArrayList())
        }
    }

    override fun onChatRoomManagerRemove(nick: String?, uid: Long, accid: String?, avatar: String?) {
        if (combineInfo?.voice_room != null && combineInfo!!.voice_room!!.manager_user_list != null) {
            // Every entry with the uid is removed; the list is left untouched when voice_room or
            // the list is null.
            combineInfo!!.voice_room!!.manager_user_list?.removeAll { it.uid == uid }
        }
        val selfUid = AccountManager.getUid()
        // If the user lost the role, it becomes "AUDIENCE" and stream playback restarts only when
        // rtcRoom.setManager(false) returns true; the view also gets canEnterRoom.
        if (selfUid == uid) {
            combineInfo?.role_type = "AUDIENCE"
            viewCallback?.updateManagerList(true, canEnterRoom(), combineInfo?.voice_room?.manager_user_list ?: ArrayList())
            // 开始音视频流播放
            if (rtcRoom?.setManager(false) == true) {
                startPlayer()
            }
        } else {
            viewCallback?.updateManagerList(false, canEnterRoom(), combineInfo?.voice_room?.manager_user_list ?: ArrayList())
        }
    }

    /**
     * RTC 音视频频道进入回调
     *
     * 若当前用户是主播且处于创建状态，立即尝试自动上麦。
     */
    override fun onEnterChannelRoom(result: Boolean) {
        // On failure this only logs, and the UI is not told.
        if (!result) {
            Logger.info("LantaRenManager", "进入音视频频道失败")
            return
        }
        // 主播创建房间时，音视频频道就绪后立即尝试自动上麦
        if (combineInfo != null && combineInfo!!.isAnchor() && combineInfo?.isCreate() == true) {
            // Auto-seating needs a current activity; without one the anchor stays off the seats.
            val activity = getCurrentActivity()
            if (activity != null) {
                autoMicForAnchor(activity)
            }
        }
    }

    /**
     * 聊天室进入回调
     *
     * true = 成功 → 播流、上报进入、推送入场消息；false = 失败 → 弹 Toast 并通知 UI。
     */
    override fun onEnterChatRoom(success: Boolean) {
        if (success) {
            // A null combineInfo counts as a listener here, so the stream starts; it cannot play
            // without combineInfo, because startPlayer then returns.
            if ((combineInfo == null || !combineInfo!!.isAnchor()) && (combineInfo == null || !combineInfo!!.isManager())) {
                startPlayer()
            }

            // Reports the enter to the server with the room password. The callback is empty, and a
            // failure shows its own toast and view error inside requestEnterRoom.
            combineInfo?.let {
                val recordId = it.live_record?.live_record_id ?: 0L
                val roomId = it.chat_room?.chat_room_id ?: 0L
                val pwd = it.voice_room?.password
                requestEnterRoom(recordId, roomId, pwd, true, {})
            }
            val chatRoomId = combineInfo?.chat_room?.nim_chat_room_id
            // The view's current user, if any, becomes the @ target of the enter greeting.
            sendEnterRoomMessage(chatRoomId, viewCallback?.getCurrentUser())
            viewCallback?.hideLoading()
        } else {
            showToast("进入房间失败")
            viewCallback?.showError("进入房间失败")
        }
    }

    /**
     * 自己上麦成功回调
     */
    override fun onEnterSeat(seat: LantaRenSeat?, fromMessage: Boolean) {
        // The seat owner's local mute state is read back from rtcRoom, and stream playback stops
        // while the user is seated.
        viewCallback?.setMicState(true, rtcRoom?.isLocalAudioMute() == true)
        stopPlayer()
    }

    override fun onInviteSeat(user: LantaRenUser?) {
        if (user != null) {
            // Only non-null invitations are posted on the event bus; a null user is dropped.
            EventBus.getDefault().post(SeatInviteEvent(user))
        }
    }

    override fun onKickOut(reason: String?) {
        // A null reason falls back to the default kick text; the room is then left as a
        // non-return, message-driven quit.
        val msg = reason ?: "你已被踢出房间"
        showToast(msg)
        quitRoom(false, true)
    }

    override fun onLeaveChatRoom(normal: Boolean) {
        // The view is told first; destroyRtcRoom then clears rtcRoom, so later RTC-backed getters
        // return null.
        viewCallback?.onLeaveChatRoom(normal)
        destroyRtcRoom()
    }

    override fun onLeaveSeat(seat: LantaRenSeat?, fromMessage: Boolean) {
        // Leaving a seat also stops any background mix. Listeners who are neither anchor nor
        // manager resume the live stream.
        viewCallback?.setMicState(false, rtcRoom?.isLocalAudioMute() == true)
        rtcRoom?.stopAudioMixing()
        if ((combineInfo == null || !combineInfo!!.isAnchor()) && (combineInfo == null || !combineInfo!!.isManager())) {
            startPlayer()
        }
    }

    override fun onMute(mute: Boolean) {
        // Only records the state; applyMicState reads it.
        micMuted = mute
    }

    /**
     * 本地音频静音状态变更
     */
    override fun onMuteLocalAudio(playing: Boolean) {
        viewCallback?.onMuteLocalAudio(playing)
    }

    /**
     * 房间过滤消息处理
     */
    override fun onReceiveFilterMsg(message: IMessageWrapper?) {
        if (message == null) return
        // Messages without a command, or whose command has no type, return here.
        val attachment = CommandAttachmentUtil.getCommand(message)
        val msgType = attachment?.getMsgType() ?: return
        when (msgType) {
            "VOICE_ROOM_TURTLE_MVP_MSG" -> {
                viewCallback?.onResult(attachment)
            }

            "VOICE_ROOM_PLAY_MUSIC" -> {
                // Music is played only for anchors and managers: a control message with what 4
                // stops the current mix, then one with what 3 carries music_id to
                // BgMusicPlayerManager.
                val atta = attachment as? ChatRoomMusicAttachment
                if (atta != null && (isAnchor() || isManager())) {
                    val stopMusic = Message.obtain()
                    stopMusic.what = 4
                    audioMixingControl(stopMusic)
                    val obtain = Message.obtain()
                    obtain.what = 3
                    obtain.obj = atta.music_id
                    onAudioMixingMessage(obtain)
                    viewCallback?.handleAttachment(message, attachment)
                }
            }

            "CLOSE_VOICE_ROOM" -> {
                // A hard cast: an attachment of another class with this type throws
                // ClassCastException.
                onRoomDismiss(attachment as CloseRoomAttach)
            }

            "VOICE_ROOM_COUNT_DOWN_NEW" -> {
                val msg = attachment as ChatRoomCountdownAttachment
                // Starts one countdown for the listed seats with the given seconds through the
                // shared CountDownManager.
                CountDownManager.startCountDown(msg.seat_infos, msg.seconds)
            }

            "PRIVILEGE_UPGRADE_MSG" -> {
                val atta = attachment as? RoomNobleUpgradeAttachment
                if (atta != null) {
                    viewCallback?.onResult(atta)
                }
            }

            "VOICE_ROOM_INFO_SETTING" -> {
                val msg = attachment as ChatRoomInfoSettingAttachment
                notifyRoomSetting(msg.voice_room_info)
            }

            "VOICE_ROOM_AWAIT_MIKE_UPDATE" -> {
                // Only anchors and managers handle seat applications; everyone else logs and
                // returns.
                if ((combineInfo == null || !combineInfo!!.isAnchor()) && (combineInfo == null || !combineInfo!!.isManager())) {
                    Logger.warn("LantaRenManager", "has new apply seat user is not manager or anchor")
                    return
                }
                Logger.warn("LantaRenManager", "has new apply seat")
                // With no view bound, the application is kept as a flag for the next screen to
                // read through getApplySeat.
                val callback = viewCallback
                if (callback == null) {
                    hasNewApplySeat = true
                } else {
                    callback.onResult(attachment)
                }
            }

            "VOICE_ROOM_CLEAN_MESSAGE" -> {
                val atta = attachment as? ChatRoomClearMsgAttachment
                // Only the clean_message rules are applied; an attachment of another class, or one
                // without rules, does nothing.
                if (atta != null) {
                    atta.clean_message?.let { clearMessages(it) }
                }
            }

            "VOICE_ROOM_DYNAMIC_DATA" -> {
                val msg = attachment as ChatRoomDynamicDataAttachment
                // Worked case, stored version 5: a message with version 5 skips top three (needs
                // greater) but updates heart rate and rank (greater or equal), and the store stays
                // 5; version 6 applies all three and stores 6; version 4 applies none of the
                // three.
                if (msg.voice_room_dynamic_data != null) {
                    if (msg.voice_room_dynamic_data!!.version > dynamicDataVersion && msg.voice_room_dynamic_data?.top_three_users != null) {
                        setTopThreeUsers(msg.voice_room_dynamic_data?.top_three_users)
                    }
                    if (msg.voice_room_dynamic_data!!.version >= dynamicDataVersion && msg.voice_room_dynamic_data?.heart_rate != null) {
                        updateHeartRate(msg.voice_room_dynamic_data?.heart_rate)
                    }
                    if (msg.voice_room_dynamic_data!!.version >= dynamicDataVersion && (msg.voice_room_dynamic_data?.ranks != null && !msg.voice_room_dynamic_data?.ranks!!.isEmpty())) {
                        setTopRankUser(msg.voice_room_dynamic_data?.ranks!![0])
                    }
                    // The gift tip is handled whatever the version, so an older message still
                    // shows its gift.
                    if (msg.voice_room_dynamic_data?.tip_info != null) {
                        handleGiftMessage(
                            message,
                            msg.voice_room_dynamic_data?.tip_info
                        )
                    }

                    // The stored version only moves forward, so an older message can never lower
                    // it. It is not reset in releaseLantaRen.
                    if (msg.voice_room_dynamic_data!!.version > dynamicDataVersion) {
                        dynamicDataVersion = msg.voice_room_dynamic_data!!.version
                    }
                }
            }
        }
    }

    /**
     * IM 历史消息分发
     *
     * 有 clean_message 规则时先按规则过滤历史消息并拆分礼物消息，再交给 UI 层。
     */
    override fun onReceiveHistoryMessage(history: MutableList<IMessageWrapper>?) {
        // Filtering and gift splitting run only when the dynamic data has clean_message rules;
        // otherwise history goes to the view unchanged.
        if (combineInfo?.voice_room_dynamic_data?.clean_message != null && history != null) {
            filterByCleanRules(combineInfo!!.voice_room_dynamic_data!!.clean_message!!, history)
            removeStaleGifts(history)
        }
        // A null history reaches the view as an empty list.
        viewCallback?.showMessages(history ?: mutableListOf())
    }

    /**
     * 房间消息接收回调（核心消息分发入口）
     */
    override fun onReceiveMessage(message: IMessageWrapper?) {
        // Order of checks: unknown command type, visibility, message filter, the view's own
        // handler, and only then the chat list.
        if (message == null) return
        val attachment = CommandAttachmentUtil.getCommandAttachment(message)
        val command = CommandAttachmentUtil.getCommand(attachment)
        // Commands of the undefined type are only logged and never reach the view or the pending
        // list.
        if (command != null && command.getType() == ChatConstant.MESSAGE_TYPE_UNDEF) {
            Logger.info("LantaRenManager", command.toString())
            return
        }
        // A null visible_uids means everyone sees the message; a list without the user's uid drops
        // it.
        if (command is ChatRoomBaseAttachment) {
            val visibleUids: Collection<Long?>? = command.visible_uids
            val selfUid = AccountManager.getUid()
            if (visibleUids != null && !visibleUids.contains(selfUid)) {
                return
            }
        }
        val application = MainApplication.getInstance()
        // Filtered messages are handled as room commands and never enter the chat list.
        if (MessageFilter.isFiltered(application, attachment)) {
            onReceiveFilterMsg(message)
            return
        }
        if (command != null) {
            val callback = viewCallback
            // The view can consume a command by returning true; otherwise the message is also
            // appended to the chat.
            if (callback != null && callback.handleAttachment(message, command)) {
                return
            }
        }
        dispatchMessage(message)
    }

    /** 房间解散回调 */
    override fun onRoomDismiss(result: CloseRoomAttach?) {
        // Without a close payload the room is treated as ended: the dismissed event is posted only
        // while RoomState is active, and the room is left only if info is still held.
        if (result == null) {
            if (RoomState.get().isActive()) {
                EventBus.getDefault().post(RoomDismissedEvent())
            }
            showToast("本场直播已结束")
            if (combineInfo != null) {
                releaseAndLeave(true)
            }
        } else {
            val recordId = result.live_record_id
            // A payload closes the room only if its record id matches the current live record;
            // payloads for other records are ignored.
            if (combineInfo != null && combineInfo!!.live_record != null && recordId == combineInfo!!.live_record!!.live_record_id) {
                // The dismissed event is posted only when no view is bound to show the end page.
                if (RoomState.get().isActive() && viewCallback == null) {
                    EventBus.getDefault().post(RoomDismissedEvent())
                }
                RoomState.get().setActive(true)
                // The end page gets the room background and the payload's totals; the last
                // LantaRenEndBean field is passed as an empty string.
                viewCallback?.onRoomEnded(
                    combineInfo?.voice_room?.room_bg_img ?: "",
                    LantaRenEndBean(
                        result.cover_img, result.diamond_cnt, result.live_duration,
                        result.participate_user_cnt, result.room_name, ""
                    )
                )
                if (combineInfo != null) {
                    releaseAndLeave(false)
                }
            }
        }
    }

    /** 麦位关闭回调 */
    override fun onSeatClosed() {
        viewCallback?.onSeatClosed()
    }

    /** 麦位禁麦通知 */
    override fun onSeatMuted(global: Boolean) {
        viewCallback?.onSeatMuted(global)
    }

    /**
     * 音量上报回调
     *
     * 收集变化的音量条目，限流（1 秒）后分发至 UI 层更新对应麦位。
     */
    override fun onSeatVolume(type: Int) {
        // Volumes are pushed only while the room info, RTC room and view are all present and at
        // least one volume changed; the type argument is not read.
        if (roomInfo == null) {
            Logger.info(NERtcLantaRenImpl.TAG, "updateVolumes:lantaRenInfo is null")
            return
        }
        if (rtcRoom == null || viewCallback == null) return
        if (changedVolumes.isEmpty()) return
        val nowTime = System.currentTimeMillis()
        // Throttle example: with a push at t=0, a call at t=500 returns and keeps the changes, and
        // a call at t=1200 pushes everything gathered since.
        if (nowTime - lastVolumeUpdateTime > 1000) {
            lastVolumeUpdateTime = nowTime
            // Each seat with a positive uid takes its changed volume; a seat without one keeps its
            // value, since getSeatVolume gives -1.
            for (seat in rtcRoom?.getSeats() ?: throw NullPointerException()) {
                if ((seat.getUser()?.uid ?: 0L) > 0L) {
                    val volume = getSeatVolume(changedVolumes, seat.getUser()?.uid ?: throw NullPointerException())
                    if (volume >= 0) {
                        seat.volume = volume
                        // refreshSeats runs once for each updated seat, not once per push.
                        viewCallback?.refreshSeats()
                    }
                }
            }
            // Cleared only after a push, so changes from calls that were throttled carry over to
            // the next push.
            changedVolumes.clear()
        }
    }

    override fun onTextMuted(mute: Boolean) {
        // Only the cached input state of the chat room changes; without it nothing happens.
        val input: VRChatRoomInput? = combineInfo?.chat_room?.input
        if (input != null) {
            // Muting applies only when no disable type is set yet, so an existing disable reason
            // is not overwritten.
            if ((input.disable_type == null || input.disable_type!!.isEmpty()) && mute) {
                input.disable_type = "MUTE"
                input.placeholder_tip = "你已被禁言，无法发送消息"
                viewCallback?.onResult(input)
            } else if (!mute && input.isMute()) {
                input.disable_type = ""
                input.disable_end_time = 0L
                input.placeholder_tip = ""
                viewCallback?.onResult(input)
            }
        }
    }

    override fun onUpdateRoomReporter(reporter: String?) {

    }

    override fun onUpdateSeat(oldSeat: LantaRenSeat?, newSeat: LantaRenSeat?, volumeEnabled: Boolean) {
        // oldSeat must not be null, or the !! throws; a null newSeat is handled in
        // handleSeatUpdate.
        handleSeatUpdate(oldSeat!!, newSeat, volumeEnabled)
    }

    /** The one observer of the seat list (the countdown dialog's), or null. */
    private var seatsObserver: ((List<LantaRenSeat>?) -> Unit)? = null

    /**
     * Hands observer the room's seats now (null without a room) and again at each update of the
     * seat list; a later observer replaces it.
     */
    fun observeSeats(observer: (List<LantaRenSeat>?) -> Unit) {
        // Only one observer is kept: a later call replaces the earlier one, which receives no more
        // updates.
        seatsObserver = observer
        observer(getSeats())
    }

    /** Hands callback the room's seats once, as they are now (null without a room). */
    fun getLantaRenMicroInfo(callback: (List<LantaRenSeat>?) -> Unit) {
        callback(getSeats())
    }

    /**
     * Turns the heart-rate display of the live record on (open true) or off; callback gets the
     * answer, whose dynamic data carries the new heart rates. Nothing is called back on an error.
     */
    fun closeHeartBeat(liveRecordId: Long, open: Boolean, callback: (LantaRenUserEnterOrLeaveBean?) -> Unit) {
        // The service is built with the current activity, which may be null here.
        LantaRenSeatService(getCurrentActivity()).switchHeartRate(liveRecordId, open, HeartRateCallback(callback))
    }

    /** Clears the heart rates of the seats at indexes; callback as in closeHeartBeat. */
    fun clearHeartBeat(liveRecordId: Long, indexes: List<Int>, callback: (LantaRenUserEnterOrLeaveBean?) -> Unit) {
        LantaRenSeatService(getCurrentActivity()).clearHeartRate(liveRecordId, indexes, HeartRateCallback(callback))
    }

    private class HeartRateCallback(
        private val callback: (LantaRenUserEnterOrLeaveBean?) -> Unit
    ) : ResultCallback<LantaRenUserEnterOrLeaveBean>() {
        override fun onSuccess(t: LantaRenUserEnterOrLeaveBean?) {
            // Only success is forwarded; on error the caller's callback is never invoked.
            super.onSuccess(t)
            callback(t)
        }
    }

    override fun onUpdateSeats(seats: MutableList<LantaRenSeat>?) {
        // The view gets an empty list for null, while the seat observer receives the raw value,
        // which can be null.
        viewCallback?.onUpdateSeats(seats ?: emptyList())
        seatsObserver?.invoke(seats)
        // Countdowns for seats that are no longer listed are dropped.
        CountDownManager.removeAbsentSeats(seats)
    }

    override fun onLeaveRoom() {

    }

    override fun onSeatApplyDenied(denied: Boolean) {

    }

    /**
     * 启动直播流播放
     */
    fun startPlayer() {
        // Idempotent: while a player exists, or without combineInfo, a live record or a pull URL,
        // nothing starts.
        if (mediaPlayer != null) return
        val info = combineInfo ?: return
        val liveRecord = info.live_record ?: return
        val url = liveRecord.rtmp_pull_url ?: return
        // The phone observer is registered before the player exists; stopPlayer removes it again.
        PhoneStateManager.getInstance().observe(localPhoneObserver, true)
        val config = PlayerConfig()
        config.hardwareDecode = false
        // Sync content is turned on so the stream carries the volume data that SyncContentListener
        // reads.
        config.syncContent = true
        config.autoRetry = true
        config.mode = PlayerMode.FAST
        config.lowDelay = true
        val rtcPlayer = PlayerFactory.create(MainApplication.getInstance(), url, config)
        // The shared callback is bound to the new player before its listeners are attached and it
        // starts.
        playerCallback.bindPlayer(rtcPlayer)
        rtcPlayer.setPlayerListener(playerCallback, true)
        rtcPlayer.setSyncContentListener(getVolumeListener(), true)
        rtcPlayer.start()
        // Stored last, so the field is set only once the player has been started.
        mediaPlayer = rtcPlayer
    }


    /**
     * 依次取出消息列表中的礼物消息（跳过与上一条礼物同一时间的消息），
     * 交给 [handleGiftMessage] 处理后放回原位置。
     */
    private fun removeStaleGifts(messages: MutableList<IMessageWrapper>?) {
        if (messages == null || messages.isEmpty()) return
        var lastGiftTime = 0L
        var index = 0
        // Example: with [text, gift A at t2, gift B at t2, gift C at t3], A is found at 1, removed
        // and handed on, and the scan resumes at 2; B is skipped because its time equals A's, and
        // C at 3 is handled next.
        while (index <= (messages.size) - 1) {
            var foundGiftIndex = -1
            var giftAttachment: GiftChatRoomClientAttachment? = null
            val total = messages.size
            var scanIndex = index
            while (scanIndex < total) {
                val wrapper = messages[scanIndex]
                giftAttachment = CommandAttachmentUtil.getCommand(wrapper) as? GiftChatRoomClientAttachment
                // The time check also skips split copies that handleGiftMessage inserted, since
                // they share the original message's time.
                if (giftAttachment != null && lastGiftTime != wrapper.getMessageTime()) {
                    foundGiftIndex = scanIndex
                    break
                }
                scanIndex++
            }
            if (foundGiftIndex != -1) {
                // The gift is removed first; handleGiftMessage puts it, or its split copies, back
                // at the same index once the series has ended.
                val removed = messages.removeAt(foundGiftIndex)
                lastGiftTime = removed.getMessageTime()
                handleGiftMessage(removed, giftAttachment, messages, foundGiftIndex)
                // The scan resumes just after the inserted position; once no gift is left, index
                // jumps to the end to stop the loop.
                index = foundGiftIndex + 1
            } else {
                index = total
            }
        }
    }

    /**
     * 判断当前用户是否是主播
     *
     * @return true 表示当前用户是房间主播，false 表示不是
     */
    fun isAnchor(): Boolean {
        // False whenever no room info is held.
        return combineInfo != null && combineInfo!!.isAnchor()
    }

    /**
     * 判断当前房间是否为游戏模式。
     *
     * 判断逻辑：
     * 1. voice_room 为 null 或 game_type 为空 → false
     * 2. game_type 等于 "NORMAL" → false
     * 3. 其他情况 → true
     *
     * @return true 表示当前房间是游戏模式，false 表示普通模式
     */
    fun isGameRoom(): Boolean {
        // Example: null or empty game_type gives false, "NORMAL" gives false, and any other value,
        // say "TURTLE", gives true.
        if ((combineInfo?.voice_room) == null || (combineInfo?.voice_room)!!.game_type.isNullOrEmpty()) {
            return false
        }
        return if (TextUtils.equals(combineInfo?.voice_room!!.game_type, "NORMAL")) false else true
    }

    override fun requestAudioPermission() {
        // Works only from a FragmentActivity, and does nothing when recording is already granted.
        val activity = getCurrentActivity() as? FragmentActivity ?: return
        if (PermissionRequester.isRecordAudioGranted(activity)) {
            return
        }
        // The result callback does nothing, so a grant or refusal here triggers no further action.
        PermissionRequester.request(
            activity,
            RecordAudioPermissionCallback(activity),
            "android.permission.RECORD_AUDIO"
        )
    }

    /**
     * 判断当前是否已有房间信息
     *
     * @return true 表示 [combineInfo] 不为 null
     */
    fun hasRoomInfo(): Boolean {
        return combineInfo != null
    }

    /**
     * 记录指定用户的音量，见 [updateSeatVolume]
     */
    override fun setSeatVolume(uid: Long?, percent: Int) {
        // A null uid throws through the !!.
        updateSeatVolume(uid!!, percent)
    }

    /** 检查自己是否处于静音状态 */
    fun getLocalAudioMuteState(): Boolean? {
        return rtcRoom?.isLocalAudioMute()
    }

    /**
     * 判断当前用户是否是管理员
     */
    fun isManager(): Boolean {
        return combineInfo != null && combineInfo!!.isManager()
    }

    /** 判断当前用户是否是房主（房间的 room_owner 是自己） */
    fun isRoomOwner(): Boolean {
        val owner = combineInfo?.room_owner ?: return false
        // A room owner uid of 0 never matches, so an unset owner does not count as the user.
        return owner.uid != 0L && owner.uid == AccountManager.getUid()
    }

    /** 判断当前用户是否是房间管理员，同 [isManager] */
    fun isRoomAdmin(): Boolean = isManager()

    /** 获取自己的麦位 */
    fun getMySeat(): LantaRenSeat? {
        return rtcRoom?.getMySeat()
    }

    /** 判断自己是否在麦位上 */
    fun isOnSeat(): Boolean {
        val myseat = getMySeat()
        // No RTC room or no seat both give false.
        return myseat?.isOn() ?: false
    }

    /** Whether the user is on no seat of the room (may record a voice clip). */
    fun checkNotOnSeat(): Boolean = !isOnSeat()

    /** Whether the user is on a seat, as the room's settings panel asks it; same as [isOnSeat]. */
    val isMySeatOn: Boolean
        get() = isOnSeat()

    /**
     * 解除 UI 绑定并重置音量状态
     *
     * 不销毁 rtcRoom 实例，不处理直播流播放器。
     */
    fun resetState() {
        // Only the screen binding, request helper, volume state and countdown callback are
        // dropped; combineInfo, rtcRoom and the player stay, so the room survives until the next
        // screen binds.
        viewCallback = null
        chatRequest = null
        seatVolumes.clear()
        changedVolumes.clear()
        lastVolumeUpdateTime = 0
        CountDownManager.clearCallback()
    }

    /**
     * 暂停播放器
     */
    fun pausePlayer() {
        // pause and resume pass true to the player and do nothing when no stream is playing.
        if (mediaPlayer != null) {
            mediaPlayer?.pause(true)
        }
    }

    /**
     * 恢复播放器的播放
     */
    fun resumePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.resume(true)
        }
    }

    /**
     * 获取 RTC 底层麦位列表
     *
     * @return 麦位列表，RTC 未初始化时返回 null
     */
    fun getSeats(): List<LantaRenSeat>? {
        // Null before initLantaRen and after destroyRtcRoom.
        return rtcRoom?.getSeats()
    }

    /**
     * 进入第一个空麦位
     *
     * 若无空麦则 Toast 提示。
     */
    fun enterFirstEmptySeat(isAnchor: Boolean) {
        // A seat with a negative index counts as no empty seat.
        val seat = rtcRoom?.getFirstEmptySeat(isAnchor)
        if (seat != null && seat.index >= 0) {
            // Goes through requestSeat, so the seat check and the audio permission check still
            // apply.
            requestSeat(seat, false) {}
        } else {
            showToast("暂无空麦")
        }
    }

    /** 设置发言开关 */
    fun setMessageEnabled(enabled: Boolean) {
        messageEnabled = enabled
    }

    fun isMessageEnabled(): Boolean {
        return messageEnabled
    }

    /** 配置录音设备静音状态 */
    fun setRecordMuted(mute: Boolean) {
        // Does nothing without an RTC room.
        rtcRoom?.muteRecordDevice(mute)
    }

    /** 获取在线人数 */
    fun getOnlineUserCount(): Int {
        return onlineUserCount
    }

    /**
     * 获取直播流中音量同步监听器
     */
    fun getVolumeListener(): SyncContentListener {
        // The first call creates the listener; every later call returns the same instance.
        return volumeListenerLazy.value
    }

    /**
     * 设置房间内的用户礼物榜前三排行
     *
     * @param topThreeUsers 新的前三用户列表，空时忽略。
     */
    fun setTopThreeUsers(topThreeUsers: List<IMUserInfo>?) {
        // Null or empty lists are ignored, so an empty update cannot wipe the shown list.
        if (topThreeUsers.isNullOrEmpty()) {
            return
        }
        val record = combineInfo?.live_record
        // The list is stored on the live record so later readers of combineInfo see it.
        record?.top_three_users = topThreeUsers
        viewCallback?.showOnlineUsers(topThreeUsers)
    }

    private fun getCurrentActivity(): Activity? {
        return ActivityManagerUtil.getInstance().currentActivity
    }

    /**
     * 绑定 UI 层回调
     */
    fun setViewCallback(callback: LantaRenView) {
        // Pending messages are not flushed here; the view reads them through getPendingMessages.
        viewCallback = callback
        // CountDownManager gets the same view so countdown ticks reach it; resetState clears it
        // again.
        CountDownManager.callback = callback
    }

    /** Whether callback is the screen bound now (a screen reopened on the room binds itself over the last). */
    fun isViewCallback(callback: LantaRenView): Boolean = viewCallback === callback

    /**
     * 主播自动上麦
     *
     * 请求成功后，若当前用户仍是主播则申请 0 号麦位；
     * 失败时提示错误并通知 UI 层。
     *
     * @param context 上下文
     */
    fun autoMicForAnchor(context: Context) {
        // openLive is sent with the current record and room ids, which may be null when there is
        // no room info.
        val seatService = LantaRenSeatService(context)
        seatService.openLive(
            combineInfo?.live_record?.live_record_id,
            combineInfo?.voice_room?.voice_room_id,
            object : ResultCallback<String>() {
                override fun onSuccess(t: String?) {
                    super.onSuccess(t)
                    val info = combineInfo
                    // The role is checked again on success, since combineInfo may have been
                    // replaced or released while the request was pending.
                    if (info != null && info.isAnchor()) {
                        Log.e("TAG", "主播自动上麦")
                        // The anchor always asks for seat index 0.
                        requestSeat(LantaRenSeat(0), false) {}
                    }
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // Falls back to the app's request-failed string when the error has no message.
                    val message = error?.message ?: MainApplication.getInstance().getString(R.string.text_request_failed)
                    showToast(message)
                    viewCallback?.showError("进入房间失败")
                }
            }
        )
    }

    /**
     * 应用麦克风状态（考虑房间音频和麦位禁音的联动）
     *
     * @param mute true 表示静音，false 表示取消静音
     */
    fun applyMicState(mute: Boolean) {
        // Muting: room audio is muted, without counting as the user's choice, unless the user
        // already muted it; the record device is muted only when seated and not already muted by
        // onMute.
        if (mute) {
            if (!roomAudioMuted) {
                setRoomAudioMute(true, false)
            }
            if (!(if (isOnSeat() && !micMuted) true else false)) {
                return
            }
            setRecordMuted(true)
            return
        }
        // Unmuting: room audio is unmuted unless the user muted it; while micMuted is set the
        // record device stays as it is, and otherwise it follows the seat's isMuteLocal.
        if (!roomAudioMuted) {
            setRoomAudioMute(false, false)
        }
        if (micMuted) {
            return
        }
        val mySeat = getMySeat()
        setRecordMuted(if (mySeat != null && mySeat.isMuteLocal()) true else false)
    }

    /**
     * 处理麦位状态更新并同步音量缓存
     */
    fun handleSeatUpdate(oldSeat: LantaRenSeat, newSeat: LantaRenSeat?, active: Boolean) {
        // The old seat takes its user's cached volume, or 0 when none was cached.
        if (oldSeat.getUser()?.uid != null) {
            oldSeat.volume = seatVolumes[oldSeat.getUser()?.uid ?: throw NullPointerException()] ?: 0
        }
        // Without a new seat the old one is passed on both sides.
        viewCallback?.onSeatSwapped(oldSeat, newSeat ?: oldSeat, active)
        // When the update is not active, countdowns for seats that have disappeared are removed.
        if (!active) {
            CountDownManager.removeAbsentSeats(getSeats())
        }
    }

    /**
     * 更新指定用户的音量缓存
     * 首次记录或音量在 0 与非 0 之间变化时才标记 changedVolumes。
     */
    fun updateSeatVolume(uid: Long, percent: Int) {
        // Volumes are ignored while there is no RTC room or no bound view.
        if (rtcRoom == null || viewCallback == null) return
        val volume = percent
        val storedVolume = seatVolumes[uid]
        if (storedVolume != null) {
            val isZero = volume == 0
            val wasNonZero = storedVolume != 0
            // Trace: stored 20 and new 35 only stores 35; stored 20 and new 0, or stored 0 and new
            // 30, also mark a change; stored 0 and new 0 only stores; a uid seen for the first
            // time always marks a change.
            if (!isZero || !wasNonZero) {
                val becameNonZero = volume != 0
                val wasZero = storedVolume == 0
                if (!becameNonZero || !wasZero) {
                    seatVolumes[uid] = volume
                    return
                }
            }
        }
        changedVolumes[uid] = volume
        seatVolumes[uid] = volume
    }

    /**
     * 释放房间状态、离开房间并销毁 RTC 实例
     */
    private fun releaseAndLeave(fromMessage: Boolean) {
        // Order: local state first, then leave the room, then destroy the RTC instance.
        releaseLantaRen()
        leaveRoom(fromMessage, true)
        destroyRtcRoom()
        RoomState.get().setActive(true)
    }

    /**
     * 结束直播记录
     *
     * @param returnList 退出后是否返回房间列表页
     * @param leave 离开房间的触发方
     */
    fun endLiveRecord(returnList: Boolean, leave: Boolean) {
        // Returns at once without room info; the callback keeps the info captured here.
        val info: LantaRenCombineInfo = combineInfo ?: return
        val service = LantaRenSeatService()
        val liveRecordId = info.live_record?.live_record_id
        val lantaRenId = info.voice_room?.voice_room_id

        // The record and room ids may be null; returnList and leave are passed only to
        // EndLiveCallback.
        service.endLive(liveRecordId, lantaRenId, EndLiveCallback(info, returnList, leave))
    }

    /**
     * 按规则清理暂存消息队列，再通知 UI 层清理
     *
     * @param cleanRules 清理规则：key=消息类型（ALL/GIFT/CHAT），value=截止时间戳
     */
    fun clearMessages(cleanRules: MutableMap<String, Long>) {
        // The pending list is filtered only when it is not empty. The view is always asked to
        // clear.
        if (pendingMessages.isNotEmpty()) filterByCleanRules(cleanRules, pendingMessages)
        // The view clears its list even when the pending queue was empty.
        viewCallback?.onChatCleared()
    }


    /**
     * 按规则过滤消息列表
     *
     * 移除类别匹配且时间早于截止线的消息。
     *
     * @param rules 清理规则：key=消息类型，value=截止时间戳
     * @param targetList 待过滤的消息列表
     */
    fun filterByCleanRules(rules: Map<String, Long>, targetList: MutableList<IMessageWrapper>) {
        // Each rule makes its own pass. Example: with rules {"GIFT": 1000}, gift messages older
        // than 1000 are removed and everything else stays; keys other than ALL, GIFT and CHAT are
        // ignored.
        for ((type, cutoffTime) in rules.iterator()) {
            when (type) {
                "ALL" -> {
                    val removeIter = targetList.iterator()
                    while (removeIter.hasNext()) {
                        val message = removeIter.next()
                        if (message.getMessageTime() < cutoffTime) removeIter.remove()
                    }
                }
                "GIFT" -> {
                    val removeIter = targetList.iterator()
                    while (removeIter.hasNext()) {
                        val message = removeIter.next()
                        if (message.getMessageTime() < cutoffTime && CommandAttachmentUtil.getCommand(message) is GiftChatRoomClientAttachment) removeIter.remove()
                    }
                }
                "CHAT" -> {
                    // CHAT removes only messages that are not custom messages, so command messages
                    // stay even when they are older than the cutoff.
                    val removeIter = targetList.iterator()
                    while (removeIter.hasNext()) {
                        val message = removeIter.next()
                        if (message.getMessageTime() < cutoffTime
                            && message.getMessageType() != MsgTypeEnum.custom.getValue()
                        ) {
                            removeIter.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * 禁麦/解禁特定麦位用户
     *
     * 请求参数：live_record_id, 目标uid, flag(!seat.isMute())
     *
     * @param seat 要禁麦/解禁的麦位
     */
    fun muteSeatUser(seat: LantaRenSeat) {
        // The flag is the inverse of the seat's current mute state; an empty seat returns before
        // any request.
        val isMute = !seat.isMute()
        val targetUser = seat.getUser() ?: return
        val chatRequest: VoiceSeatApi = getChatRequest() ?: throw NullPointerException()
        val liveId = combineInfo?.live_record?.live_record_id ?: 0L
        val url = chatRequest.buildMuteBody(liveId, targetUser.uid, isMute)
        (getChatRequest() ?: throw NullPointerException()).applySeat(url, object : ResultCallback<LantaRenSeatApplyBean>() {

            override fun onError(error: ApiError?) {
                super.onError(error)
                showErrorToast(error)
            }

            override fun onSuccess(t: LantaRenSeatApplyBean?) {
                super.onSuccess(t)
                // The toast tells apart mute from unmute by the flag sent, not by the server's
                // answer.
                showToastRes(if (isMute) R.string.seat_mute_success else R.string.seat_unmute_success, 17)
            }
        })
    }

    /**
     * 房间设置变更时，若是当前房间则发出房间设置消息
     */
    fun applyRoomSetting(msg: LantaRenInfoSetting?) {
        if (msg == null) return
        // Settings for another voice room are dropped; without room info every setting is dropped.
        if (combineInfo?.voice_room == null || combineInfo?.voice_room?.voice_room_id != msg.voice_room_id) {
            return
        }
        // Sent with the defaults, so it goes to the chat room and is also fed back through
        // onReceiveMessage.
        sendAttachment(ChatRoomInfoSettingAttachment(msg))
    }

    /**
     * 上麦/指定麦位请求
     *
     * - 非自由上麦且不是主播/管理员 → 把目标麦位（为空时取第一个空麦）交给回调
     * - 麦位为空 → 进入第一个空麦
     * - 指定麦位 → 尝试上该麦
     *
     * @param seat 要上麦的麦位，为 null 时自动找空麦
     * @param isAnchor 查找空麦时的参数
     * @param onComplete 非自由上麦时接收目标麦位的回调
     */
    fun requestSeatOrEmpty(seat: LantaRenSeat?, isAnchor: Boolean, onComplete: (LantaRenSeat) -> Unit) {
        // A user already seated gets a toast and stops here.
        if (!canEnterRoom(true)) {
            return
        }
        // Without free seating, listeners do not request a seat here: the chosen seat, or the
        // first empty one, goes to onComplete; if there is no empty seat, onComplete is not
        // called.
        if (combineInfo?.voice_room?.isSeatFreedom() != true && ((combineInfo == null || !combineInfo!!.isAnchor()) && (combineInfo == null || !combineInfo!!.isManager()))) {
            if (seat == null) {
                rtcRoom?.getFirstEmptySeat(isAnchor)?.let { onComplete(it) }
            } else {
                onComplete(seat)
            }
            return
        }
        // Anchors, managers and rooms with free seating request the seat directly.
        if (seat == null) {
            enterFirstEmptySeat(isAnchor)
        } else {
            requestSeat(seat, false) {}
        }
    }

    /**
     * 处理礼物消息的统一入口
     *
     * 流程：
     * 1. 解析礼物及各目标用户的礼物
     * 2. 实时消息复制一份并通知 UI 层
     * 3. 连送未结束时不再继续
     * 4. LUCKY 礼物且目标用户 > 1 人：拆成多条消息各带一个目标
     * 5. 放回历史消息列表或分发
     *
     * @param message 礼物消息
     * @param giftAttach 礼物附件数据
     * @param sourceList 历史消息列表（null 表示实时消息）
     * @param startIndex 在历史消息列表中的插入位置（-1 表示不插入）
     */
    fun handleGiftMessage(message: IMessageWrapper, giftAttach: GiftChatRoomClientAttachment?, sourceList: MutableList<IMessageWrapper>? = null, startIndex: Int = -1) {
        if (giftAttach == null) return
        // The main gift and every gift of each target are resolved in place, so both the view and
        // the list get resolved data.
        giftAttach.gift = resolveGift(giftAttach.gift)
        giftAttach.target_user?.forEach { targetUserInfo ->
            if (targetUserInfo.gifts != null && !targetUserInfo.gifts!!.isEmpty()) {
                for ((index, gift) in targetUserInfo.gifts!!.withIndex()) {
                    targetUserInfo.gifts!![index] = resolveGift(gift)
                }
            }
        }
        // Live messages are deep-copied so the view gets its own object; history messages are
        // changed in place.
        val wrapper = if (sourceList == null) CloneUtil.deepCopy(message) as IMessageWrapper? else message
        if (wrapper != null) {
            if (sourceList == null) {
                // The copy's attachment is replaced with the resolved gift data before the view
                // gets it.
                val commandAttachment = CommandAttachmentUtil.getCommandAttachment(wrapper)
                commandAttachment?.setData(giftAttach)
                viewCallback?.handleAttachment(wrapper, giftAttach)
            }
            // While a series is still running only the live view notification above happens;
            // nothing is inserted or dispatched.
            if ((TextUtils.isEmpty(giftAttach.seriesSendId) || giftAttach.seriesStop)) {
                // Example: a LUCKY gift with 3 targets becomes 3 copies, each with the same gift
                // and a single target; one target, or any other type, keeps one message.
                if (TextUtils.equals(giftAttach.gift.type, "LUCKY") && (giftAttach.target_user?.size ?: 0) > 1) {
                    val splitMessages = mutableListOf<IMessageWrapper>()
                    giftAttach.target_user?.forEach { userInfo ->
                        val copiedWrapper = CloneUtil.deepCopy(wrapper) as IMessageWrapper?
                        if (copiedWrapper != null) {
                            val attachment = CommandAttachmentUtil.getCommandAttachment(copiedWrapper)
                            val attachObject = attachment?.getData() as? GiftChatRoomClientAttachment
                            attachObject?.target_user?.clear()
                            attachObject?.target_user?.add(userInfo)
                            splitMessages.add(copiedWrapper)
                        }
                    }
                    if (splitMessages.isNotEmpty()) {
                        // History copies go back at the scan position; without a list or index
                        // they are dispatched as live messages.
                        if (sourceList != null && startIndex != -1) {
                            sourceList.addAll(startIndex, splitMessages)
                        } else {
                            dispatchMessages(splitMessages)
                        }
                    }
                } else if (sourceList != null && startIndex != -1) {
                    sourceList.add(startIndex, wrapper)
                } else {
                    dispatchMessage(wrapper)
                }
            }
        }
    }

    /**
     * 获取麦位队列
     */
    fun fetchSeatQueue(callback: (List<LantaRenSeat>) -> Unit) {
        // Only a non-null success reaches the callback; failures and exceptions are dropped
        // without calling it.
        rtcRoom?.fetchQueue(QueueCallback(callback))
    }

    /**
     * 获取嘉宾用户列表
     */
    fun fetchGuestList(page: Int, callback: RequestCallback<List<VoiceSeatWaitUser>>) {
        rtcRoom?.fetchMembersGuestList(page, callback)
    }

    /**
     * 以指定 id 发起请求（需有当前 Activity）
     */
    fun queryById(id: Long) {
        // Without a current activity no request is made.
        if (getCurrentActivity() != null) {
            val request = getChatRequest() ?: throw NullPointerException()
            request.requestRoomSeats(id, IdQueryCallback())
        }
    }

    /**
     * 构建 IM 消息扩展信息
     * 从用户账号和房间状态中提取用户资料，构建 IMExtension 对象。
     */
    fun buildIMExtension(): IMExtension {
        val uid = AccountManager.getUid()
        val accid = AccountManager.getAccid()
        val nickName = AccountManager.getNickName()
        val avatar = AccountManager.getAvatar()
        val sex = AccountManager.getSex()
        val age = AccountManager.getAge()
        // The role comes from combineInfo and is null when no room info is held.
        val roleType = combineInfo?.role_type
        val medal = AccountManager.getMedalUrl()
        val bubble = AccountManager.getChatBubble()
        val enterEffect = AccountManager.getEnterEffect()
        val avatarFrame = AccountManager.getAvatarFrame()
        val nobleInfo = AccountManager.getNobleInfo()
        // Both flags come from the user's roles, looked up by name at call time.
        val roomWelcome: Boolean = AccountManager.checkUserRole("ROOM_WELCOME")
        val nickHighlight: Boolean = AccountManager.checkUserRole("NICK_HIGHLIGHT")
        val tags = AccountManager.getMakeFriendsTags()
        return IMExtension(
            uid, accid, nickName, avatar, sex, age, roleType, medal, bubble,
            enterEffect, avatarFrame, nobleInfo, roomWelcome, nickHighlight, tags
        )
    }

    /**
     * 更新队列数据
     */
    fun updateQueue(map: Map<String, String>) {
        // The result is ignored, since the callback does nothing.
        rtcRoom?.sendQueueUpdateList(map, QueueUpdateCallback())
    }

    /**
     * 分发单条消息
     *
     * 标记 @ 自己的位置；UI 已绑定时直接交给 UI，否则暂存。
     */
    fun dispatchMessage(message: IMessageWrapper) {
        if (message is ChatRoomMessageWrapper) {
            val atList = message.atList
            // Each @ entry is read as a map whose "uid" is a string; an unparsable value is
            // printed and skipped.
            if (!atList.isNullOrEmpty()) {
                atList.forEachIndexed { index, item ->
                    val uid = (item as Map<*, *>)["uid"]
                    try {
                        if (uid is String && uid.toLong() == AccountManager.getUid()) {
                            // If the user appears more than once, the last matching index is kept,
                            // since every match overwrites the previous one.
                            message.setAtSelfIndex(index)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        val callback = viewCallback
        // The view gets the message at once; without a view it waits in the pending list.
        if (callback != null) {
            callback.appendMessage(message)
        } else {
            pendingMessages.add(message)
        }
    }

    /** The IM chat room's new messages: those of this room's chat room are dispatched. */
    fun handleRoomMessage(messages: List<ChatRoomMessage>?) {
        // Without a room chat id nothing is dispatched; a null list becomes an empty one.
        val chatRoomId = combineInfo?.chat_room?.nim_chat_room_id ?: return
        // Only messages whose session is this room's chat room are wrapped and dispatched.
        dispatchMessages(messages.orEmpty().filter { it.sessionId == chatRoomId }.map { ChatRoomMessageWrapper(it) })
    }

    /**
     * 分发多条消息，UI 未绑定时暂存
     */
    fun dispatchMessages(messages: List<IMessageWrapper>) {
        val callback = viewCallback
        // Same rule as dispatchMessage but for a batch; @ markers are not set on this path.
        if (callback != null) {
            callback.appendMessages(messages)
        } else {
            pendingMessages.addAll(messages)
        }
    }

    /**
     * 通知 UI 层房间设置变更
     */
    fun notifyRoomSetting(setting: LantaRenInfoSetting?) {
        if (setting != null) {
            viewCallback?.showRoomSettings(setting)
        }
    }

    /**
     * 更新心跳数据
     */
    fun updateHeartRate(bean: HeartRateBean?) {
        if (bean != null) {
            // Seats are redrawn so the new rates appear; a null bean changes nothing.
            HeartRateHolder.instance.update(bean)
            viewCallback?.refreshSeats()
        }
    }

    /**
     * 更新排行榜第一名
     */
    fun setTopRankUser(user: BaseUser?) {
        if (user != null) {
            // Null users are ignored, so a missing rank keeps the cached first place.
            this.topRankUser = user
            viewCallback?.onResult(user)
        }
    }

    /**
     * 查询用户音量
     *
     * @return 无记录或 uid <= 0 时返回 -1
     */
    fun getSeatVolume(volumes: Map<Long, Int>, uid: Long): Int {
        // Example: uid 0 gives -1 at once; uid 42 absent from the map gives -1; uid 42 mapped to
        // 30 gives 30.
        if (uid <= 0L) {
            return -1
        }
        return volumes[uid] ?: -1
    }

    /**
     * 按角色进入聊天室，IM 未登录时先登录
     */
    fun enterRoom(role: Int) {
        // A failed IM login counts as a failed chat room enter, so the user sees the same error.
        if (!IMSession.isLoggedIn()) {
            IMSession.login(object : LoginCallback() {
                override fun onError() {
                    onEnterChatRoom(false)
                }

                override fun onSuccess() {
                    // rtcRoom is read when login finishes, so a room destroyed in between gets no
                    // enter call.
                    val room = rtcRoom
                    if (room != null) {
                        val isCreate = combineInfo?.isCreate() == true
                        val nobleInfo = AccountManager.getNobleInfo()
                        val roomWelcome: Boolean = AccountManager.checkUserRole("ROOM_WELCOME")
                        val nickHighlight: Boolean = AccountManager.checkUserRole("NICK_HIGHLIGHT")
                        // Role values come from initLantaRen: 1 for anchor, 2 for manager, -1
                        // otherwise.
                        room.enterRoom(
                            role, isCreate, nobleInfo,
                            roomWelcome, nickHighlight,
                            AccountManager.getMakeFriendsTags()
                        )
                    }
                }
            })
        } else {
            val room = rtcRoom
            if (room != null) {
                val isCreate = combineInfo?.isCreate() == true
                val nobleInfo = AccountManager.getNobleInfo()
                val roomWelcome: Boolean = AccountManager.checkUserRole("ROOM_WELCOME")
                val nickHighlight: Boolean = AccountManager.checkUserRole("NICK_HIGHLIGHT")
                room.enterRoom(
                    role, isCreate, nobleInfo,
                    roomWelcome, nickHighlight,
                    AccountManager.getMakeFriendsTags()
                )
            }
        }
    }

    /**
     * 发送进入房间消息
     * 包含收入动画、热度，以及欢迎语提示。
     */
    fun sendEnterRoomMessage(chatRoomId: String?, ats: BaseUser?) {
        // Without a chat room id no enter message is built.
        if (chatRoomId == null) return
        val s = AccountManager.getIncomeAnimation()
        val s2 = AccountManager.getIncomeAnimationBg()
        val enterAttachment = ChatRoomEnterAttachment()
        combineInfo?.let {
            // The income animation and its background are sent only when the room enables them; a
            // null value becomes an empty string.
            if (it.show_income_animation) {
                enterAttachment.income_animation = s ?: ""
                enterAttachment.income_animation_bg = s2 ?: ""
            }

        }
        enterAttachment.heat = combineInfo?.heat ?: 0.0F

        enterAttachment.heat_rank = combineInfo?.heat_rank

        val extension = buildIMExtension()
        if (ats != null) {
            extension.ats = listOf(AtBean(ats.nick, ats.uid))
        }
        // A greeting is added only when the @ target has a nick.
        enterAttachment.enter_content = if (ats?.nick.isNullOrEmpty()) ""
        else buildGreeting(AccountManager.getNickName(), ats!!.nick)
        combineInfo?.let {
            // Listeners see the room's welcome text as a local tip fed through onReceiveMessage.
            // An empty welcome text returns here, before the enter message is sent.
            if (!it.isAnchor()) {
                val welcome = combineInfo?.voice_room?.welcome_msg
                if (welcome != null) {
                    if (welcome.isEmpty()) {
                        return
                    }
                    val client = ChatRoomMultiTipAttachment(welcome, "", ArrayList<HighLightBean>())
                    onReceiveMessage(
                        ChatRoomMessageWrapper(
                            ImMessageSender.createCustomMessage(chatRoomId, "", client)
                        )
                    )
                }
            }
        }

        // Only listeners send the enter message to the chat room; for the anchor, or without room
        // info, it is only built and shown locally.
        sendAttachment(enterAttachment, combineInfo?.isAnchor() == false)
    }

    /**
     * 离开房间
     */
    private fun leaveRoom(fromMessage: Boolean, force: Boolean) {
        Logger.info("LantaRenManager", "leaveRoom")
        // Does nothing once rtcRoom has been destroyed.
        rtcRoom?.leaveRoom(fromMessage, force)
    }

    /**
     * 初始化语音房 RTC 环境
     *
     * - 若已存在同 live_record_id 的 rtcRoom 实例 → 复用并重置麦位状态
     * - 否则 → 获取共享单例实例，依次调 init()+initRoom()，最后调 enterRoom()
     *
     * @param lantaRenInfo RTC 房间连接信息
     * @param combineInfo 房间全量聚合信息
     */
    fun initLantaRen(lantaRenInfo: LantaRenInfo, combineInfo: LantaRenCombineInfo) {
        // Both infos are stored before the reuse check, so callbacks already see the new room.
        this.roomInfo = lantaRenInfo
        this.combineInfo = combineInfo
        val info = rtcRoom?.getLantaRenInfo()
        // Same live record as the current RTC room: the instance is kept and only its seats are
        // reset, with no new enter.
        if (info != null && rtcRoom?.getLantaRenInfo()?.live_record_id
            == lantaRenInfo.live_record_id) {
            rtcRoom?.initSeats(true, false)
            return
        }
        // Otherwise the shared instance is fetched and set up; this manager is registered for both
        // callback roles.
        rtcRoom = NERtcLantaRen.sharedInstance(MainApplication.getInstance())
        rtcRoom?.init("YOUR_NERTC_APP_KEY", this, this)
        rtcRoom?.initRoom(lantaRenInfo, buildLocalUser())
        // Example: anchor gives 1, a manager who is not anchor gives 2, everyone else -1.
        val roleType = if (combineInfo.isAnchor()) 1 else {
            if (combineInfo.isManager()) 2 else -1
        }
        enterRoom(roleType)
    }

    /**
     * 退出房间
     *
     * 流程：
     * 1. 游戏模式下通知游戏管理器
     * 2. 主播且不跳过结束直播 → 上报离开、结束直播记录、释放状态
     * 3. 其他情况 → 上报离开后释放状态并离开房间
     *
     * @param returnList 是否返回房间列表页
     * @param fromMessage 是否由消息触发
     * @param skipEndRoom 是否跳过结束直播步骤
     * @param callback 上报离开完成后的回调
     */
    fun quitRoom(returnList: Boolean = false, fromMessage: Boolean, skipEndRoom: Boolean = false, callback: LeaveRoomListener? = null) {
        // The local copy keeps the room info for this call even after releaseLantaRen clears the
        // field.
        val combineInfo = combineInfo ?: return
        // In game mode the treasure boxes are cleared first.
        if (combineInfo.gameMode()) {
            BoxManager.updateBoxes(null)
        }
        // Anchor path: the leave report, endLiveRecord and releaseLantaRen all start without
        // waiting. endLiveRecord has to run before releaseLantaRen, because it reads combineInfo
        // and returns when that is null. This path neither leaves nor destroys rtcRoom.
        if (!skipEndRoom && combineInfo.isAnchor()) {
            val recordId = combineInfo.live_record?.live_record_id ?: 0L
            val roomId = combineInfo.chat_room?.chat_room_id ?: 0L
            // The leave report's callback runs onLeft whether the report succeeded or failed.
            requestEnterRoom(recordId, roomId, null, false) {
                callback?.onLeft()
            }
            endLiveRecord(returnList, fromMessage)
            releaseLantaRen()
        } else {
            val recordId = combineInfo.live_record?.live_record_id ?: 0L
            val roomId = combineInfo.chat_room?.chat_room_id ?: 0L
            // Listeners leave and destroy the RTC room only after the leave report answers,
            // success or failure, and then onLeft runs.
            requestEnterRoom(recordId, roomId, null, false) {
                releaseAndLeave(fromMessage)
                callback?.onLeft()
            }
        }
    }

    /**
     * 上报进入/离开房间
     *
     * 成功后处理返回的动态数据；进入失败时提示并通知 UI 层。
     */
    fun requestEnterRoom(liveRecordId: Long, chatRoomId: Long, password: String?, enter: Boolean, callback: (Boolean) -> Unit) {
        // An enter and a leave both use this report; the enter flag picks which one.
        LantaRenSeatService().enterOrLeave(enter, liveRecordId, chatRoomId, password, object : ResultCallback<LantaRenUserEnterOrLeaveBean>() {
            override fun onSuccess(t: LantaRenUserEnterOrLeaveBean?) {
                super.onSuccess(t)
                // Dynamic data is applied only if the chat room id still matches the current room.
                handleDynamicData(t?.voice_room_dynamic_data, chatRoomId)
                AccountManager.updateDunInfo(t?.dun_info)
                callback(true)
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                callback(false)
                // The toast is shown only for an enter; the view error is shown for both.
                if (enter) {
                    showToast("进入房间失败")
                }
                viewCallback?.showError("进入房间失败")
            }
        })
    }

    /**
     * 前置检查：若用户已在麦位上则拒绝新请求
     *
     * @param toast 是否显示提示消息
     * @return true 可以请求麦位，false 已在麦位上
     */
    fun canEnterRoom(toast: Boolean = false): Boolean {
        // Any seat object counts as seated; the toast flag only chooses whether the user is told
        // why.
        val mySeat = getMySeat()
        if (mySeat != null) {
            if (!toast) {
                return false
            }
            // Status 3 means the user's seat is closed, so a different message is shown.
            if (mySeat.status == 3) {
                showToast("麦位已关闭")
            } else {
                showToast("您已在麦上")
            }
            return false
        }
        return true
    }

    /**
     * 申请上麦（含录音权限检查）
     *
     * 1. canEnterRoom() 检查用户当前状态
     * 2. 有录音权限时直接发出请求，否则先申请权限
     * 3. 自由上麦模式下无可申请麦位时回调 false
     *
     * @param seat 目标麦位
     * @param isWaitSeatPack 请求参数
     * @param callBack 上麦请求结果回调
     */
    fun requestSeat(seat: LantaRenSeat, isWaitSeatPack: Boolean = false, callBack: (Boolean) -> Unit) {
        if (!canEnterRoom(true)) {
            return
        }
        // Built as a block so it can run now or after the permission grant.
        val requestBlock: Runnable = Runnable {
            val request = getChatRequest() ?: throw NullPointerException()
            val url = request.buildApplyMikeBody(
                combineInfo?.live_record?.live_record_id ?: 0L,
                isWaitSeatPack,
                seat.index
            )
            (getChatRequest() ?: throw NullPointerException()).applySeat(url, object : ResultCallback<LantaRenSeatApplyBean>() {
                override fun onSuccess(roomSeatApplyBean: LantaRenSeatApplyBean) {
                    super.onSuccess(roomSeatApplyBean)
                    // FREEDOM answers count as success only for an expect_mike of 0 or more; for
                    // example -1 gives false and a toast. Other serving types always give true.
                    if (roomSeatApplyBean.serving_type == "FREEDOM") {
                        if (roomSeatApplyBean.expect_mike >= 0) {
                            callBack(true)
                        } else {
                            callBack(false)
                            showToast("当前没有可以申请的麦位")
                        }
                    } else {
                        callBack(true)
                    }
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    callBack(false)
                    val message = error?.message
                    // The error message is used unless it is null or empty; then the default retry
                    // text is shown.
                    val text = if (message.isNullOrEmpty()) "申请失败，请稍后重试" else message
                    showToast(text)
                }
            })
        }
        // Without a current FragmentActivity nothing is sent and callBack is never called.
        val a = getCurrentActivity() as? FragmentActivity
        if (a != null) {
            if (PermissionRequester.isRecordAudioGranted(a)) {
                requestBlock.run()
            } else {
                // On refusal the block never runs and callBack is not called.
                PermissionRequester.request(
                    a,
                    PermissionRunnableCallback(
                        a,
                        requestBlock
                    ),
                    "android.permission.RECORD_AUDIO"
                )
            }
        }
    }

    /**
     * 让自己下麦
     */
    fun applyMySeat(callBack: (Boolean) -> Unit) {
        // When the user has no seat, the callback is not called.
        val seat = getMySeat()
        if (seat != null) {
            seatDownUser(seat, callBack)
        }
    }

    /**
     * 让指定麦位上的用户下麦
     */
    fun seatDown(seat: LantaRenSeat) {
        seatDownUser(seat, callback = {})
    }

    /**
     * 让指定麦位上的用户下麦并回调结果
     */
    fun seatDownUser(seat: LantaRenSeat, callback: (Boolean) -> Unit) {
        // Empty seats are skipped without calling the callback.
        if (seat.getUser() != null) {
            val request = getChatRequest() ?: throw NullPointerException()
            val url = request.buildSeatDownBody(
                combineInfo?.live_record?.live_record_id ?: 0L,
                (seat.getUser() ?: throw NullPointerException()).uid
            )
            (getChatRequest() ?: throw NullPointerException()).applySeat(url, SeatDownCallback(callback))
        }
    }

    /**
     * 申请排上指定麦位，结果回调 true/false（排麦面板的"申请排麦"）
     */
    fun confirmSeatDown(seat: LantaRenSeat, callback: (Boolean) -> Unit) {
        val request = getChatRequest() ?: throw NullPointerException()
        // Uses the apply-seat request with the wait flag false; the result still goes through
        // SeatDownCallback as true or false.
        val url = request.buildApplyMikeBody(combineInfo?.live_record?.live_record_id ?: 0L, false, seat.index)
        request.applySeat(url, SeatDownCallback(callback))
    }

    /**
     * 取消自己的排麦（排麦面板的"取消排麦"）：自己离开排麦队列与麦位
     *
     * @param roomId 排麦列表所属的直播记录 ID
     */
    fun removeRoomUser(roomId: Long) {
        val request = getChatRequest() ?: throw NullPointerException()
        // The seat-down request is made for the user's own uid on the given record; the result is
        // ignored.
        request.applySeat(request.buildSeatDownBody(roomId, AccountManager.getUid()), SeatDownCallback {})
    }

    /**
     * 房主把排麦列表中的用户踢出房间（每个 uid 先取踢人消息扩展，再踢出；其 IM 账号即 uid）
     */
    fun kickUids(roomId: Long, ownerUid: Long, uids: List<Long>) {
        for (uid in uids) {
            // The owner is never kicked; each other uid is passed as its own IM account with
            // message id 0.
            if (uid != ownerUid) {
                requestMessageExt(roomId, uid, null, 0L, uid.toString(), false)
            }
        }
    }

    /**
     * 设置麦位状态
     *
     * @param mute 请求参数
     * @param seat 目标麦位
     */
    fun setSeatMute(mute: Boolean, seat: LantaRenSeat) {
        val chatRequest = getChatRequest() ?: throw NullPointerException()
        // Closes or opens the seat by index on the current record; the record id is 0 without room
        // info.
        val url = chatRequest.buildCloseMikeBody(
            combineInfo?.live_record?.live_record_id ?: 0L,
            seat.index,
            mute
        )
        (getChatRequest() ?: throw NullPointerException()).applySeat(url, SeatMuteCallback())
    }

    /**
     * 发送文本消息（检查禁言、空内容和字数上限）
     */
    fun sendTextMessage(text: String?, bean: AtBean?) {
        // Order of checks: send ban, empty text, then length.
        if (!canSendMessage()) {
            return
        }
        if (text.isNullOrEmpty()) {
            showToastRes(R.string.room_message_empty)
            return
        }
        val input = combineInfo?.chat_room?.input
        // A max_word_length of 0 or less means no limit. Example: with a limit of 50, a text of 51
        // characters is rejected with a toast.
        if (input != null && input.max_word_length > 0 && text.length > input.max_word_length) {
            showToast(MainApplication.getInstance().getString(R.string.chat_input_max_length, input.max_word_length))
            return
        }
        sendText(text, true, bean)
    }

    /**
     * 发送表情消息，有多个特殊图标时随机取一个
     */
    fun sendEmoji(emoji: EmoticonBean?) {
        if (canSendMessage() && emoji != null) {
            val attachment = ChatRoomEmojiAttachment()
            attachment.emoji = emoji
            val mySeat = getMySeat()
            if (mySeat != null) {
                attachment.seat_index = mySeat.index
            }
            // With several special icons one is picked at random and written into icon_url of the
            // emoji object passed in.
            if (!emoji.spec_icon_urls.isNullOrEmpty()) {
                val index = RandomUtil.nextInt(emoji.spec_icon_urls!!.size)
                emoji.icon_url = emoji.spec_icon_urls!![index]
            }
            sendAttachment(attachment)
        }
    }

    /**
     * 发送倒计时消息
     */
    fun sendCountDown(bean: CountDownBean?) {
        // Null beans send nothing.
        if (bean == null) {
            return
        }
        val attachment = ChatRoomCountdownAttachment()
        attachment.seat_infos = bean.seat_infos
        attachment.seconds = bean.seconds
        sendAttachment(attachment)
    }

    /**
     * 处理当前聊天室的动态数据
     *
     * 更新前三、心跳、排行榜第一名，并把动态数据（不含礼物提示）发到聊天室；
     * 有礼物提示时单独发送并按礼物消息处理。
     */
    fun handleDynamicData(data: LantaRenDynamicData?, chatRoomId: Long) {
        val info = combineInfo ?: return
        val chatRoom = info.chat_room
        // Data for another chat room, or any data while no room info is held, is ignored.
        if (chatRoom == null || chatRoom.chat_room_id != chatRoomId) {
            return
        }
        if (data == null) {
            return
        }
        setTopThreeUsers(data.top_three_users)
        updateHeartRate(data.heart_rate)
        if (!data.ranks.isNullOrEmpty()) {
            setTopRankUser(data.ranks!![0])
        }
        val attachment = ChatRoomDynamicDataAttachment(data)
        // Works on a deep copy so clearing tip_info does not change the original, which is still
        // needed below for the gift.
        val copied = CloneUtil.deepCopy(attachment) as ChatRoomDynamicDataAttachment?
        val copiedData = copied?.voice_room_dynamic_data
        if (copied != null && copiedData != null) {
            copiedData.tip_info = null
            val heartRate = copiedData.heart_rate
            // The plain list hrl is filled from the heart rate strings only when status is 1 and
            // the list is not empty.
            if (heartRate != null && heartRate.status == 1) {
                if (!heartRate.heart_rate_list.isNullOrEmpty()) {
                    val list = ArrayList<String?>()
                    for (rate in heartRate.heart_rate_list!!) {
                        list.add(rate?.heart_rate)
                    }
                    heartRate.hrl = list
                }
            }
            val nimChatRoomId = combineInfo?.chat_room?.nim_chat_room_id
            ImMessageSender.sendCustomMessage(nimChatRoomId, "", copied, false, false, buildIMExtension(), null)
        }
        val tipInfo = attachment.voice_room_dynamic_data?.tip_info
        if (tipInfo != null) {
            // The series counts as ended when it has no id or is marked stopped; this flag goes
            // with the tip message.
            val seriesEnd = tipInfo.seriesSendId.isNullOrEmpty() || tipInfo.seriesStop
            val copiedTip = CloneUtil.deepCopy(attachment) as ChatRoomDynamicDataAttachment?
            val tipData = copiedTip?.voice_room_dynamic_data
            if (tipData?.tip_info != null) {
                // The tip message carries only the tip and the version, so receivers do not apply
                // the other dynamic data twice.
                val tipOnly = LantaRenDynamicData(tip_info = tipData.tip_info, version = tipData.version)
                val tipAttachment = ChatRoomDynamicDataAttachment(tipOnly)
                val nimChatRoomId = combineInfo?.chat_room?.nim_chat_room_id
                val message = ImMessageSender.sendCustomMessage(nimChatRoomId, "", tipAttachment, seriesEnd, false, buildIMExtension(), null)
                // The sent message goes down the live path, so the view sees the gift and it is
                // dispatched or split.
                handleGiftMessage(message, tipInfo)
            }
        }
    }

    /**
     * 检查是否处于禁言期，禁言时提示并返回 false
     */
    fun canSendMessage(): Boolean {
        val input = combineInfo?.chat_room?.input
        // disable_end_time is compared with the current time in milliseconds; a null end time
        // counts as 0, meaning no ban.
        if (input != null && (input.disable_end_time ?: 0L) > System.currentTimeMillis()) {
            // A null toast text is shown as an empty string.
            showToast(input.operate_toast ?: "")
            return false
        }
        return true
    }

    /**
     * 发送自定义消息
     *
     * @param sendToServer true 发到聊天室，false 只构建本地消息
     * @param showLocal 发到聊天室时是否同时本地展示
     */
    fun sendAttachment(bean: IAttachmentBean, sendToServer: Boolean = true, showLocal: Boolean = true) {
        if (sendToServer) {
            val roomId = combineInfo?.chat_room?.nim_chat_room_id
            // The sent message is also fed back through onReceiveMessage unless showLocal is
            // false.
            val wrapper = ImMessageSender.sendCustomMessage(roomId, "", bean, false, false, buildIMExtension(), null)
            if (showLocal) {
                onReceiveMessage(wrapper)
            }
        } else {
            val roomId = combineInfo?.chat_room?.nim_chat_room_id
            // Local-only messages are built, never sent, and still pass through onReceiveMessage.
            val message = ImMessageSender.createCustomMessage(roomId, "", bean)
            onReceiveMessage(ChatRoomMessageWrapper(message))
        }
    }

    /**
     * 发送文本并本地分发
     *
     * @param sendToServer true 发到聊天室，false 只构建本地消息
     */
    fun sendText(text: String?, sendToServer: Boolean, bean: AtBean?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Sent text goes straight to dispatchMessage and skips the command filters in
        // onReceiveMessage.
        if (sendToServer) {
            val extension = buildIMExtension()
            if (bean != null) {
                extension.ats = listOf(bean)
            }
            val roomId = combineInfo?.chat_room?.nim_chat_room_id
            val chatRoomMessage = ImMessageSender.sendTextMessage(roomId, text, true, true, extension, null)
            dispatchMessage(chatRoomMessage)
        } else {
            val roomId = combineInfo?.chat_room?.nim_chat_room_id
            // The local path builds a message with the IM SDK's ChatRoomMessageBuilder and sends
            // nothing.
            val message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text)
            dispatchMessage(ChatRoomMessageWrapper(message))
        }
    }

    /**
     * 邀请某人上麦（主播/管理员操作）
     *
     * 流程：
     * 1. 检查是否有空麦可用
     * 2. 获取麦位队列以确认目标用户是否已在麦位上
     * 3. 执行邀请
     *
     * @param accid 被邀请人 IM 账号 ID
     * @param onInvited 邀请发送成功后的回调
     */
    fun inviteSeat(accid: String, onInvited: () -> Unit) {
        // Checks only that an empty seat exists; if fetching the queue fails, nothing happens and
        // onInvited is not called.
        var seat = rtcRoom?.getFirstEmptySeat(true)
        if (seat != null && seat.index >= 0) {
            fetchSeatQueue { mySeats ->
                inviteSeatTo(mySeats, accid, onInvited)
            }
        } else {
            showToast("暂无空麦，无法邀请")
        }
    }

    /**
     * 获取普通用户列表
     *
     * @param page 页码
     * @param callback 回调，返回用户列表
     */
    fun fetchNormalList(page: Int, callback: RequestCallback<List<VoiceSeatWaitUser>>) {
        rtcRoom?.fetchMembersNormalList(page, callback)
    }

    /**
     * 检查目标用户是否已在麦位上，若不在则执行邀请
     *
     * @param seats 当前麦位列表
     * @param accid 被邀请人 IM 账号 ID
     * @param onInvited 邀请成功后的回调
     */
    private fun inviteSeatTo(seats: List<LantaRenSeat>, accid: String, onInvited: () -> Unit) {
        // Only anchors and managers invite; this is checked again once the queue answer arrives.
        if (!(isAnchor() || isManager())) return
        for (foundSeat in LantaRenSeat.find(seats, accid)) {
            // A target found on any active seat stops the invite with a toast.
            if (foundSeat != null && foundSeat.isOn()) {
                showToast("操作失败:当前用户已在麦位上")
                return
            }
        }
        rtcRoom?.inviteSeat(buildLocalUser(), accid, InviteSeatCallback(onInvited))
    }

    /**
     * 提交 uid 列表
     */
    fun submitUidList(firstId: Long, secondId: Long, mUidList: List<Long>) {
        val request = getChatRequest() ?: throw NullPointerException()
        // The uid list is passed between the two ids, in that argument order.
        request.approveSeatApply(firstId, mUidList, secondId, UidListCallback())
    }

    /**
     * 获取踢人消息扩展，成功后把目标用户踢出房间
     *
     * @param placeholder 被踢用户 IM 账号 ID，为 null 时不踢人
     */
    fun requestMessageExt(roomId: Long, userId: Long, user: LantaRenSeat?, messageId: Long, placeholder: String?, event: Boolean) {
        val activity = getCurrentActivity()
        if (activity != null) {
            // Without a current activity nothing is requested.
            LantaRenSeatService(activity).fetchKickExt(
                event,
                userId,
                roomId,
                messageId,
                object : ResultCallback<String>() {
                    override fun onSuccess(messageExt: String) {
                        super.onSuccess(messageExt)
                        val accid = placeholder
                        // With a null placeholder the extension is fetched but no one is kicked.
                        if (accid != null) {
                            kickMember(accid, messageExt)
                        }
                    }

                    override fun onError(e: ApiError) {
                        super.onError(e)
                        showErrorToast(e)
                    }
                }
            )
        }
    }

    /**
     * 踢出房间用户
     *
     * @param uid 被踢出用户的 IM 账号 ID
     * @param message 消息扩展
     */
    fun kickMember(uid: String, message: String) {
        // Only anchors and managers can kick; for anyone else the call does nothing.
        if (isAnchor() || isManager()) {
            rtcRoom?.kickMember(uid, message, KickMemberCallback())
        }
    }

    /**
     * 设置房间锁
     *
     * @param context 上下文
     * @param locked 请求参数
     * @param callback 成功回调
     */
    fun setRoomLock(context: Context, locked: Boolean, roomUid: Long, version: Long, callback: () -> Unit) {
        // Only success reaches the callback; errors only go to the base callback.
        LantaRenSeatService(context).setRoomLock(locked, roomUid, version, RoomLockCallback(callback))
    }

    /**
     * 添加或取消房管（房主操作），成功后回调
     *
     * @param add true 设为房管，false 取消房管
     */
    fun updateManager(context: Context?, add: Boolean, roomId: Long, uid: Long, callback: () -> Unit) {
        // A null context falls back to the current activity; without either, nothing happens.
        val ctx = context ?: getCurrentActivity() ?: return
        LantaRenSeatService(ctx).updateManager(add, roomId, uid, object : ResultCallback<Any>() {
            override fun onSuccess(t: Any?) {
                super.onSuccess(t)
                callback()
            }

            override fun onError(e: ApiError) {
                super.onError(e)
                showErrorToast(e)
            }
        })
    }

    /**
     * 把用户移出房间黑名单，成功后回调
     */
    fun removeBlacklisted(roomId: Long, recordId: Long, uid: Long, callback: () -> Unit) {
        // Without a current activity nothing is requested; errors only show a toast.
        val ctx = getCurrentActivity() ?: return
        LantaRenSeatService(ctx).removeBlacklisted(roomId, recordId, uid, object : ResultCallback<Any>() {
            override fun onSuccess(t: Any?) {
                super.onSuccess(t)
                callback()
            }

            override fun onError(e: ApiError) {
                super.onError(e)
                showErrorToast(e)
            }
        })
    }

    /**
     * 设置房间角色
     *
     * @param callback 成功回调
     */
    fun setRoomRole(roomId: Long, setUserId: Long, managerId: Long, callback: () -> Unit) {
        val activity = getCurrentActivity()
        // Without a current activity nothing is requested and the callback is never called.
        if (activity != null) {
            LantaRenSeatService(activity).setRoomRole(
                roomId,
                setUserId,
                managerId,
                RoomRoleCallback(roomId, setUserId, managerId, callback)
            )
        }
    }


    /**
     * 设置麦位名称
     *
     * @param seat 麦位对象
     * @param text 要设置的名称文字
     */
    fun setSeatName(seat: LantaRenSeat, text: String) {
        // The record id is 0 without room info; the result is not reported back.
        val chatRequest = getChatRequest() ?: throw NullPointerException()
        val liveRecordId = combineInfo?.live_record?.live_record_id ?: 0L
        val url = chatRequest.buildRenameMikeBody(
            liveRecordId,
            seat.index,
            text
        )
        (getChatRequest() ?: throw NullPointerException()).applySeat(url, SeatNameCallback())
    }

    /**
     * 移到指定麦位
     *
     * @param accid 请求参数
     * @param fromSeat 目标麦位
     */
    fun moveToSeat(accid: Long, fromSeat: LantaRenSeat) {
        val chatRequest = getChatRequest() ?: throw NullPointerException()
        // Built from accid and the seat's index only; the record id is not sent.
        val url = chatRequest.buildSkipMikeBody(accid, fromSeat.index)
        (getChatRequest() ?: throw NullPointerException()).applySeat(url, MoveSeatCallback())
    }

    /**
     * 查询房间用户
     *
     * @param uid 请求参数
     * @param callback 回调函数，接收查询结果
     */
    fun queryRoomUser(uid: Long, hasRoomInfo: Boolean, callback: (LantaRenUserEnterOrLeaveBean?) -> Unit) {
        val activity = getCurrentActivity()
        // Without a current activity the callback is never called.
        if (activity != null) {
            val helper = LantaRenSeatService(activity)
            helper.queryRoomUser(
                uid,
                hasRoomInfo,
                QueryUserCallback(uid, hasRoomInfo, callback)
            )
        }
    }

    /**
     * 锁定/解锁麦位
     *
     * @param seats 麦位编号列表
     * @param callback 回调函数，接收操作结果
     */
    fun lockSeats(roomId: Long, seats: List<Int>, callback: (LantaRenUserEnterOrLeaveBean?) -> Unit) {
        val activity = getCurrentActivity()
        // Without a current activity the callback is never called.
        if (activity != null) {
            val helper = LantaRenSeatService(activity)
            helper.lockSeats(
                roomId,
                seats,
                LockSeatsCallback(roomId, seats, callback)
            )
        }
    }

    /**
     * 判断指定房间 id 是否是当前房间
     *
     * @param roomId 要比较的房间 id
     */
    fun isCurrentRoom(roomId: Long): Boolean {
        val lantaRen = combineInfo?.voice_room
        // False without room info, whatever id is given.
        return lantaRen != null && roomId == lantaRen.voice_room_id
    }

    /**
     * 背景音乐控制命令，仅主播/管理员可操作
     *
     * @param msg 以 what 字段标识控制指令类型
     */
    fun audioMixingControl(msg: Message) {
        // Listeners' control messages are ignored.
        if (isAnchor() || isManager()) {
            rtcRoom?.audioMixingControl(msg)
        }
    }

    /**
     * 获取 AudioManager（懒加载）
     *
     * 用于控制扬声器开关。
     */
    private fun getAudioManager(): AudioManager? {
        // May be null, for the reason given for audioManagerLazy.
        return audioManagerLazy.value
    }

    override fun onAnchorMute(p0: Boolean) {

    }

    /**
     * 设置房间音频静音
     *
     * @param fromUser 为 true 时记录到 roomAudioMuted
     */
    fun setRoomAudioMute(mute: Boolean, fromUser: Boolean) {
        if (fromUser) {
            // Only a user's action changes the stored flag; calls from applyMicState leave it
            // alone.
            roomAudioMuted = mute
        }
        // The mute goes to the RTC room, the stream player and the shared player callback alike.
        rtcRoom?.muteRoomAudio(mute)
        mediaPlayer?.setMute(mute)
        playerCallback.setMuted(mute)
    }

    /**
     * 直播流音量同步监听
     *
     * 实现逻辑：
     * 1. 每 5 次回调才处理一次
     * 2. 从直播流内容中解析每个区域的 uid 和音量
     * 3. 调 [updateSeatVolume] 更新，然后通知 [onSeatVolume]
     */
    inner class SyncContentListener : NELivePlayer.OnCurrentSyncContentListener {
        /**
         * Counts callbacks so that only every fifth one is parsed.
         */
        private var syncCount = 0

        /**
         * 处理随直播流内嵌的音量同步数据。
         *
         * @param content 直播流同步内容，首条为 JSON 格式的音量数据
         */
        override fun onCurrentSyncContent(content: List<String>?) {
            syncCount++
            if (syncCount >= 5) {
                syncCount = 0
            } else {
                return
            }

            if (content.isNullOrEmpty()) {
                return
            }
            // Only the first entry is parsed as JSON; if parsing gives null, the rest are ignored.
            val playerSyncContent = JsonUtil.fromJson(content[0], PlayerSyncContentBean::class.java) as PlayerSyncContentBean? ?: return
            val regions = playerSyncContent.regions
            if (regions.isNullOrEmpty()) {
                return
            }
            for (region in regions.iterator()) {
                // Each region's uid and volume feed updateSeatVolume, which marks only first
                // sightings and zero crossings.
                if (region != null) {
                    val uid: Long = region.uid
                    this@LantaRenManager.updateSeatVolume(uid, region.volume)
                }
            }
            // The push after each parsed batch still goes through the one-second throttle.
            this@LantaRenManager.onSeatVolume(2)
        }
    }

    private class SeatOperationCallback : ResultCallback<LantaRenSeatApplyBean>()

    private class IdQueryCallback : ResultCallback<String>()

    private class SeatMuteCallback : ResultCallback<LantaRenSeatApplyBean>()

    private class SeatNameCallback : ResultCallback<LantaRenSeatApplyBean>()

    private class MoveSeatCallback : ResultCallback<LantaRenSeatApplyBean>()

    private class UidListCallback : ResultCallback<VoiceSeatApproveWrapper>()

    private class EndLiveCallback(
        private val info: LantaRenCombineInfo,
        private val returnList: Boolean,
        private val leave: Boolean
    ) : ResultCallback<Any>()

    /**
     * Maps the seat request onto a plain true or false for the caller.
     */
    private class SeatDownCallback(private val callback: (Boolean) -> Unit) : ResultCallback<LantaRenSeatApplyBean>() {
        override fun onSuccess(t: LantaRenSeatApplyBean?) {
            super.onSuccess(t)
            callback(true)
        }

        override fun onError(error: ApiError?) {
            super.onError(error)
            callback(false)
        }
    }

    private class RoomLockCallback(private val callback: () -> Unit) : ResultCallback<Any>() {
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            callback()
        }
    }

    private class RoomRoleCallback(
        private val roomId: Long,
        private val setUserId: Long,
        private val managerId: Long,
        private val callback: () -> Unit
    ) : ResultCallback<Any>() {
        override fun onSuccess(t: Any?) {
            super.onSuccess(t)
            callback()
        }
    }

    private class QueryUserCallback(
        private val uid: Long,
        private val hasRoomInfo: Boolean,
        private val callback: (LantaRenUserEnterOrLeaveBean?) -> Unit
    ) : ResultCallback<LantaRenUserEnterOrLeaveBean>() {
        override fun onSuccess(t: LantaRenUserEnterOrLeaveBean?) {
            super.onSuccess(t)
            callback(t)
        }
    }

    private class LockSeatsCallback(
        private val roomId: Long,
        private val seats: List<Int>,
        private val callback: (LantaRenUserEnterOrLeaveBean?) -> Unit
    ) : ResultCallback<LantaRenUserEnterOrLeaveBean>() {
        override fun onSuccess(t: LantaRenUserEnterOrLeaveBean?) {
            super.onSuccess(t)
            callback(t)
        }
    }

    /**
     * Only a non-null result reaches the callback; failures leave it uncalled.
     */
    private class QueueCallback(private val callback: (List<LantaRenSeat>) -> Unit) : RequestCallback<List<LantaRenSeat>> {
        override fun onSuccess(param: List<LantaRenSeat>?) {
            if (param != null) {
                callback(param)
            }
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    /**
     * Only success calls onInvited; failures are silent.
     */
    private class InviteSeatCallback(private val onInvited: () -> Unit) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            onInvited()
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class KickMemberCallback : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class QueueUpdateCallback : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class RecordAudioPermissionCallback(private val activity: FragmentActivity) : PermissionCallback() {
        override fun onResult(granted: Boolean) {
        }
    }

    /**
     * The request block runs only when the permission is granted.
     */
    private class PermissionRunnableCallback(
        private val activity: FragmentActivity,
        private val runnable: Runnable
    ) : PermissionCallback() {
        override fun onResult(granted: Boolean) {
            if (granted) {
                runnable.run()
            }
        }
    }
}
