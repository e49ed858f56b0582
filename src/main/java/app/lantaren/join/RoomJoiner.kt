/*
 * Routes the user into a voice room or into room creation, based on which room the LantaRenActions
 * singleton currently holds. enterRoom reuses the current room when the id matches, blocks while
 * another LantaRenActivity exists, and otherwise sets isJoining and fetches room info.
 * RoomInfoCallback then clears the flag, rejects rooms that are not live, and asks non-anchors for
 * the password when one is set before calling tryJoinRoom. tryJoinRoom asks for confirmation only
 * when the user holds a seat in another room. joinRoomNow leaves that room first and hands
 * JoinRoomCallback to leaveRoom, whose reset opens the new room.
 */
package app.lantaren.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import app.dialog.CreateRoomDialog
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import app.dialog.VerificationCodeDialog
import deeplink.route.RouteNavigator
import app.core.common.toast.ToastUtil
import common.ActivityManagerUtil
import common.net.callback.ResultCallback
import common.net.error.ApiError
import com.base.router.helper.ArgsHelper

/**
 * 房间入口与加入流程管理器。
 *
 * 负责处理房间创建确认、加入房间、密码校验等业务逻辑。
 */
object RoomJoiner {

    /**
     * Process-wide guard against overlapping room-info requests. It is set just before
     * fetchRoomInfo and cleared first thing in both onSuccess and onError. While it is true,
     * enterRoom only shows a toast.
     */
    private var isJoining = false

    // ==================== 公共入口 ====================

    /** 创建房间：房主直接回到自己的房间，已在房间中需先确认退出，否则弹出创建房间弹窗 */
    fun createRoom(context: Context, routeName: String?) {
        // Falls back to the foreground activity when the given context is not a FragmentActivity.
        // If neither is one, the call does nothing.
        val activity = context as? FragmentActivity
            ?: ActivityManagerUtil.getInstance().currentActivity as? FragmentActivity ?: return

        val combineInfo = LantaRenActions.getInstance().combineInfo
        // An anchor is sent back into their own room. A missing voice_room yields room id 0 in the
        // arguments.
        if (combineInfo != null && combineInfo.isAnchor()) {
            val intent = Intent(context, LantaRenActivity::class.java)
            intent.putExtras(
                ArgsHelper.ofLantaRen(combineInfo, combineInfo.voice_room?.voice_room_id ?: 0L, null)
            )
            activity.startActivity(intent)
            return
        }
        // Any other user already in a room must confirm first. Confirming only leaves the room, so
        // the create dialog does not appear until createRoom is called again.
        if (combineInfo != null) {
            SimpleDialog(activity).apply {
                setTitleText("创建房间需要先退出当前房间，是否确认？")
                setMessageCentered(true)
                setListener(ExitRoomListener())
                display()
            }
            return
        }
        // The route name reaches CreateRoomDialog under the "type" argument.
        DialogManager.showDialog(activity, CreateRoomDialog::class.java, bundleOf("type" to routeName))
    }

    /** 进入指定房间 */
    @JvmOverloads
    fun enterRoom(
        context: Context,
        roomId: Long,
        bundle: Bundle? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Zero or negative ids are ignored, and the callback is not invoked.
        if (roomId <= 0) return
        val activity = context as? FragmentActivity
            ?: ActivityManagerUtil.getInstance().currentActivity as? FragmentActivity ?: return

        val combineInfo = LantaRenActions.getInstance().combineInfo
        if (combineInfo != null) {
            val lantaRen = combineInfo.voice_room
            // Target is the room already held, so it is reopened with the caller's bundle and no
            // server request is made.
            if (lantaRen != null && roomId == lantaRen.voice_room_id) {
                val intent = Intent(context, LantaRenActivity::class.java)
                intent.putExtras(ArgsHelper.ofLantaRen(combineInfo, roomId, bundle))
                activity.startActivity(intent)
                return
            }
        }
        // Reached when no room is held or a different one is held while a LantaRenActivity is
        // still open. The dialog offers no cancel button and the join stops here.
        if (ActivityManagerUtil.getInstance().isActivityExist(LantaRenActivity::class.java)) {
            SimpleDialog(activity).apply {
                setTitleText("您当前正在房间中")
                setMessageText("请先从当前房间退出")
                setTitleCentered(true)
                setMessageCentered(true)
                setShowCancel(false)
                display()
            }
            return
        }
        if (isJoining) {
            ToastUtil.showToast("正在进入房间")
            return
        }
        isJoining = true
        RoomEnterRequest(activity).fetchRoomInfo(
            roomId,
            RoomInfoCallback(callback, activity, roomId, bundle)
        )
    }

