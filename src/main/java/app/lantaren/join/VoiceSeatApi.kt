/*
 * Wraps a voice room's seat endpoints: a paged wait-list GET, a seat-list POST, an approval PUT
 * and a generic apply POST. Each call merges its own query values with commonParams from
 * RequestHelper and sends through request with a ClassTypeParser that sets the callback's result
 * type. The build*Body helpers only assemble JSON strings keyed by live_record_id and an operate
 * verb. None of them sends anything, and applySeat is the one method here that takes a ready-made
 * body string.
 */
package app.lantaren.join

import android.content.Context
import app.base.request.RequestHelper
import app.common.JSONObjectBuilder
import common.net.callback.ResultCallback
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import cn.lannenia.peanut.bean.LantaRenSeatApplyBean
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import org.json.JSONArray

class VoiceSeatApi(context: Context) : RequestHelper(context) {

    /**
     * page and live_record_id travel as query parameters because this is a GET; the response is
     * parsed into VoiceSeatWaitListWrapper.
     */
    fun requestSeatWaitList(page: Int, liveRecordId: Long, callback: ResultCallback<VoiceSeatWaitListWrapper>) {
        val builder = RequestParamsBuilder()
        builder.put("page", page)
        builder.put("live_record_id", liveRecordId)
        val params = builder.build(commonParams)
        request(ApiRequestBuilder
            .getInstance()
            .get(
                ApiConfigure.WAIT_LIST,
                params,
                ClassTypeParser(VoiceSeatWaitListWrapper::class.java)
            ), callback)
    }

    /**
     * The record id goes in the JSON body while the query carries only the common params; the
     * result is parsed as a raw String, so the caller has to decode the seat data itself.
     */
    fun requestRoomSeats(liveRecordId: Long, callback: ResultCallback<String>) {
        val builder = RequestParamsBuilder()
        val params = builder.build(commonParams)

        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        request(ApiRequestBuilder
            .getInstance()
            .post(ApiConfigure.ROOM_SEATS, body.create().toString(), params, ClassTypeParser(String::class.java)), callback)
    }

    fun approveSeatApply(
        liveRecordId: Long,
        targetUidList: List<Long>,
        lantaRenId: Long,
        callback: ResultCallback<VoiceSeatApproveWrapper>
    ) {
        val builder = RequestParamsBuilder()
        val params = builder.build(commonParams)

        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("voice_room_id", lantaRenId)
        // Wrapping the list in org.json's JSONArray makes [101, 102] serialize as a JSON array
        // rather than as a quoted string.
        body.put("target_uid_list", JSONArray(targetUidList))
        request(ApiRequestBuilder
            .getInstance()
            .put(ApiConfigure.APPROVE_SEAT, body.create().toString(), params, ClassTypeParser(VoiceSeatApproveWrapper::class.java)), callback)
    }

    /**
     * The body is posted exactly as given, so it must already be serialized JSON, such as the
     * output of the build helpers below.
     */
    fun applySeat(body: String, callback: ResultCallback<LantaRenSeatApplyBean>) {
        val builder = RequestParamsBuilder()
        val params = builder.build(commonParams)

        request(ApiRequestBuilder
            .getInstance()
            .post(ApiConfigure.APPLY_SEAT, body, params, ClassTypeParser(LantaRenSeatApplyBean::class.java)), callback)
    }

    fun buildSeatDownBody(liveRecordId: Long, targetUid: Long): String {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("operate", "DOWN")
        body.put("target_uid", targetUid)
        return body.create().toString()
    }

    /**
     * mute true sends "MUTE" and false sends "CANCEL_MUTE", both aimed at target_uid.
     */
    fun buildMuteBody(liveRecordId: Long, targetUid: Long, mute: Boolean): String {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("operate", if (mute) "MUTE" else "CANCEL_MUTE")
        body.put("target_uid", targetUid)
        return body.create().toString()
    }

    /**
     * Addresses the seat by applyMike instead of a user id; close true gives "CLOSE", false gives
     * "OPEN".
     */
    fun buildCloseMikeBody(liveRecordId: Long, applyMike: Int, close: Boolean): String {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("operate", if (close) "CLOSE" else "OPEN")
        body.put("apply_mike", applyMike)
        return body.create().toString()
    }

    fun buildRenameMikeBody(liveRecordId: Long, applyMike: Int, name: String): String {
        val body = JSONObjectBuilder.build()
        body.put("live_record_id", liveRecordId)
        body.put("operate", "RENAME")
        body.put("mike_name", name)
        body.put("apply_mike", applyMike)
        return body.create().toString()
    }

    /**
     * passive true sends apply_type "PASSIVE", otherwise "INITIATIVE".
     */
    fun buildApplyMikeBody(liveRecordId: Long, passive: Boolean, applyMike: Int): String {
        val body = JSONObjectBuilder.build()
        body.put("operate", "APPLY")
        body.put("apply_mike", applyMike)
        body.put("apply_type", if (passive) "PASSIVE" else "INITIATIVE")
        body.put("live_record_id", liveRecordId)
        return body.create().toString()
    }

    fun buildSkipMikeBody(liveRecordId: Long, applyMike: Int): String {
        val body = JSONObjectBuilder.build()
        body.put("operate", "SKIP")
        body.put("apply_mike", applyMike)
        body.put("live_record_id", liveRecordId)
        return body.create().toString()
    }
}
