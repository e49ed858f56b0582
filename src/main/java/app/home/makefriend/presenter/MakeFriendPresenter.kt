/*
 * Fetches the make-friends overview over HTTP and hands it to the view. getAccompanyOverview
 * builds the default request params and sends a GET through a RequestHelper tied to the view's
 * lifecycle provider. The body is parsed into MakeFriendBean, and the result goes to
 * showMakeFriend or showError.
 */
package app.home.makefriend.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.makefriend.contract.MakeFriendInfoView
import app.ui.util.GiftCache
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Loads the make-friends overview for the home tab's first page. Answers that come after the view's
 * lifecycle has ended are dropped.
 */
class MakeFriendPresenter(private val view: MakeFriendInfoView) : BasePresenter {

    fun getAccompanyOverview() {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder().build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().get(ApiConfigure.ACCOMPANY_OVERVIEW, params, ClassTypeParser(MakeFriendBean::class.java)),
            object : ResultCallback<MakeFriendBean>() {
                override fun onSuccess(bean: MakeFriendBean?) {
                    // the tag groups the card's tag picker offers
                    bean?.accompany_tags?.let { GiftCache.saveAccompanyTags(it) }
                    // A null bean still reaches showMakeFriend, so the view must handle an empty
                    // answer; the cached tags are replaced only when the answer carries some.
                    view.showMakeFriend(bean)
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // Code and message may both be null; the code is passed as text, so 404
                    // arrives as "404".
                    view.showError(error?.code?.toString(), error?.message)
                }
            })
    }

    override fun clear() {
    }
}
