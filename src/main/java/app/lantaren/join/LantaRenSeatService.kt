package app.lantaren.join

import android.content.Context
import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.JSONObjectBuilder
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams.RequestParamsBuilder
import cn.lannenia.im.bean.keep.LantaRenUserEnterOrLeaveBean
import cn.lannenia.peanut.MainApplication
import common.net.callback.ResultCallback
import org.json.JSONArray

/**
 * Requests of a voice room's live record: opening and ending it, members entering and leaving it,
 * and the host's room operations (lock, managers, kicks, locked seats).
 */
class LantaRenSeatService(context: Context? = null) :
    RequestHelper(context ?: MainApplication.getInstance()) {

    private fun params() = RequestParamsBuilder().build(commonParams)

    private fun <T> post(path: String, body: JSONObjectBuilder, type: Class<T>, callback: ResultCallback<T>) {
        request(
            ApiRequestBuilder.getInstance().post(path, body.create().toString(), params(), ClassTypeParser(type)),
            callback
        )
    }

    /** The host opens the live record of the room (seat 0 then taken). */
    fun openLive(liveRecordId: Long?, lantaRenId: Long?, callback: ResultCallback<String>) {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId ?: 0L)
        body.put("voice_room_id", lantaRenId ?: 0L)
        post(ApiConfigure.LIVE_OPEN, body, String::class.java, callback)
    }

    /** The host ends the live record: the room stops living. */
    fun endLive(liveRecordId: Long?, lantaRenId: Long?, callback: ResultCallback<Any>) {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId ?: 0L)
        body.put("voice_room_id", lantaRenId ?: 0L)
        post(ApiConfigure.LIVE_END, body, Any::class.java, callback)
    }

    /** The user enters (with the room's password, if any) or leaves the live record. */
    fun enterOrLeave(
        enter: Boolean, liveRecordId: Long, chatRoomId: Long, password: String?,
        callback: ResultCallback<LantaRenUserEnterOrLeaveBean>
    ) {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("chat_room_id", chatRoomId)
        if (!password.isNullOrEmpty()) {
            body.put("password", password)
        }
        post(
            if (enter) ApiConfigure.ROOM_ENTER else ApiConfigure.ROOM_LEAVE, body,
            LantaRenUserEnterOrLeaveBean::class.java, callback
        )
    }

    /**
     * The extension that a kick of targetUid out of the room carries (kick for ten minutes, or kick
     * and block); the room's user lists hand the chat room's id second and the target's uid last.
     */
    fun fetchKickExt(block: Boolean, chatRoomId: Long, roomId: Long, targetUid: Long, callback: ResultCallback<String>) {
        val body = JSONObjectBuilder.build()
        body.put("block", block)
        body.put("chat_room_id", chatRoomId)
        body.put("voice_room_id", roomId)
        body.put("target_uid", targetUid)
        post("voice_room/kick", body, String::class.java, callback)
    }

    fun setRoomLock(locked: Boolean, roomId: Long, version: Long, callback: ResultCallback<Any>) {
        val body = JSONObjectBuilder.build()
        body.put("locked", locked)
        body.put("voice_room_id", roomId)
        body.put("version", version)
        post("voice_room/lock", body, Any::class.java, callback)
    }

    fun setRoomRole(roomId: Long, setUserId: Long, managerId: Long, callback: ResultCallback<Any>) {
        val body = JSONObjectBuilder.build()
        body.put("voice_room_id", roomId)
        body.put("target_uid", setUserId)
        body.put("manager_id", managerId)
        post("voice_room/role", body, Any::class.java, callback)
    }

    /** The room's owner makes uid a manager of the room (add) or no longer one. */
    fun updateManager(add: Boolean, roomId: Long, uid: Long, callback: ResultCallback<Any>) {
        val body = JSONObjectBuilder.build()
        body.put("voice_room_id", roomId)
        body.put("target_uid", uid)
        body.put("add", add)
        post("voice_room/manager/update", body, Any::class.java, callback)
    }

    /** Takes uid off the room's blacklist: the user may enter the room again. */
    fun removeBlacklisted(roomId: Long, recordId: Long, uid: Long, callback: ResultCallback<Any>) {
        val body = JSONObjectBuilder.build()
        body.put("voice_room_id", roomId)
        body.put("live_record_id", recordId)
        body.put("target_uid", uid)
        post("voice_room/blacklist/remove", body, Any::class.java, callback)
    }

    fun queryRoomUser(uid: Long, hasRoomInfo: Boolean, callback: ResultCallback<LantaRenUserEnterOrLeaveBean>) {
        val params = RequestParamsBuilder().put("uid", uid).put("room_info", hasRoomInfo).build(commonParams)
        request(
            ApiRequestBuilder.getInstance()
                .get("voice_room/user", params, ClassTypeParser(LantaRenUserEnterOrLeaveBean::class.java)),
            callback
        )
    }

    fun lockSeats(roomId: Long, seats: List<Int>, callback: ResultCallback<LantaRenUserEnterOrLeaveBean>) {
        val body = JSONObjectBuilder.build()
        body.put("voice_room_id", roomId)
        body.put("seats", JSONArray(seats))
        post("voice_room/seat/lock", body, LantaRenUserEnterOrLeaveBean::class.java, callback)
    }
    /** Turns the room's heart-rate display on or off; the answer carries the room's dynamic data. */
    fun switchHeartRate(liveRecordId: Long, open: Boolean, callback: ResultCallback<LantaRenUserEnterOrLeaveBean>) {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("open", open)
        post("voice_room/heart_rate/switch", body, LantaRenUserEnterOrLeaveBean::class.java, callback)
    }

    /** Sets the heart rate of the users on the given seat indexes back to zero. */
    fun clearHeartRate(liveRecordId: Long, indexes: List<Int>, callback: ResultCallback<LantaRenUserEnterOrLeaveBean>) {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("indexes", JSONArray(indexes))
        post("voice_room/heart_rate/clear", body, LantaRenUserEnterOrLeaveBean::class.java, callback)
    }
}
