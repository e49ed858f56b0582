/*
 * Builds request parameters, calls PlaygroundApi and delivers the results to the caller's
 * subscriber on the main thread. Each load subscribes the listener and adds it to one shared
 * CompositeDisposable, so clear cancels every request still in flight. CompositeDisposable.clear
 * leaves the composite usable, so the model can keep loading after it is cleared.
 */
package app.playground.model

import app.core.main.api.RequestParams.RequestParamsBuilder
import app.playground.api.PlaygroundApi
import app.net.http.RetrofitManager
import app.retrofit.subscriber.BaseSubscriber
import app.retrofit.transformer.ResponseTransformer
import app.retrofit.transformer.SchedulerTransformer
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.home.playground.SeaTurtleListBean
import cn.lannenia.peanut.bean.TurtleBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PlaygroundModel {

    private val api = RetrofitManager.getInstance().getRetrofit().create(PlaygroundApi::class.java)

    private val disposables by lazy {
        CompositeDisposable()
    }

    val disposable: CompositeDisposable
        get() = disposables

    fun loadTurtleList(degree: String?, page: Int, listener: BaseSubscriber<SeaTurtleListBean>) {
        val params = RequestParamsBuilder()
        params.put("page", page)
        // Each request asks for 15 cards, and page is passed through unchanged.
        params.put("size", 15)
        // With a null or empty degree, no degree parameter is sent.
        if (degree != null && degree.isNotEmpty()) {
            params.put("degree", degree)
        }
        val requestParams = params.build(MainApplication.getInstance())

        val composite = disposable
        api.getTurtleCardList(requestParams)
            .compose(ResponseTransformer())
            .compose(SchedulerTransformer.applySchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
        // The listener itself is the disposable added, so clearing the composite disposes this
        // subscription.
        composite.add(listener)
    }

    fun loadTurtleGameDetails(roomId: Long, gameId: Long, listener: BaseSubscriber<TurtleBean>) {
        val params = RequestParamsBuilder()
        // roomId goes both into the path and into the query, next to gameId.
        params.put("roomId", roomId)
        params.put("gameId", gameId)
        val requestParams = params.build(MainApplication.getInstance())

        val composite = disposable
        api.getTurtleCard(roomId, requestParams)
            .compose(ResponseTransformer())
            .compose(SchedulerTransformer.applySchedulers())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
        composite.add(listener)
    }

    fun clear() {
        disposable.clear()
    }
}
