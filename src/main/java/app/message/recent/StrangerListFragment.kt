/*
 * Shows a paged list of stranger messages. The base list fragment calls loadData, which posts
 * page, size 20 and a timestamp cursor to the stranger-list endpoint. The parsed page goes back
 * through updateData, or onLoadFailed on error. The first page is requested once the activity is
 * created. Tapping a row opens a chat with that row's user and hides the row's unread badge, and
 * rows are drawn by RecentItemBinder through a private adapter.
 */
package app.message.recent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.common.StateView
import app.base.mvp.BaseListFragment2
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.api.ApiConfigure
import app.core.main.api.RequestParams
import deeplink.route.RouteNavigator
import app.core.main.widget.EmptyErrorView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.StrangerBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description ：陌生人消息
 */
class StrangerListFragment : BaseListFragment2<StrangerBean, BaseViewHolder>() {

    /**
     * isLoadMore is forwarded as loadPage's resetPage and isRetry as its isRefresh, so a retry
     * always sends timestamp 0.
     */
    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        loadPage(page, isLoadMore, isRetry)
    }

    override fun createAdapter(): BaseQuickAdapter<StrangerBean, BaseViewHolder> = StrangerAdapter()

    override fun createStateView(): StateView {
        return EmptyErrorView.createEmptyAboutMessage(context)
    }

    private fun loadPage(page: Int, resetPage: Boolean, isRefresh: Boolean) {
        val request = RequestParams.RequestParamsBuilder().let {
            // The cursor is the timestamp of the last loaded item, but 0 when isRefresh is set,
            // when the list is empty, or when that last item is null. For example, with items
            // ending at timestamp 1700 and isRefresh false, the next page is sent with timestamp
            // 1700.
            var timestamp = 0L
            if (getData() != null && !getData().isEmpty() && !isRefresh) {
                timestamp = getData().last()?.timestamp ?: 0L
            }
            it.put("timestamp", timestamp)
            it.put("size", 20)
            it.put("page", page)
            it.build(context)
        }
        RequestHelper.request(this, ApiRequestBuilder.builder().post(ApiConfigure.STRANGER_LIST, request, ClassTypeParser(BasePageBean::class.java, StrangerBean::class.java)), object : ResultCallback<BasePageBean<StrangerBean>>() {
            override fun onSuccess(bean: BasePageBean<StrangerBean>?) {
                super.onSuccess(bean)
                // A null bean passes null content and hasNext false to updateData, so no next page
                // is reported.
                updateData(bean?.content, resetPage, bean?.has_next ?: false)
            }

            override fun onError(e: ApiError) {
                onLoadFailed()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The initial load asks for page 1 with isRefresh true, so timestamp 0 is sent whatever is
        // already listed.
        loadPage(1, false, true)
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = getItemIgnoringHeader(position)
        if (item != null && item.info != null) {
            openChat(item)
        }
        // The badge is hidden even when the item or its info is null and no chat opens.
        hideUnreadBadge(view)
    }


    private fun openChat(item: StrangerBean?) {
        item ?: return
        item.info ?: return
        val userInfo = item.info
        userInfo ?: return
        RouteNavigator.openChatWithOptions(false, true, true, userInfo.nickName, userInfo.avatar, userInfo.accid, userInfo.uid)
    }

    fun hideUnreadBadge(view: View) {
        // The as? cast gives null if the view is missing or is not a TextView, and then the next
        // two lines do nothing.
        val unreadTv = view.findViewById<View>(R.id.unread_tv) as? TextView
        unreadTv?.text = ""
        unreadTv?.visibility = View.GONE
        view.findViewById<View>(R.id.unread_tv_reserve_id)?.visibility = View.GONE
    }

    private class StrangerAdapter : BaseQuickAdapter<StrangerBean, BaseViewHolder>(R.layout.item_recent) {
        override fun convert(helper: BaseViewHolder, item: StrangerBean?) {
            RecentItemBinder.bind(helper, item)
        }
    }
}
