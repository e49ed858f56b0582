/*
 * Sets up a pager of two FansListFragment pages, each told its list by the "type" argument. Each
 * list asks RELATION_LIST for its type one page at a time and passes the rows to updateData. A
 * null answer or an error is reported as a failed load. Child clicks on a row either enter the
 * room the user is in or open the user's profile.
 */
package app.core.main.my.attention

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.api.ApiConfigure
import app.base.mvp.BaseFragment
import app.base.mvp.BaseListFragment2
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.common.fragment.FragmentPagerItemAdapter
import app.core.common.fragment.FragmentPagerItems
import app.core.main.api.RequestParams
import app.core.main.widget.EmptyErrorView
import app.lantaren.join.LantaRenJoiner
import app.ui.common.StateView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean
import cn.lannenia.peanut.my.attention.FansAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import common.net.callback.ResultCallback
import common.net.error.ApiError

/**
 * The pages of FansAttentionActivity: the users the signed-in user follows (page 0) and its fans
 * (page 1), in the pager contentViewPager that the activity's tabs bind to.
 */
class FansFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_fans

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of the add calls fixes the page indexes: following is page 0 and fans is page
        // 1.
        val pages = FragmentPagerItems.FragmentPagerItemsBuilder(requireContext())
            .add("关注", FansListFragment::class.java, Bundle().apply { putString("type", TYPE_ATTENTION) })
            .add("粉丝", FansListFragment::class.java, Bundle().apply { putString("type", TYPE_FANS) })
            .build()
        // The child fragment manager is used because the list fragments are nested inside this
        // fragment.
        view.findViewById<ViewPager>(R.id.contentViewPager).adapter = FragmentPagerItemAdapter(childFragmentManager, pages)
    }

    /**
     * One list, paged from the server: a tap on a user opens its profile, on the room mark enters
     * the room it is live in.
     */
    class FansListFragment : BaseListFragment2<FansBean, DefaultViewHolder>() {

        /**
         * Read from the arguments on each use; a missing argument means the following list.
         */
        private val type: String
            get() = arguments?.getString("type") ?: TYPE_ATTENTION

        override fun getLayoutId(): Int = R.layout.layout_refresh_recyclerview

        override fun createAdapter(): BaseQuickAdapter<FansBean, DefaultViewHolder> = FansAdapter()

        /**
         * The empty-state text depends on which list this is.
         */
        override fun createStateView(): StateView =
            EmptyErrorView.createEmptyView(context, if (type == TYPE_FANS) "还没有粉丝" else "还没有关注的人")

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Starts loading once the base class has prepared the list.
            reload()
        }

        override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
            // Only type and page are sent; no page size is given.
            val params = RequestParams.RequestParamsBuilder().put("type", type).put("page", page).build(context)
            RequestHelper.request(
                this,
                ApiRequestBuilder.getInstance().get(
                    ApiConfigure.RELATION_LIST, params,
                    ClassTypeParser<BasePageBean<FansBean>>(BasePageBean::class.java, FansBean::class.java)
                ),
                object : ResultCallback<BasePageBean<FansBean>>() {
                    override fun onSuccess(data: BasePageBean<FansBean>?) {
                        // A null answer counts as a failure rather than as an empty page.
                        if (data == null) {
                            onLoadFailed()
                        } else {
                            // has_next must be exactly true; null ends paging.
                            updateData(data.content, isLoadMore, data.has_next == true)
                        }
                    }

                    override fun onError(error: ApiError?) {
                        super.onError(error)
                        onLoadFailed()
                    }
                })
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A position with no item ignores the click.
            val item = getItem(position) ?: return
            when (view.id) {
                // The iv_enter mark joins the user's room through LantaRenJoiner's confirm step;
                // any other child view opens the profile at "/me/info" for that uid.
                R.id.iv_enter -> LantaRenJoiner.confirmAndJoinRoom(activity, item.voice_room_id, LantaRenJoiner.buildRoomArgs("fans"))
                else -> ARouter.getInstance().build("/me/info").withLong("uid", item.uid).navigation(activity)
            }
        }
    }

    companion object {
        /**
         * These values are sent to the server as type and are also compared in createStateView.
         */
        const val TYPE_ATTENTION = "ATTENTION"
        const val TYPE_FANS = "FANS"
    }
}
