/*
 * Passes an uploaded music file's details, with the room id and the uploader's uid, to the room
 * music API. The request runs on an IO thread and its answer comes back on the main thread. A
 * refused answer or a failed request shows only a toast, and the view is told nothing.
 */
package app.lantaren.bgmusic.presenter

import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.room.music.api.RoomMusicApi
import app.room.music.callback.RoomMusicPageView
import app.ui.util.showToast
import cn.lannenia.peanut.MainApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Records an uploaded music file in the current voice room's music list (RoomMusicApi.addRoomMusic)
 * and hands the room's new music page to the view.
 */
class UploadMusicPresenter(private val view: RoomMusicPageView) : BasePresenter {

    private val api = RetrofitManager.getInstance().retrofit.create(RoomMusicApi::class.java)
    /**
     * Holds each upload subscription; clear() disposes of them, so an answer that arrives after it
     * never reaches the view.
     */
    private val disposables = CompositeDisposable()

    fun postUploadMusic(
        voiceRoomId: Long, url: String, name: String, key: String, singer: String,
        title: String, uid: Long, size: Long, cover: String
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", voiceRoomId)
            .put("url", url)
            .put("name", name)
            .put("key", key)
            .put("singer", singer)
            .put("title", title)
            .put("uid", uid)
            .put("size", size)
            .put("cover", cover)
            .build(MainApplication.getAppContext())
        disposables.add(api.addRoomMusic(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    view.onPageLoaded(response.data)
                } else {
                    // A refusal with no desc shows an empty toast.
                    showToast(response.desc ?: "")
                }
            }, { error ->
                showToast(error.message ?: "")
            }))
    }

    override fun clear() {
        // clear() rather than dispose() keeps the composite open, so a later postUploadMusic is
        // still tracked.
        disposables.clear()
    }
}
