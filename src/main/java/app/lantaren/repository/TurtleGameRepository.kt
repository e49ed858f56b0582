package app.lantaren.repository

import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.network.ListCallback
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.TurtleGameScoreBean
import cn.lannenia.peanut.bean.TurtleGameScoreBody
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

    private val service: TurtleGameService = RetrofitManager.getInstance().retrofit.create(TurtleGameService::class.java)
    private val requests = CompositeDisposable()

    /** Scores a finished game. */
    fun postTurtleGameScore(body: TurtleGameScoreBody, callback: ListCallback<in TurtleGameScoreBean>) {
        val json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        send(service.postTurtleGameScore(params(), json), callback)
    }

    fun clear() {
        requests.clear()
    }

    private fun params(): Map<String, Any> {
        return RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
    }

    private fun <T> send(request: Observable<HttpResponse<T>>, callback: ListCallback<in T>) {
        callback.onStart()
        requests.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    callback.onError(response.desc ?: "", response.status.toString())
                }
                callback.onComplete()
                callback.onFinish()
            }, { error ->
                callback.onError(error.message ?: "", "-1")
                callback.onComplete()
                callback.onFinish()
            }))
    }
}
