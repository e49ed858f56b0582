/*
 * Publishes a small note by posting the body as JSON and reporting the outcome to the view.
 * postWelreRaInfo builds the common request params from the application context. It then sends the
 * body to the publish endpoint through a RequestHelper tied to the view's lifecycle provider, and
 * expects a plain string back.
 */
package lib.core.app.message.smallnote.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.ui.util.showErrorToast
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.IssueWelreRaBody
import com.google.gson.Gson
import common.net.callback.ResultCallback
import common.net.error.ApiError
import welrera.WelreRaResultView

/**
 * Throws a small note into the sea: the view's showResult hears the answer once the note is
 * kept; a refused note shows its error.
 */
class SmallNotePresenter(private val view: WelreRaResultView) : BasePresenter {

    private val requests = RequestHelper(view.lifecycleProvider)

    fun postWelreRaInfo(body: IssueWelreRaBody) {
        val params = RequestParamsBuilder.Builder().build(MainApplication.getInstance())
        requests.request(
            ApiRequestBuilder.getInstance().postJson(
                ApiConfigure.SMALL_NOTE_PUBLISH, Gson().toJson(body), params, ClassTypeParser(String::class.java)
            ),
            object : ResultCallback<String?>() {
                override fun onResult(data: String?) {
                    super.onResult(data)
                    // The success answer, which may be null, goes to showResult after the base
                    // handling in super.
                    view.showResult(data)
                }

                override fun onResult(error: ApiError?) {
                    super.onResult(error)
                    // Errors never reach the view; they end as a toast.
                    showErrorToast(error)
                }
            })
    }

    override fun clear() {
    }
}
