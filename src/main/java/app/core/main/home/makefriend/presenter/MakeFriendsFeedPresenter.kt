/*
 * Requests one page of a make-friends feed from ACCOMPANY_FEEDS and hands the answer to the
 * FeedsView: a first page with no entries goes to showEmpty, any other answer to showFeeds, and a
 * failure to showError with the error's code and message. The request is made with the view's
 * lifecycle provider, and the presenter keeps no state between calls.
 */
package app.core.main.home.makefriend.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams
import app.makefriend.contract.FeedsView
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Loads the pages of one make-friends feed (feed_type). A first page without entries goes to
 * showEmpty; a later empty page is a page like any other, with no next page.
 */
class MakeFriendsFeedPresenter(private val view: FeedsView) : BasePresenter {

    /**
     * A null feedType is sent as an empty string, and every request asks for PAGE_SIZE entries.
     */
    fun getAccompanyFeeds(feedType: String?, pageNo: Int) {
        val context = MainApplication.getAppContext()
        val params = RequestParams.RequestParamsBuilder()
            .put("feed_type", feedType.orEmpty())
            .put("page", pageNo)
            .put("size", PAGE_SIZE)
            .build(context)
        RequestHelper(context, view.lifecycleProvider).request(
            ApiRequestBuilder.getInstance().get(
                ApiConfigure.ACCOMPANY_FEEDS, params,
                ClassTypeParser<BasePageBean<FeedsBean>>(BasePageBean::class.java, FeedsBean::class.java)
            ),
            object : ResultCallback<BasePageBean<FeedsBean>>() {
                override fun onSuccess(page: BasePageBean<FeedsBean>?) {
                    // Any pageNo of 1 or below counts as the first page. For example, pageNo 1
                    // with a null page or null content goes to showEmpty, while pageNo 2 with
                    // empty content still reaches showFeeds.
                    if (pageNo <= 1 && page?.content.isNullOrEmpty()) {
                        view.showEmpty()
                    } else {
                        view.showFeeds(page)
                    }
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // The code and the message may each be null; a code such as 500 is passed on
                    // as the text "500".
                    view.showError(error?.code?.toString(), error?.message)
                }
            })
    }

    /**
     * Nothing is held to release.
     */
    override fun clear() {
    }

    companion object {
        /**
         * The number of entries asked for on each page.
         */
        const val PAGE_SIZE = 20
    }
}
