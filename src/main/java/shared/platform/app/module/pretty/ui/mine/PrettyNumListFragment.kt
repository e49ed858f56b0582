/*
 * A list screen built on BaseListFragment2. It supplies the layout, the adapter, the empty state
 * and paging turned off. Loading starts when the view is created. loadData requests the whole list
 * and hands the result to updateData on success or to onLoadFailed on failure.
 */
package shared.platform.app.module.pretty.ui.mine

import android.os.Bundle
import android.view.View
import app.api.ApiConfigure
import app.base.mvp.BaseListFragment2
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
import app.core.main.widget.EmptyErrorView
import app.ui.common.StateView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.module.pretty.adapter.MinePrettyNumAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * The signed-in user's pretty numbers (MinePrettyNumListActivity's page): one list from the
 * server, each number with the time it is still worn.
 */
class PrettyNumListFragment : BaseListFragment2<MinePrettyNumBean, DefaultViewHolder>() {

    override fun getLayoutId(): Int = R.layout.layout_refresh_recyclerview

    override fun createAdapter(): BaseQuickAdapter<MinePrettyNumBean, DefaultViewHolder> = MinePrettyNumAdapter()

    override fun createStateView(): StateView = EmptyErrorView.createEmptyView(context, "还没有靓号")

    /** The server sends the whole list at once. */
    override fun isPagingEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated and on every view creation, so a view that is
        // created again also fetches the list again.
        reload()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // The request carries only what build(context) adds. isLoadMore, page and isRetry are
        // ignored, because paging is off and each answer is the whole list.
        val params = RequestParams.RequestParamsBuilder().build(context)
        // The parser is given both List and the element class, because the list's element type is
        // erased at runtime.
        RequestHelper.request(
            this,
            ApiRequestBuilder.getInstance().get(
                ApiConfigure.MINE_PRETTY_NUM_LIST, params,
                ClassTypeParser<List<MinePrettyNumBean>>(List::class.java, MinePrettyNumBean::class.java)
            ),
            object : ResultCallback<List<MinePrettyNumBean>>() {
                override fun onSuccess(data: List<MinePrettyNumBean>?) {
                    // A null answer is shown as an empty list, not as a failure, so the empty
                    // state appears rather than an error.
                    updateData(data ?: emptyList(), false, false)
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    // super.onError runs first, then the base class's failure handling.
                    onLoadFailed()
                }
            })
    }
}
