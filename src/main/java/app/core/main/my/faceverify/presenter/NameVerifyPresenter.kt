package app.core.main.my.faceverify.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.core.main.my.faceverify.view.NameVerifyView
import app.ui.util.showToast
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Real-name verification: submits the name and ID number, which the server checks and answers
 * with a face verification order; then reports that order's outcome back to the server.
 */
class NameVerifyPresenter(private val view: NameVerifyView) : BasePresenter {

    /** Submits the name and ID number; the server's refusal (a wrong name or number) is shown as a toast. */
    fun getSollatixStrategyList(body: UserVerifyInfoBody) {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder()
            .put("name", body.name ?: "")
            .put("id_no", body.id_no ?: "")
            .build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().post(ApiConfigure.REAL_NAME_VERIFY, "", params, ClassTypeParser(FaceVerifyInfoBean::class.java)),
            object : ResultCallback<FaceVerifyInfoBean>() {
                override fun onSuccess(data: FaceVerifyInfoBean?) {
                    view.showFaceVerifyInfo(data)
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showToast(error?.message ?: "")
                }
            })
    }

    /** Tells the server the face verification of the order has ended, so it reads its outcome. */
    fun postVerifyResult(orderNo: String) {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder().put("order_no", orderNo).build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().post(ApiConfigure.REAL_NAME_VERIFY_RESULT, "", params, ClassTypeParser(Any::class.java)),
            object : ResultCallback<Any>() {})
    }

    override fun clear() {
    }
}
