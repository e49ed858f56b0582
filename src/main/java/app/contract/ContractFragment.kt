package app.contract

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfigure
import app.base.mvp.BaseFragment
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.account.UserSession
import app.core.main.api.RequestParams
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.MineTabBean
import cn.lannenia.peanut.bean.UserTabItem
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.MultipleItemRvAdapter
import common.net.callback.ResultCallback
import common.net.error.ApiError
import mine.tab.provider.ColorTabItemProvider
import mine.tab.provider.MineProfileProvider
import mine.tab.provider.TabItemProvider
import mine.tab.provider.TabListProvider

/**
 * The bottom bar's "mine" tab (MainActivity's tab 2): the signed-in user's header with its counts
 * and the entries under it, loaded from the server each time the tab shows. A tap on the header
 * opens the profile (/me/info), on the follow or fans count the follow/fans list
 * (/main/fans_attentions), on an entry or a row the route of its url.
 */
class ContractFragment : BaseFragment() {

    private val rows = ArrayList<MineTabData>()
    private var adapter: MineTabAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_mine_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_mine_tab)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val mineTabAdapter = MineTabAdapter(rows)
        mineTabAdapter.setOnItemChildClickListener { _, child, _ -> onHeaderClick(child) }
        mineTabAdapter.setOnItemClickListener { _, _, position -> open(rows.getOrNull(position)?.url) }
        recyclerView.adapter = mineTabAdapter
        adapter = mineTabAdapter
        loadMineTab()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // the tab is shown again: its counts may have changed meanwhile
        if (!hidden && view != null) {
            loadMineTab()
        }
    }

    fun loadMineTab() {
        val params = RequestParams.RequestParamsBuilder().put("uid", UserSession.getUid()).build(requireContext())
        RequestHelper(requireContext(), lifecycleProvider).request(
            ApiRequestBuilder.getInstance().get(ApiConfigure.MINE_TAB, params, ClassTypeParser(MineTabBean::class.java)),
            object : ResultCallback<MineTabBean>() {
                override fun onSuccess(data: MineTabBean?) {
                    if (data == null || view == null) return
                    data.schema?.let { UserSession.saveUserInfo(it) }
                    rows.clear()
                    rows.add(MineTabData(MineProfileProvider().viewType(), data))
                    data.items?.forEach { row -> rows.add(MineTabData(row.type, tabItem = row.item, tabItems = row.items)) }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showToast(error?.message ?: "")
                }
            })
    }

    private fun onHeaderClick(child: View) {
        val tag = child.tag
        if (tag is UserTabItem) {
            open(tag.url)
            return
        }
        when (child.id) {
            R.id.tvUsername, R.id.ivAvatar, R.id.relStatus, R.id.tvId ->
                ARouter.getInstance().build("/me/info").withLong("uid", UserSession.getUid()).navigation(activity)
            R.id.linFollow ->
                ARouter.getInstance().build("/main/fans_attentions").withInt("position", 0).navigation(activity)
            R.id.linFans ->
                ARouter.getInstance().build("/main/fans_attentions").withInt("position", 1).navigation(activity)
            else -> {
            }
        }
    }

    /** Opens an entry's url when it is a route ("/group/name"); other addresses open nothing here. */
    private fun open(url: String?) {
        if (url != null && url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation(activity)
        }
    }

    /** The tab's rows, each shown by the provider of its type. */
    class MineTabAdapter(data: List<MineTabData>) : MultipleItemRvAdapter<MineTabData, DefaultViewHolder>(data) {
        init {
            finishInitialize()
        }

        override fun getViewType(item: MineTabData): Int = item.type

        override fun registerItemProvider() {
            mProviderDelegate.registerProvider(MineProfileProvider())
            mProviderDelegate.registerProvider(TabItemProvider())
            mProviderDelegate.registerProvider(ColorTabItemProvider())
            mProviderDelegate.registerProvider(TabListProvider())
        }
    }
}
