/*
 * Sends follow and unfollow requests for a user through LantaRenSearchService. Each call builds a
 * fresh MutableLiveData and subscribes the request so that results arrive on the main thread,
 * bound to the caller's lifecycle. It then returns that LiveData, which gets one value when the
 * request ends. follow reports the RelationBean or the error in an ApiResult, while unfollow
 * reports only true or false.
 */
package app.ui.relation.contract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.main.api.RequestParams
import app.lantaren.join.LantaRenSearchService
import app.net.http.RetrofitManager
import app.net.http.transform.ResponseTransformer
import app.net.http.transform.RxUtils
import app.ui.net.ApiResult
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RelationBean
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Following and unfollowing a user (user/follow, user/unfollow), each call answered by its own LiveData.
 */
class ContractViewModel : ViewModel() {

    private val api = RetrofitManager.getInstance().getRetrofit().create(LantaRenSearchService::class.java)

    fun <T> follow(provider: LifecycleProvider<T>, userId: Long): LiveData<ApiResult<RelationBean>> {
        val result = MutableLiveData<ApiResult<RelationBean>>()
        // bindToLifecycle disposes of the request when the provider's lifecycle ends. In that case
        // the returned LiveData may never receive a value.
        api.followUser(params(userId))
            .compose(ResponseTransformer())
            .compose(RxUtils.applyObservableAsync())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle())
            .subscribe({ result.value = ApiResult(it) }, { result.value = ApiResult(null, it) })
        return result
    }

    /** true once the user is unfollowed, false when the request failed. */
    fun <T> unfollow(provider: LifecycleProvider<T>, userId: Long): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        api.unfollowUser(params(userId))
            .compose(ResponseTransformer())
            .compose(RxUtils.applyObservableAsync())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle())
            .subscribe({ result.value = true }, { result.value = false })
        return result
    }

    /**
     * Both requests send the same parameters: target_uid set to userId, built with the application
     * instance.
     */
    private fun params(userId: Long): Map<String, Any> =
        RequestParams.RequestParamsBuilder().apply { put("target_uid", userId) }
            .build(MainApplication.getInstance())
}
