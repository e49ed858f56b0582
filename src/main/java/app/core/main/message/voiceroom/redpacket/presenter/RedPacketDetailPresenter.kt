/*
 * Fetches one page of a lucky red packet's detail from RED_PACKET_LUCKY_DETAIL and reports it to a
 * RedPacketDetailView. clear drops the view. After that, new calls send no request, and answers
 * still on their way find no view to report to.
 */
package app.core.main.message.voiceroom.redpacket.presenter

import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.base.contract.presenter.BasePresenter
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.core.main.message.voiceroom.redpacket.view.RedPacketDetailView
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPacketDetailBean
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * Loads the detail of a lucky red packet (who grabbed which share) for its screen.
 */
class RedPacketDetailPresenter(private var view: RedPacketDetailView?) : BasePresenter {

    /**
     * Loads page (from 1) of the packet's shares after lastId (0: from the first); isLuckyOk is
     * handed back with the answer.
     */
    fun getRedPacketDetail(redPacketId: Long, page: Int, lastId: Long, isLuckyOk: Boolean) {
        // Nothing is requested once clear has run.
        val current = view ?: return
        val params = RequestParamsBuilder()
            .put("red_packet_id", redPacketId)
            .put("page", page)
            .put("last_id", lastId)
            .build(MainApplication.getInstance())
        // The packet id goes into the path through String.format and is also sent as
        // red_packet_id.
        val request = ApiRequestBuilder.getInstance().get(
            String.format(ApiConfigure.RED_PACKET_LUCKY_DETAIL, redPacketId), params,
            ClassTypeParser(RedPacketDetailBean::class.java)
        )
        // The lifecycle provider is read from the view captured here, but the answers read the
        // view field again when they arrive.
        RequestHelper(current.lifecycleProvider).request(request, object : ResultCallback<RedPacketDetailBean?>() {
            override fun onResult(data: RedPacketDetailBean?) {
                // isLuckyOk is returned unchanged with the detail, which may be null.
                view?.showRedPacketDetail(data, isLuckyOk)
            }

            override fun onResult(error: ApiError?) {
                view?.showError(error?.message)
            }
        })
    }

    override fun clear() {
        // Answers that arrive after this see a null view and are ignored.
        view = null
    }
}
