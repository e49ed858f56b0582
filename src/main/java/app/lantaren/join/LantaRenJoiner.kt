package app.lantaren.join

import android.content.Context
import android.os.Bundle
import cn.lannenia.im.bean.keep.BaseUser
import common.ActivityManagerUtil

/**
 * Entry to a voice room from the screens outside it (home, profile, chat, deep links): builds the
 * room's open arguments and joins through RoomJoiner.
 */
object LantaRenJoiner {

    /** Enters roomId from context, or from the top activity when there is no context. */
    @JvmOverloads
    fun enterRoom(
        context: Context?,
        roomId: Long,
        bundle: Bundle? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val from = context ?: ActivityManagerUtil.getInstance().topActivity ?: return
        RoomJoiner.enterRoom(from, roomId, bundle, callback)
    }

    /**
     * Enters the room whose id is written in roomId; text that is no id is a room type (the home
     * tab's 创建房间 passes "TURTLE"): one's own room of that type is created (RoomJoiner.createRoom).
     */
    fun join(context: Context?, roomId: String) {
        val id = roomId.toLongOrNull()
        if (id != null) enterRoom(context, id) else RoomJoiner.createRoom(context ?: return, roomId)
    }

    /** Enters lantaRenId after RoomJoiner's confirmations (leave the current room, password). */
    @JvmOverloads
    fun confirmAndJoinRoom(
        context: Context?,
        lantaRenId: Long,
        args: Bundle? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        enterRoom(context, lantaRenId, args, callback)
    }

    /** RoomJoiner's room arguments, with the entries of extra added. */
    @JvmOverloads
    fun buildRoomArgs(
        source: String? = "",
        showInfoGift: Boolean = false,
        openGame: Boolean = false,
        user: BaseUser? = null,
        extra: Bundle? = null
    ): Bundle = RoomJoiner.buildRoomArgs(source, showInfoGift, openGame, user).apply {
        if (extra != null) {
            putAll(extra)
        }
    }
}
