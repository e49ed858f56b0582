/*
 * Turns plain arguments into request parameters and runs each strategy or record call on
 * SollatixApi. Every method follows the same order: it builds a parameter map with
 * RequestParamsBuilder and calls the API. It then passes the result through HttpResponseMapper and
 * RxSchedulers.io(), switches to the Android main thread and subscribes the caller's ListCallback.
 * Finally it keeps that callback in disposables. Results reach callers only through the callback,
 * never through return values.
 */
package app.sollatix.model

import app.core.common.json.JsonUtils
import app.sollatix.api.SollatixApi
import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.network.ListCallback
import app.network.http.transform.HttpResponseMapper
import app.network.http.transform.RxSchedulers
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.PostSollatixBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.RequestBody

class SollatixMessageModel {
    /**
     * Holds the subscription of each request made by this instance; each callback is added right
     * after it is subscribed.
     */
    private val disposables = CompositeDisposable()
    /**
     * One API proxy per model instance, built from the shared Retrofit object of RetrofitManager.
     */
    private val api: SollatixApi = RetrofitManager.getInstance().retrofit.create(
        SollatixApi::class.java
    )

    //策略初始化
    fun fetchStrategyList(
        uid: Long,
        subscriber: ListCallback<SollatixStrategyListBean>
    ) {
        val data = RequestParams.RequestParamsBuilder().apply {
            put("uid", uid)
        }.create(MainApplication.getAppContext())
        // observeOn comes after the scheduler transform, so onSuccess and onFail run on the
        // Android main thread.
        api.fetchStrategyHome(data)
            .compose(HttpResponseMapper())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        // The cast assumes ListCallback is a Disposable; if a callback type is not, this line
        // throws ClassCastException after the request has already been subscribed.
        disposables.add(subscriber as Disposable)
    }

    //策略编辑
    fun postStrategy(
        postSollatixBody: PostSollatixBody,
        subscriber: ListCallback<SollatixStrategyBean>
    ) {
        val data = RequestParams.RequestParamsBuilder().create(MainApplication.getAppContext())
        // The strategy goes out as a JSON body built by JsonUtils, while the query map carries no
        // keys set here.
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(postSollatixBody))
        api.createStrategy(data,body)
            .compose(HttpResponseMapper())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber as Disposable)
    }

    //搭讪开关
    fun switchStrategy(
        uid:Long,
        status:Int,
        strategyId:Int,
        subscriber: ListCallback<Any>) {
        val data = RequestParams.RequestParamsBuilder().apply {
            put("uid",uid)
            put("strategy_id",strategyId)
        }.create(MainApplication.getAppContext())
        // The status number is sent as a path segment, e.g. status 1 calls
        // api/auth/sollatix/strategy/switch/1, while uid and strategy_id go in the query.
        api.switchStrategyStatus(status.toString(),data)
            .compose(HttpResponseMapper())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber as Disposable)
    }

    // 搭讪会话记录列表
    fun fetchRecordList(
        uid:Long,
        page:Int,
        size:Int,
        recordType:String,
        subscriber: ListCallback<BasePageBean<SollatixRecordListBean>>
    ) {
        val data = RequestParams.RequestParamsBuilder().apply {
            put("uid",uid)
            put("page",page)
            put("size",size)
            put("record_type",recordType)
        }.create(MainApplication.getAppContext())
        api.fetchRecords(data)
            .compose(HttpResponseMapper())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber as Disposable)
    }

    // 搭讪会话记录删除
    fun deleteRecord(
        uid:Long,
        targetUid:Long,
        recordType:String,
        deleteType: String,
        subscriber: ListCallback<Any>
    ) {
        val params = RequestParams.RequestParamsBuilder().apply {
            put("uid", uid)
            // target_uid is sent only for a positive id, so with 0, as the clear-all path passes,
            // the query carries only uid, record_type and delete_type.
            if (targetUid > 0) {
                put("target_uid", targetUid)
            }
            put("record_type", recordType)
            put("delete_type", deleteType)
        }
        api.deleteRecord(params.create(MainApplication.getAppContext()))
            .compose(HttpResponseMapper())
            .compose(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
        disposables.add(subscriber as Disposable)
    }

}
