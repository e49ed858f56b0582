package app.dialog

import app.core.main.api.RequestParams
import app.net.http.RetrofitManager
import app.network.ListCallback
import cn.etouch.retrofit.response.HttpResponse
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.bean.WelfareInfoResponse
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Asks the server for a user's welfare offer and pays for it (WelfareApi). Callbacks hear the
 * outcome on the main thread: onStart, then onSuccess or onError (the server's words and status),
 * then onComplete (which runs onFinish).
 */
class WelfareInfoModel {

    private val api: WelfareApi = RetrofitManager.getInstance().retrofit.create(WelfareApi::class.java)

    fun requestWelfareInfo(uid: Long, callback: ListCallback<WelfareInfoResponse>) {
        val params = RequestParams.RequestParamsBuilder().put("uid", uid).build(MainApplication.getAppContext())
        send(api.getWelfareInfo(params), callback)
    }

    /** Orders the welfare offer; the order tells whether the billing has it paid. */
    fun payWelfare(welfareId: Long, callback: ListCallback<OrderResult>) {
        val params = RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(mapOf("welfare_id" to welfareId)))
        send(api.payWelfare(params, body), callback)
    }

    private fun <T> send(request: Observable<HttpResponse<T?>?>?, callback: ListCallback<T>) {
        if (request == null) {
            callback.onSkip()
            return
        }
        callback.onStart()
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response != null && response.isSuccess) {
                    callback.onSuccess(response.data)
                } else {
                    callback.onError(response?.desc ?: "", (response?.status ?: -1).toString())
                }
                callback.onComplete()
            }, { error ->
                callback.onError(error.message ?: "", "-1")
                callback.onComplete()
            })
    }
}