    // ==================== 房间加入流程 ====================

    /** 房间信息加载完成后的加入流程 */
    fun tryJoinRoom(
        activity: FragmentActivity,
        roomId: Long,
        bundle: Bundle?,
        combine: LantaRenCombineInfo?,
        callback: ((Boolean) -> Unit)?
    ) {
        // Confirmation is needed only when room info exists, the target differs from it, and the
        // user is on a seat. Otherwise the join goes straight to joinRoomNow, which still leaves
        // any other room without asking.
        if (hasActiveRoom() && !isCurrentRoom(roomId) && LantaRenActions.getInstance().isMySeatOn) {
            SimpleDialog(activity, LeaveAndJoinListener(roomId, bundle, combine, callback)).apply {
                setTitleText("是否退出当前房间")
                setMessageText("你将自动从当前房间下麦并进入新房间")
                setTitleCentered(true)
                display()
            }
        } else {
            joinRoomNow(roomId, bundle, combine, callback)
        }
    }

    /**
     * If combineInfo belongs to a different room, or has no voice_room, the old room is left first
     * and navigation happens later in JoinRoomCallback.reset. Otherwise the callback receives true
     * and the room opens at once.
     */
    private fun joinRoomNow(roomId: Long, bundle: Bundle?, combine: LantaRenCombineInfo?, callback: ((Boolean) -> Unit)?) {
        val combineInfo = LantaRenActions.getInstance().combineInfo
        if (combineInfo != null) {
            val lantaRen = combineInfo.voice_room
            // 当前在其他房间中，需先退出再进入
            if (lantaRen == null || roomId != lantaRen.voice_room_id) {
                LantaRenActions.getInstance().leaveRoom(false, false, true, JoinRoomCallback(callback, combine, roomId, bundle))
                return
            }
        }
        callback?.invoke(true)
        RouteNavigator.openLantaRen(combine, roomId, bundle, null)
    }

    private fun isCurrentRoom(roomId: Long): Boolean =
        LantaRenActions.getInstance().isCurrentRoom(roomId)

    private fun hasActiveRoom(): Boolean =
        LantaRenActions.getInstance().hasRoomInfo()

    // ==================== 内部类 ====================

