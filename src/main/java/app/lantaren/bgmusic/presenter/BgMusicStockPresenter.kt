package app.lantaren.bgmusic.presenter

import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.room.music.api.RoomMusicApi
import app.room.music.callback.RoomMusicDetailView
import cn.lannenia.peanut.MainApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The music stock of a voice room (RoomMusicApi): a page of it, optionally searched by a keyword,
 * and adding a stock music to the room's play list. A failed request reaches the view as
 * onErrorMessage and onLoadError (onNetworkError when there was no answer).
 */
class BgMusicStockPresenter(private val view: RoomMusicDetailView) : BasePresenter {

    private val api = RetrofitManager.getInstance().retrofit.create(RoomMusicApi::class.java)
    private val disposables = CompositeDisposable()

    fun getBgMusicStockList(roomId: Long, page: Int) {
        getBgMusicStockList(roomId, page, "")
    }

    /** A page of the stock (page counts from 1): onMusicLoaded, and onEmpty for a search that found nothing. */
    fun getBgMusicStockList(roomId: Long, page: Int, keyword: String) {
        val builder = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .put("page_index", page)
            .put("page_size", PAGE_SIZE)
        if (keyword.isNotEmpty()) {
            builder.put("keyword", keyword)
        }
        val request = api.getStockRoomMusic(builder.build(MainApplication.getAppContext())) ?: return
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    val data = response.data
                    view.onMusicLoaded(data)
                    if (keyword.isNotEmpty() && page == 1 && data?.content.isNullOrEmpty()) {
                        view.onEmpty()
                    }
                } else {
                    failed(response.desc)
                }
            }, { error -> failed(error) }))
    }

    /** Adds the stock music of id to the room's play list: onDeleteResult(true) once added. */
    fun addMusicToPlayListById(musicId: Long, roomId: Long) {
        val params = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .put("music_id", musicId)
            .build(MainApplication.getAppContext())
        val request = api.addStockRoomMusic(params) ?: return
        disposables.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    view.onDeleteResult(response.data ?: true)
                } else {
                    view.onDeleteResult(false)
                    failed(response.desc)
                }
            }, { error -> failed(error) }))
    }

    private fun failed(message: String?) {
        view.onErrorMessage(message)
        view.onLoadError(message)
    }

    private fun failed(error: Throwable) {
        if (error is IOException) {
            view.onErrorMessage(error.message)
            view.onNetworkError()
        } else {
            failed(error.message)
        }
    }

    override fun clear() {
        disposables.clear()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
