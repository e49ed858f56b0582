/*
 * Sends search, follow and unfollow requests through one Retrofit service, each with a parameter
 * set built from a single id. Each response passes through the response and async transformers and
 * is observed on the main thread before it reaches the caller's ListCallback. Every subscription
 * goes into one CompositeDisposable, so dispose cancels all in-flight calls together.
 */
package app.lantaren.join

import app.core.main.api.RequestParams.RequestParamsBuilder
import app.net.http.RetrofitManager
import app.net.http.callback.ListCallback
import app.net.http.transform.ResponseTransformer
import app.net.http.transform.RxUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.LantaRenSearchResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class LantaRenSearchModel {
    /**
     * Service proxy created once per model from the shared Retrofit instance.
     */
    private val api = RetrofitManager.getInstance().getRetrofit().create(LantaRenSearchService::class.java)
    private val disposables = CompositeDisposable()

    fun searchRoom(searchPram: String, uid: Long, subscriber: ListCallback<LantaRenSearchResponse>) {
        val i= RequestParamsBuilder().apply {
            put("uid",uid)
        }
        val params=i.build(MainApplication.getInstance())
        // The raw query goes as its own argument, while the caller's uid travels in the built
        // parameters.
        api.searchLantaRen(searchPram,params)
                .compose(ResponseTransformer())
                .compose(RxUtils.applyObservableAsync())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
                .apply {
                    // Tracked so that dispose can cancel this request.
                    disposables.add(this)
                }
    }
    fun follow(targetUid: Long, subscriber: ListCallback<RelationBean>){
        val i= RequestParamsBuilder().apply {
            put("target_uid",targetUid)
        }
        val params=i.build(MainApplication.getInstance())
        api.followUser(params)
                .compose(ResponseTransformer())
                .compose(RxUtils.applyObservableAsync())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
                .apply {
                    disposables.add(this)
                }
    }

    fun unfollow(targetUid: Long, subscriber: ListCallback<RelationBean>){
        val i= RequestParamsBuilder().apply {
            put("target_uid",targetUid)
        }
        val params=i.build(MainApplication.getInstance())
        api.unfollowUser(params)
                .compose(ResponseTransformer())
                .compose(RxUtils.applyObservableAsync())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
                .apply {
                    disposables.add(this)
                }
    }

    fun dispose(){
        // clear, unlike dispose, cancels the current subscriptions but leaves the container
        // usable, so requests made after this still work.
        disposables.clear()
    }
}