    /** 服务端房间信息回调：处理状态检查、密码验证、跳转 */
    class RoomInfoCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val activity: FragmentActivity,
        private val roomId: Long,
        private val bundle: Bundle?
    ) : ResultCallback<LantaRenCombineInfo>() {

        // isJoining is cleared before any check, so a later enterRoom can start again whatever
        // happens below.
        override fun onSuccess(combineInfo: LantaRenCombineInfo?) {
            super.onSuccess(combineInfo)
            isJoining = false
            // A room with living false reports false, showing the server's tip_msg or a fixed
            // fallback text.
            if (combineInfo != null && !combineInfo.living) {
                val tip = combineInfo.no_live?.tip_msg ?: "当前房间未在直播中"
                ToastUtil.showToast(tip)
                callback?.invoke(false)
                return
            }
            if (combineInfo != null) {
                // Only a non-empty password on a non-anchor opens the code dialog. For example,
                // password "1234" prompts a visitor but not the anchor. On this path the caller's
                // callback runs only after a matching code is entered.
                if (!combineInfo.voice_room?.password.isNullOrEmpty() && !combineInfo.isAnchor()) {
                    VerificationCodeDialog.show(activity.supportFragmentManager,
                        PasswordVerifyListener(combineInfo, this, combineInfo))
                    return
                }
                tryJoinRoom(activity, roomId, bundle, combineInfo, callback)
            }
        }

        override fun onError(apiError: ApiError?) {
            super.onError(apiError)
            isJoining = false
            // Uses the API error message, or the generic network-status string when there is none.
            val msg = apiError?.message ?: activity.getString(R.string.net_status_exception)
            ToastUtil.showToast(msg)
            callback?.invoke(false)
        }

        /** 密码验证监听器：验证用户输入的密码是否正确 */
        class PasswordVerifyListener(
            private val combineInfo: LantaRenCombineInfo?,
            private val callback: RoomInfoCallback,
            combineInfo1: LantaRenCombineInfo?
        ) : NoopDialogListener() {
            /**
             * Exact string comparison against voice_room.password. A non-String input, or a room
             * without a password, counts as a mismatch. It returns true on a match and false after
             * an error toast.
             */
            override fun onConfirm(obj: Any?): Boolean {
                super.onConfirm(obj)
                if (obj is String && obj == combineInfo?.voice_room?.password) {
                    tryJoinRoom(callback.activity, callback.roomId, callback.bundle, combineInfo, callback.callback)
                    return true
                } else {
                    ToastUtil.showToastRes(R.string.enter_room_password_error)
                    return false
                }
            }
        }
    }

    /** 切换房间时退出当前房间后的回调：进入新房间 */
    private class JoinRoomCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val info: LantaRenCombineInfo?,
        private val roomId: Long,
        private val bundle: Bundle?
    ) : Resettable {
        /**
         * Finishes exactly like the direct branch of joinRoomNow: report true, then open the
         * target room.
         */
        override fun reset() {
            callback?.invoke(true)
            RouteNavigator.openLantaRen(info, roomId, bundle, null)
        }
    }

    /** 「退出并加入」确认监听器 */
    private class LeaveAndJoinListener(
        private val roomId: Long,
        private val bundle: Bundle?,
        private val info: LantaRenCombineInfo?,
        private val callback: ((Boolean) -> Unit)?
    ) : NoopDialogListener() {
        /**
         * Goes through joinRoomNow, which leaves the current room before opening the target.
         */
        override fun onConfirmed() {
            joinRoomNow(roomId, bundle, info, callback)
        }

        /**
         * Cancelling does nothing, so the caller's callback is never invoked.
         */
        override fun onCancel() {
        }
    }

    /** 创建房间前的退出确认监听器 */
    private class ExitRoomListener : NoopDialogListener() {
        override fun onConfirmed() {
            // Uses the same leaveRoom flags as the switch path but passes no callback, so nothing
            // opens afterwards.
            LantaRenActions.getInstance().leaveRoom(false, false, true)
        }

        override fun onCancel() {
        }
    }

    // ==================== 公共入口 ====================

    /** 构建房间打开参数 */
    @JvmOverloads
    fun buildRoomArgs(
        from: String? = "",
        showInfoGift: Boolean = false,
        openGame: Boolean = false,
        followUser: BaseUser? = null
    ): Bundle = Bundle().apply {
        // Each key is written only when set. A null or empty from, false flags and a null user are
        // omitted, so the defaults produce an empty Bundle. For example, buildRoomArgs("home",
        // openGame = true) holds only "from"="home" and "room_open_game"=true.
        if (!from.isNullOrEmpty()) {
            putString("from", from)
        }
        if (showInfoGift) {
            putBoolean("room_info_gift", true)
        }
        if (openGame) {
            putBoolean("room_open_game", true)
        }
        if (followUser != null) {
            putParcelable("room_follow_user", followUser)
        }
    }
}
