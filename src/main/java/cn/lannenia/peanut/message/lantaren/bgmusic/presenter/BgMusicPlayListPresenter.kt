/*
 * Each request is built with RequestParams, run on the io scheduler and answered on the main
 * thread. Its subscription is held in one CompositeDisposable until clear(). A page request names
 * its room by the roomId it is given. Moving to the top and deleting instead take the room from
 * LantaRenManager's current combine info.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.presenter

import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.lantaren.join.LantaRenManager
import app.net.http.RetrofitManager
import app.room.music.api.RoomMusicApi
import app.room.music.callback.RoomMusicView
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.MainApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The play list of the voice room joined (RoomMusicApi): a page of it (onMusicAdded), moving a
 * music to the top (setLoading with the answer) and deleting one (onFavoriteChanged with the
 * answer). A refused request reaches the view as onSearchResult with the server's message; a page
 * that could not be fetched as onRefreshComplete.
 */
class BgMusicPlayListPresenter(private val view: RoomMusicView) : BasePresenter {

    private val api = RetrofitManager.getInstance().retrofit.create(RoomMusicApi::class.java)
    private val disposables = CompositeDisposable()

    fun getBgMusicPlayList(roomId: Long, page: Int) {
        val params = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .put("page_index", page)
            .put("page_size", PAGE_SIZE)
            .build(MainApplication.getAppContext())
        // With no request from the API, the method returns and the view gets no callback at all.
        val request = api.getRoomMusicList(params) ?: return
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    view.onMusicAdded(response.data)
                } else {
                    view.onSearchResult(response.desc)
                }
            }, { view.onRefreshComplete() }))
    }

    fun getTopBgMusic(musicId: Long) {
        send(api.getTopRoomMusic(musicId, roomParams())) { view.setLoading(it) }
    }

    fun deleteMusicById(musicId: Long) {
        send(api.deleteRoomMusic(musicId, roomParams())) { view.onFavoriteChanged(it) }
    }

    private fun roomParams(): Map<String, Any> {
        // With no room joined, the id sent is 0.
        val roomId = LantaRenManager.getInstance().getCombineInfo()?.voice_room?.voice_room_id ?: 0L
        return RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .build(MainApplication.getAppContext())
    }

    /**
     * Failures of moving and deleting all go to onSearchResult: a refused answer with its desc, an
     * error with its message.
     */
    private fun send(request: Observable<HttpResponse<Boolean>>?, done: (Boolean?) -> Unit) {
        request ?: return
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // A success without data still counts as done, so a null data calls
                    // done(true).
                    done(response.data ?: true)
                } else {
                    view.onSearchResult(response.desc)
                }
            }, { error -> view.onSearchResult(error.message) }))
    }

    override fun clear() {
        // Dropping the pending subscriptions keeps their answers from reaching the view. Since
        // CompositeDisposable.clear, unlike dispose, leaves it usable, later requests still run.
        disposables.clear()
    }

    companion object {
        /**
         * Sent as "page_size" with every page request.
         */
        const val PAGE_SIZE = 20
    }
}
