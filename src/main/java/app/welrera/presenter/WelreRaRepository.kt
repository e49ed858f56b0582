/*
 * Builds the small-note requests and passes each to RequestHelper.request, bound to the lifecycle
 * provider given. Fishing is a GET whose reply is parsed as a WelreRaResponseBean. Report and
 * greet both go through post, which sends a JSON body and parses the reply as a String.
 */
package app.welrera.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.ResponseCallback
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams.RequestParamsBuilder
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.IssueWelreRaBody
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * The small-note requests: fishing notes, reporting a note seen or a writer peeped, greeting a note's
 * writer.
 */
class WelreRaRepository<E>(lifecycle: LifecycleProvider<E>) : RequestHelper(lifecycle) {

    fun fetchFishing(callback: ResponseCallback<WelreRaResponseBean?>) {
        // The common params are built again on each call from the application, so each request
        // carries them as they are at that moment.
        val params = RequestParamsBuilder.Builder().build(MainApplication.getInstance())
        request(ApiRequestBuilder.getInstance().get(ApiConfigure.SMALL_NOTE_FISHING, params, ClassTypeParser(WelreRaResponseBean::class.java)), callback)
    }

    /** type 0: the note id was seen (one fishing of today); 1: a writer was peeped (one peep). */
    fun report(type: Int, id: Long, callback: ResponseCallback<String?>) {
        // For example, type 1 and id 42 give the body {"type":1,"id":42}.
        val body = JsonObject()
        body.addProperty("type", type)
        body.addProperty("id", id)
        post(ApiConfigure.SMALL_NOTE_REPORT, body, callback)
    }

    fun greet(id: Long, welreRaBody: IssueWelreRaBody, callback: ResponseCallback<String?>) {
        // The body holds the fields Gson serializes from IssueWelreRaBody, and Gson leaves out
        // nulls by default. addProperty then sets "id", replacing any "id" already there.
        val body = Gson().toJsonTree(welreRaBody).asJsonObject
        body.addProperty("id", id)
        post(ApiConfigure.SMALL_NOTE_GREET, body, callback)
    }

    /**
     * Shared by report and greet: the body goes out as JSON text with freshly built common params.
     */
    private fun post(path: String, body: JsonObject, callback: ResponseCallback<String?>) {
        val params = RequestParamsBuilder.Builder().build(MainApplication.getInstance())
        request(ApiRequestBuilder.getInstance().postJson(path, body.toString(), params, ClassTypeParser(String::class.java)), callback)
    }
}
