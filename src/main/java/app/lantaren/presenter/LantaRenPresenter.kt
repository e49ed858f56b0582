/*
 * Presenter for entering a voice room: it reads the current room from LantaRenManager, leaves that
 * room when the target differs, then delivers room data to the view. Data comes from a
 * caller-supplied cache or from RoomEnterRequest. Every delivery goes through
 * LantaRenView.onResult as a Result. Matching and queue edits are separate one-shot calls. clear()
 * holds nothing to release.
 */
package app.lantaren.presenter

import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.core.base.contract.presenter.BasePresenter
import android.content.Context
import app.lantaren.join.LeaveRoomListener
import app.lantaren.join.RoomEnterRequest
import app.lantaren.join.LantaRenManager
import app.lantaren.join.LantaRenView
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.LantaRenCombineInfo

/**
 * 语音房 Presenter：持有 [LantaRenView] 与 [RoomEnterRequest]，
 * 负责进房相关请求并通过 View 回调结果。
 */
class LantaRenPresenter(
    private val iView: LantaRenView
) : BasePresenter {

    /**
     * Passes the view as the Context only when the view is also a Context; otherwise
     * RoomEnterRequest gets null.
     */
    private val mLantaRenModel = RoomEnterRequest(context = iView as? Context)

    /**
     * 拉取房间信息并回调给 View
     */
    private fun getRoomInfo(roomId: Long) {
        // Shows loading here so that each path that ends in onSuccess or onError hides it again.
        iView.showLoading()
        mLantaRenModel.fetchRoomInfo(
            roomId,
            object : ResultCallback<LantaRenCombineInfo>() {
                override fun onSuccess(result: LantaRenCombineInfo?) {
                    iView.hideLoading()
                    // runCatching on a plain value always gives a success Result, even when result
                    // is null.
                    iView.onResult(runCatching { result })
                }

                // The base handler runs first; the view then gets the ApiError wrapped as a
                // failure Result.
                override fun onError(error: ApiError) {
                    super.onError(error)
                    iView.hideLoading()
                    iView.onResult(Result.failure<LantaRenCombineInfo>(error))
                }
            }
        )
    }

    /** 编辑聊天室队列 */
    fun editChatRoomQueue(params: MutableMap<String, String>) {
        LantaRenManager.getInstance().updateQueue(params)
    }

    /**
     * 进入房间前处理：若当前在别的房间（或房间信息缺失），先退出再进新房间；否则直接请求或回调。
     * @param roomId 目标房间 ID
     * @param cacheData 已有的房间信息，非空时不再请求
     */
    fun leaveLastEnterNewRoom(roomId: Long, cacheData: LantaRenCombineInfo?) {
        // A null combine info means there is no current room, so no leave step is needed and
        // control falls through to the direct path below.
        val combineInfo = LantaRenManager.getInstance().getCombineInfo()
        if (combineInfo != null) {
            val lantaRen = combineInfo.voice_room
            // Leaves when the current room has no voice_room or has a different id; for example,
            // current 100 and target 200 quits first, while 200 and 200 falls through.
            if (lantaRen == null || roomId != lantaRen.voice_room_id) {
                iView.showLoading()
                // The new room is loaded only inside onLeft, so the fetch starts after the leave
                // has completed.
                LantaRenManager.getInstance().quitRoom(false, false, callback = object : LeaveRoomListener {
                    override fun onLeft() {
                        if (cacheData != null) {
                            // This path showed loading before quitting, so it must hide loading
                            // even when the cache is used.
                            iView.hideLoading()
                            iView.onResult(runCatching { cacheData })
                        } else {
                            getRoomInfo(roomId)
                        }
                    }
                })
                return
            }
        }
        // No loading was shown on this path, so cached data is delivered without a hideLoading
        // call.
        if (cacheData != null) {
            iView.onResult(runCatching { cacheData })
        } else {
            getRoomInfo(roomId)
        }
    }

    /** 请求匹配房间，有玩家时回调 [LantaRenView.showMatchRoom] */
    fun matchRoom(gameId: Long?) {
        // A null game id sends no request and gives no callback.
        if (gameId == null) return
        mLantaRenModel.requestMatchRoom(gameId, object : ResultCallback<MatchRoomBean>() {
            override fun onSuccess(result: MatchRoomBean?) {
                super.onSuccess(result)
                // Only a success that has at least one player reaches the view; an empty result
                // ends silently.
                if (result == null || result.players.isNullOrEmpty()) return
                iView.showMatchRoom(result)
            }
        })
    }

    override fun clear() {
    }
}
