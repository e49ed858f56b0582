package app.core.main.repository.voiceroom

import android.content.Context
import app.base.request.RequestHelper
import app.common.JSONObjectBuilder
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.network.ApiCallback
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.bean.LantaRenOnlineUserWrapper
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * The users of a voice room: who is online (a page), the room owner's rank of givers, and inviting
 * a user onto a seat.
 */
class WaitUserApi(context: Context) : RequestHelper(context) {

    /** Page page (from 1) of the users online in room roomId; canInvite: with the invite state of each. */
    fun getOnlineUsers(page: Int, roomId: Long, roomUid: Long, canInvite: Boolean, callback: ApiCallback<LantaRenOnlineUserWrapper>) {
        val params = RequestParamsBuilder().put("page", page).put("voice_room_id", roomId)
            .put("room_uid", roomUid).put("can_invite", canInvite).build(commonParams)
        request(
            ApiRequestBuilder.getInstance().get(
                "voice_room/online_users", params, ClassTypeParser(LantaRenOnlineUserWrapper::class.java)
            ),
            forward(callback)
        )
    }

    /** The rank of period (e.g. "MONTH") and kind (e.g. "WEALTH") of the owner roomUid's room. */
    fun getRank(roomUid: Long, period: String, kind: String, page: Int, callback: ApiCallback<List<VoiceSeatWaitUser>>) {
        val params = RequestParamsBuilder().put("room_uid", roomUid).put("period", period)
            .put("kind", kind).put("page", page).build(commonParams)
        request(
            ApiRequestBuilder.getInstance().get(
                "voice_room/rank", params,
                ClassTypeParser<List<VoiceSeatWaitUser>>(List::class.java, VoiceSeatWaitUser::class.java)
            ),
            forward(callback)
        )
    }

    /** Invites the user uid of room roomId onto a seat. */
    fun inviteUser(roomId: Long, uid: Long, roomUid: Long, callback: ApiCallback<String>) {
        val body = JSONObjectBuilder.build()
        body.put("voice_room_id", roomId)
        body.put("target_uid", uid)
        body.put("room_uid", roomUid)
        request(
            ApiRequestBuilder.getInstance().post(
                "voice_room/seat/invite", body.create().toString(), RequestParamsBuilder().build(commonParams),
                ClassTypeParser(String::class.java)
            ),
            forward(callback)
        )
    }

    private fun <T> forward(callback: ApiCallback<T>) = object : ResultCallback<T>() {
        override fun onSuccess(data: T) {
            callback.onSuccess(data)
        }

        override fun onError(error: ApiError?) {
            super.onError(error)
            callback.onError(error)
        }
    }
}
