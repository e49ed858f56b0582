package shared.core.app.module.user.login.model

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.account.AccountManager
import app.core.main.api.RequestParams
import cn.lannenia.peanut.MainApplication
import common.net.callback.ResultCallback

/** SMS codes for the property protection, sent to the signed-in user's bound phone. */
class PropertySafeApi {

    /** Asks for a code of the given type (e.g. "PROPERTY_SAFE") to the bound phone. */
    fun sendVerifyCode(type: String, callback: ResultCallback<Any>) {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder()
            .put("phone", AccountManager.getPhone() ?: "")
            .put("type", type)
            .build(context)
        RequestHelper.request(
            null,
            ApiRequestBuilder.getInstance().post(ApiConfigure.SEND_CODE_URL, "", params, ClassTypeParser(Any::class.java)),
            callback
        )
    }
}
