package app.lantaren.join

import android.content.Context
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams.RequestParamsBuilder
import cn.lannenia.peanut.MainApplication
import app.api.ApiConfigure
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenFlowBean
import cn.lannenia.peanut.bean.MatchRoomBean
import common.net.callback.ResultCallback

/**
 * Requests of entering and creating voice rooms: a room's info before it is entered, one's own
 * new room, and the room lists (pages of the room flow of a room type) that rooms are entered from.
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
     * Creates the user's own room of type; refused (1010, data: that room, read as VRBaseInfo) while
     * the user's room is living.
     */
    fun createRoom(type: String, callback: ResultCallback<LantaRenCombineInfo>) {
        val params = RequestParamsBuilder().put("type", type).build(appContext)
        val parser = ClassTypeParser(LantaRenCombineInfo::class.java)
        parser.setSecondaryType(cn.lannenia.peanut.bean.VRBaseInfo::class.java)
        request(ApiRequestBuilder.getInstance().post("voice_room/create", "", params, parser), callback)
    }

    /**
     * Page page (from 1) of the room flow of type ("ALL": every room); categoryId 0 for the type's
     * own category. The first page also carries the room types, modes, banners and notices.
     */
    fun loadRoomFlow(page: Int, categoryId: Long, type: String, callback: ResultCallback<LantaRenFlowBean>) {
        val params = RequestParamsBuilder().put("page", page).put("category", categoryId).put("type", type)
            .build(appContext)
        request(
            ApiRequestBuilder.getInstance()
                .get(ApiConfigure.VOICE_ROOM_FLOW, params, ClassTypeParser(LantaRenFlowBean::class.java)),
            callback
        )
    }

    /** The room list of one room-type tab: loadRoomFlow. */
    fun fetchRoomFlow(page: Int, categoryId: Long, type: String, callback: ResultCallback<LantaRenFlowBean>) =
        loadRoomFlow(page, categoryId, type, callback)

    /** Other rooms to go to after a room ended: loadRoomFlow. */
    fun requestRoomList(page: Int, categoryId: Long, type: String, callback: ResultCallback<LantaRenFlowBean>) =
        loadRoomFlow(page, categoryId, type, callback)

    /** A living room of the game gameId with its players, for the user to join. */
    fun requestMatchRoom(gameId: Long, callback: ResultCallback<MatchRoomBean>) {
        val params = RequestParamsBuilder().put("game_id", gameId).build(appContext)
        request(
            ApiRequestBuilder.getInstance()
                .get("voice_room/match", params, ClassTypeParser(MatchRoomBean::class.java)),
            callback
        )
    }

    /**
     * What the room's more dialog offers besides its menu: the banners and the other living rooms
     * (the first page of the room flow of every type, without the room roomId); null when the
     * request fails.
     */
    fun request(roomId: Long, callback: app.ui.common.ResultCallback<LantaRenFlowBean>) {
        loadRoomFlow(1, 0, "ALL", object : ResultCallback<LantaRenFlowBean>() {
            override fun onSuccess(data: LantaRenFlowBean?) {
                data?.flow?.removeAll { it.voice_room_id == roomId }
                callback.onResult(data)
            }

            override fun onError(error: common.net.error.ApiError?) {
                callback.onResult(null)
            }
        })
    }

    /**
     * Changes the own room's settings that update carries (announcement, topic, game type);
     * answers the room's settings as VRBaseInfo.
     */
    fun updateRoomInfo(update: cn.lannenia.peanut.bean.VRInfoUpdate, callback: ResultCallback<cn.lannenia.peanut.bean.VRBaseInfo>) {
        val builder = RequestParamsBuilder()
            .put("live_record_id", update.live_record_id)
            .put("voice_room_id", update.voice_room_id)
        update.room_announcement?.let { builder.put("room_announcement", it) }
        update.topic?.let { builder.put("topic", it) }
        update.game_type?.let { builder.put("game_type", it) }
        request(
            ApiRequestBuilder.getInstance().post(
                ApiConfigure.VOICE_ROOM_UPDATE, "", builder.build(appContext),
                ClassTypeParser(cn.lannenia.peanut.bean.VRBaseInfo::class.java)
            ),
            callback
        )
    }

    /**
     * Page page (from 1) of the users of a room's list: its managers (type 1) or its blacklist
     * (type 0).
     */
    fun fetchUsers(page: Int, recordId: Long, roomId: Long, type: Int, callback: ResultCallback<cn.lannenia.peanut.bean.LantaRenOnlineUserWrapper>) {
        val params = RequestParamsBuilder().put("page", page).put("live_record_id", recordId)
            .put("voice_room_id", roomId).put("type", type).build(appContext)
        request(
            ApiRequestBuilder.getInstance().get(
                "voice_room/user/list", params,
                ClassTypeParser(cn.lannenia.peanut.bean.LantaRenOnlineUserWrapper::class.java)
            ),
            callback
        )
    }
}
