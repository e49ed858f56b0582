/*
 * Each call builds the common query params afresh, sends on the io scheduler and delivers on the
 * main thread. Its subscription goes into one CompositeDisposable, so clear() can drop whatever is
 * still running. The three calls report through three kinds of callback: send() drives the
 * onStart, onSuccess, onError and onComplete callback; getTurtleGames subscribes the
 * self-disposing ListCallback; and createTurtleGame maps the answer to ApiCallback's success,
 * failure or exception.
 */
package app.lantaren.repository

import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.net.http.transform.ResponseTransformer
import app.network.ApiCallback
import app.network.ListCallback
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.CreateTurtleGameBody
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody
import cn.lannenia.peanut.bean.TurtleGamesBean
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The turtle-soup game calls against the backend, each with the session's common params.
 * Callbacks hear the outcome on the main thread; clear() drops requests still running.
 */
class TurtleGameRepository {

    /**
     * The service is made once, from the Retrofit that RetrofitManager holds at construction, so
     * it keeps the base URL set at that time.
     */
    private val service: TurtleGameService = RetrofitManager.getInstance().retrofit.create(TurtleGameService::class.java)
    private val requests = CompositeDisposable()

    /** Scores a finished game. */
    fun postTurtleGameScore(body: TurtleGameScoreBody, callback: ListCallback<in TurtleGameScoreBean>) {
        val json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        send(service.postTurtleGameScore(params(), json), callback)
    }

    /** One page of the soup stock; a filter id of 0 leaves that filter open. */
    fun getTurtleGames(page: Int, degreeId: Int, classifyId: Int, attributeId: Int,
                       callback: app.net.http.callback.ListCallback<TurtleGamesBean>) {
        // subscribeWith returns the callback itself, which is a Disposable. So clear() disposes
        // it, and by ListCallback.dispose it then hears onCancel.
        requests.add(service.getTurtleGames(params(), page, degreeId, classifyId, attributeId)
            .compose(ResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(callback))
    }

    /** Starts a game of the picked soup in the room's live record. */
    fun createTurtleGame(body: CreateTurtleGameBody, callback: ApiCallback<TurtleGameInfoBean>) {
        val json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        requests.add(service.createTurtleGame(params(), json).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    // response.desc is passed on as it is, null included; a stream error reaches
                    // onException with no detail.
                    callback.onFailure(response.desc, response.status.toString())
                }
            }, { callback.onException() }))
    }

    fun clear() {
        // clear() rather than dispose() keeps the container usable, so requests made after it are
        // still tracked.
        requests.clear()
    }

    private fun params(): Map<String, Any> {
        return RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
    }

    private fun <T> send(request: Observable<HttpResponse<T>>, callback: ListCallback<in T>) {
        // onStart runs on the caller's thread, before the request is subscribed.
        callback.onStart()
        requests.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    // A failed answer passes a null desc on as blank text, with the status turned
                    // into text.
                    callback.onError(response.desc ?: "", response.status.toString())
                }
                callback.onComplete()
            }, { error ->
                callback.onError(error.message ?: "", "-1")
                callback.onComplete()
            }))
    }
}
