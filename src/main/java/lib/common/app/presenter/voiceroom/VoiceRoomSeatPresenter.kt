/*
 * Wraps the voice seat API for the seat queue of a room. Each public method starts one request and
 * adapts the API's ResultCallback to the caller's NetCallback, so callers see errors as
 * ApiException. forward does this for the wait-list and approve requests and passes the data
 * through untouched. cancelSeatApply has its own adapter, because its answer is reduced to an
 * empty string.
 */
package lib.common.app.presenter.voiceroom

import android.content.Context
import app.core.main.account.AccountManager
import app.lantaren.join.VoiceSeatApi
import app.retrofit.ApiException
import cn.lannenia.peanut.bean.LantaRenSeatApplyBean
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import common.net.callback.ResultCallback
import common.net.error.ApiError
import lib.common.base.net.callback.NetCallback

/**
 * The seat queue of a voice room's live record (roomId): its pages, the host letting waiting users
 * onto a seat, and the user giving up a place (leaving the seat it applied for).
 */
class VoiceRoomSeatPresenter(context: Context) {

    private val api = VoiceSeatApi(context)

    fun getWaitSeatList(page: Int, roomId: Long, callback: NetCallback<VoiceSeatWaitListWrapper>) {
        api.requestSeatWaitList(page, roomId, forward(callback))
    }

    fun approveSeatApply(roomId: Long, uids: List<Long>, seatId: Long, callback: NetCallback<VoiceSeatApproveWrapper>) {
        api.approveSeatApply(roomId, uids, seatId, forward(callback))
    }

    fun cancelSeatApply(roomId: Long, callback: NetCallback<String>) {
        // Cancelling goes through applySeat with a seat-down body built for the logged-in user's
        // uid, not through a separate cancel call.
        api.applySeat(api.buildSeatDownBody(roomId, AccountManager.getUid()), object : ResultCallback<LantaRenSeatApplyBean>() {
            override fun onSuccess(data: LantaRenSeatApplyBean?) {
                callback.onSuccess("")
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                callback.onError(toException(error))
            }
        })
    }

    private fun <T> forward(callback: NetCallback<T>) = object : ResultCallback<T>() {
        override fun onSuccess(data: T) {
            callback.onSuccess(data)
        }

        override fun onError(error: ApiError?) {
            super.onError(error)
            callback.onError(toException(error))
        }
    }

    /**
     * A null error gives code "" and a null message; otherwise the code's text form becomes the
     * exception's code.
     */
    private fun toException(error: ApiError?) =
        ApiException(error?.code?.toString() ?: "", error?.message)
}
