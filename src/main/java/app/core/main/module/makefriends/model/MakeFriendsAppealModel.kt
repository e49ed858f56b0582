/*
 * Posts an AccompanyCardBody, serialized to JSON with Gson, to ACCOMPANY_CARD_TAGS and relays the
 * outcome to a ListCallback. onStart runs before the request; then onSuccess or onError runs, each
 * followed by onComplete. No parameters are put into the request params by this code.
 */
package app.core.main.module.makefriends.model

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
import app.network.ListCallback
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.AccompanyCardBody
import com.google.gson.Gson
import common.net.callback.ResultCallback
import common.net.error.ApiError

/** Submits the tags of one's make-friends card (POST ApiConfigure.ACCOMPANY_CARD_TAGS, the body as JSON). */
class MakeFriendsAppealModel {

    fun submit(body: AccompanyCardBody, callback: ListCallback<Any>) {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder().build(context)
        // Called before the request is handed off, so it always comes before any outcome.
        callback.onStart()
        RequestHelper(context).request(
            ApiRequestBuilder.getInstance().post(ApiConfigure.ACCOMPANY_CARD_TAGS, Gson().toJson(body), params, ClassTypeParser(Any::class.java)),
            object : ResultCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    callback.onSuccess(data)
                    callback.onComplete()
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // The message comes first and the code second, as text; both are null if the
                    // error is null.
                    callback.onError(error?.message, error?.code?.toString())
                    callback.onComplete()
                }
            })
    }
}
