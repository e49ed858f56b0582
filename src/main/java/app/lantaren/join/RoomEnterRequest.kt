package app.lantaren.join

import android.content.Context
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams.RequestParamsBuilder
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.MatchRoomBean
import common.net.callback.ResultCallback

/**
 * Requests of entering and creating voice rooms: a room's info before it is entered, and one's
 * own new room.
 */
class RoomEnterRequest(context: Context? = null) :
    RequestHelper(context ?: MainApplication.getInstance()) {

    private val appContext: Context = context ?: MainApplication.getInstance()

    /** The room of roomId in the LantaRenCombineInfo form (living false once it ended). */
    fun fetchRoomInfo(roomId: Long, callback: ResultCallback<LantaRenCombineInfo>) {
        val params = RequestParamsBuilder().put("voice_room_id", roomId).build(appContext)
        request(
            ApiRequestBuilder.getInstance()
                .get("voice_room/info", params, ClassTypeParser(LantaRenCombineInfo::class.java)),
            callback
        )
    }

    /**
     * Creates the user's own room of type; refused (1010, data: that room) while the user's room is
     * living.
     */
    fun createRoom(type: String, callback: ResultCallback<LantaRenCombineInfo>) {
        val params = RequestParamsBuilder().put("type", type).build(appContext)
        request(
            ApiRequestBuilder.getInstance()
                .post("voice_room/create", "", params, ClassTypeParser(LantaRenCombineInfo::class.java)),
            callback
        )
    }

    /** A living room of the game gameId with its players, for the user to join. */
    fun requestMatchRoom(gameId: Long, callback: ResultCallback<MatchRoomBean>) {
        val params = RequestParamsBuilder().put("game_id", gameId).build(appContext)
        request(
            ApiRequestBuilder.getInstance()
                .get("voice_room/match", params, ClassTypeParser(MatchRoomBean::class.java)),
            callback
        )
    }
}
