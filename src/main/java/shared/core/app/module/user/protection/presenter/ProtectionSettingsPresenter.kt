/*
 * Posts the protection status and the SMS ticket, and tells the view only on success. The request
 * runs with the application context and the view's lifecycleProvider, and an error becomes a
 * toast. The presenter keeps nothing between calls.
 */
package shared.core.app.module.user.protection.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserPropertySafeBody
import common.net.callback.ResultCallback
import common.net.error.ApiError
import lib.app.main.util.ResUtil
import shared.core.app.module.user.protection.view.ProtectionSettingsView

/** Sends the property protection setting with its SMS code; a refusal (a wrong code) is shown as a toast. */
class ProtectionSettingsPresenter(private val view: ProtectionSettingsView) : BasePresenter {

    fun postUserSettingPropertySafe(body: UserPropertySafeBody) {
        val context = MainApplication.getAppContext()
        // A null ticket is sent as an empty string rather than left out, so the ticket key is
        // always present.
        val params = RequestParams.RequestParamsBuilder()
            .put("status", body.status)
            .put("ticket", body.ticket ?: "")
            .build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().post(ApiConfigure.PROPERTY_SAFE, "", params, ClassTypeParser(Any::class.java)),
            object : ResultCallback<Any>() {
                override fun onSuccess(data: Any?) {
                    view.onSafeUpdated(data)
                }

                // After the base handling, the error's message is shown as a toast, and
                // onSafeUpdated is not called.
                override fun onError(error: ApiError?) {
                    super.onError(error)
                    ResUtil.showToast(error?.message)
                }
            })
    }

    override fun clear() {
    }
}
