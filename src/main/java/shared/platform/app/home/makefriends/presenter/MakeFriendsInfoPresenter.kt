/*
 * Fetches one user's card by uid and hands the answer to the MakeFriendView: the bean on success,
 * the error's message on failure. The presenter keeps only the view, so clear has nothing to
 * release.
 */
package shared.platform.app.home.makefriends.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.makefriend.contract.MakeFriendView
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Loads a user's make-friends card for the card editor. Answers that come after the view's
 * lifecycle has ended are dropped.
 */
class MakeFriendsInfoPresenter(private val view: MakeFriendView) : BasePresenter {

    fun getMakeFriendsInfo(uid: Long) {
        // The application context builds the params and the helper, so the screen's lifecycle
        // reaches the request only through view.lifecycleProvider.
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder().put("uid", uid).build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().get(ApiConfigure.ACCOMPANY_CARD, params, ClassTypeParser(UserMakeFriendsInfoBean::class.java)),
            object : ResultCallback<UserMakeFriendsInfoBean>() {
                override fun onSuccess(bean: UserMakeFriendsInfoBean?) {
                    // The bean may be null and is passed on unchanged, so showMakeFriendsInfo must
                    // accept a null card.
                    view.showMakeFriendsInfo(bean)
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // A null error gives showError a null message.
                    view.showError(error?.message)
                }
            })
    }

    override fun clear() {
    }
}
