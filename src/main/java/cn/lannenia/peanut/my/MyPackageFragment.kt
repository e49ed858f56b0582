/*
 * Lists one backpack category in a three-column grid and lets the user act on an item.
 * BaseListFragment2 drives paging through loadData, which calls loadPage to fetch a page for the
 * category read from the arguments and pass it to updateData, with failures going to onLoadFailed.
 * Clicking an item opens a confirm dialog. Its confirm either closes the host activity and posts
 * PackageUseEvent(0) for giftable items, or calls useItem for self-usable ones. useItem updates
 * the used item, and any other in-use item of the same type, in place from the server reply, then
 * rebinds their cells and posts RefreshPackageEvent.
 */
package cn.lannenia.peanut.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.StateView
import app.base.mvp.BaseListFragment2
import app.base.request.RequestHelper
import app.core.common.JsonObjectBuilder
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.common.track.EventTracker
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.dialog.ConfirmDialog
import app.dialog.NoopDialogListener
import app.core.main.event.PackageUseEvent
import app.core.main.event.RefreshPackageEvent
import app.ui.util.dpToPx
import app.ui.util.showToast
import app.core.main.widget.EmptyErrorView
import shared.media.image.ImageLoader.ImageLoadOptions
import app.image.ImageLoader2
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.PackageBean
import cn.lannenia.peanut.bean.PackageBeanWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.dividerBuilder
import org.greenrobot.eventbus.EventBus

/**
 * 我的背包
 */
class MyPackageFragment : BaseListFragment2<PackageBean, BaseViewHolder>() {

    private var titleType: String = "" // 背包分类

    /**
     * Set in onAttach from the host; the click handler uses it for tracking and to finish the
     * host.
     */
    private lateinit var appCompatActivity: AppCompatActivity

    /**
     * page is sent as "page" and titleType as "selectType"; the reply is parsed into a
     * BasePageBean of PackageBean.
     */
    private fun loadPage(page: Int, isRefresh: Boolean) {
        val builder = ApiRequestBuilder.getInstance()
        val url = ApiConfigure.BACKPACK_LIST
        val params = RequestParamsBuilder().apply {
            put("page", page)
            put("selectType", titleType)
        }
        val request =
            builder.get(url, params.build(context),
                ClassTypeParser<BasePageBean<PackageBean>>(BasePageBean::class.java, PackageBean::class.java)
            )
        RequestHelper.execute(this, request, object : ResultCallback<BasePageBean<PackageBean>>() {
            override fun onSuccess(bean: BasePageBean<PackageBean>?) {
                super.onSuccess(bean)
                // A successful call with no body is handled the same way as a request error.
                if (null == bean) {
                    onLoadFailed()
                } else {
                    // content and has_next are passed to updateData together with the flag given
                    // to loadPage.
                    updateData(bean.content, isRefresh, bean.has_next)
                }
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                onLoadFailed()
            }
        })
    }

    /**
     * position is the adapter index captured at click time; if no item is found there, no request
     * is sent.
     */
    private fun useItem(position: Int) {
        val item = getItem(position) ?: return
        val url = ApiConfigure.BACKPACK_USE
        val params = RequestParamsBuilder().apply {
            put("back_pack_data_id", item.id)
        }
        val request =
            ApiRequestBuilder.getInstance().get(url, params.build(context), ClassTypeParser(PackageBeanWrapper::class.java)
            )
        RequestHelper.execute(this, request, object : ResultCallback<PackageBeanWrapper>() {
            override fun onSuccess(bean: PackageBeanWrapper?) {
                super.onSuccess(bean)
                // The server tip is toasted even when the body is null, and in that case the text
                // is empty.
                val message = bean?.tip_msg ?: ""
                showToast(this@MyPackageFragment, message)

                if (null == bean) {
                    return
                }
                val changedItem = bean.back_pack_data_item
                if (null != changedItem) { // 修改其他物品状态
                    // Looks for another item of the same data_type that is currently in use, which
                    // is the one the used item replaces.
                    val originalUsedItem = data?.firstOrNull { it -> it != item && it.data_type == changedItem.data_type && it.isUsing }
                    if (null != originalUsedItem) {
                        // These copies read the used item's fields before they are overwritten
                        // below, so the previously active item takes over its old state; e.g. if A
                        // was idle and B in use, B gets A's idle status and A gets the server's
                        // new status.
                        originalUsedItem.data_status = item.data_status
                        originalUsedItem.operate_btn_tip = item.operate_btn_tip
                        originalUsedItem.expire_tip = item.expire_tip
                        // 刷新列表item
                        val index = data!!.indexOf(originalUsedItem)
                        if (index in 0 until data!!.size) {
                            refreshItem(index)
                        }
                    }
                    // 修改被使用物品状态
                    item.operate_btn_tip = changedItem.operate_btn_tip
                    item.data_status = changedItem.data_status
                    item.expire_tip = changedItem.expire_tip
                    // 刷新列表item
                    refreshItem(position)
                }
                // Posted for every non-null reply, whether or not any item changed.
                EventBus.getDefault().post(RefreshPackageEvent())
            }

            override fun onError(error: ApiError?) {
                super.onError(error)
                // Falls back to the text_operate_fail string when the error or its message is
                // null.
                val message = error?.message ?: getString(R.string.text_operate_fail)
                showToast(this@MyPackageFragment, message)
                onLoadFailed()
            }
        })
    }

    override fun createAdapter(): BaseQuickAdapter<PackageBean, BaseViewHolder> {
        val list = ArrayList<PackageBean>()
        return PackageAdapter(list)
    }

    override fun createStateView(): StateView {
        return EmptyErrorView(context, "背包中暂无物品", R.drawable.default_backpack)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // context!! throws if the fragment is not attached when the decoration is requested; cells
        // get 10 dp of spacing.
        val builder = context!!.dividerBuilder()
        builder.asSpace()
        builder.size(dpToPx(10))
        return builder.build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = getItem(position) ?: return
        val builder = JsonObjectBuilder.create()
        // The tracked payload is a JSON object holding only the item's data_type under "type".
        builder.put("type", item.data_type)
        EventTracker.track(
            appCompatActivity,
            -201,
            6,
            builder.build().toString()
        )
        ConfirmDialog.newInstance(
            childFragmentManager,
            item.name,
            item.expire_tip,
            item.icon_url,
            item.operate_btn_tip,
            true
        )
            .setDialogListener(object : NoopDialogListener() {
                override fun onConfirmed() {
                    super.onConfirmed()
                    // Gifting is checked first, so an item that can be both sent and used is never
                    // used here.
                    if (item.canSendToOther()) { // 赠送
                        appCompatActivity.finish()
                        EventBus.getDefault().post(PackageUseEvent(0))
                    } else if (item.canUseOnSelf()) { // 使用
                        useItem(position)
                    }
                }
            })
    }

    private fun readArguments() {
        arguments?.getLong("uid")
        // A missing title_type leaves an empty string, which is then sent as selectType.
        titleType = arguments?.getString("title_type") ?: ""
        arguments?.getBoolean("is_myself")
    }

    override fun getLayoutId() = R.layout.layout_refresh_recyclerview

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        this.appCompatActivity = activity as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before reload so that the first request already carries titleType.
        readArguments()
        reload()
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isRetry: Boolean) {
        // page comes from the base class; isRetry is not used here.
        loadPage(page, isLoadMore)
    }

    inner class PackageAdapter(data: List<PackageBean>) :
        BaseQuickAdapter<PackageBean, BaseViewHolder>(R.layout.item_package, data) {

        override fun convert(helper: BaseViewHolder, item: PackageBean) {
            // The in-use label is visible only for items in use, and it shows operate_btn_tip.
            helper.setText(R.id.item_package_name_tv, item.name)
                .setText(R.id.item_package_amount_tv, item.amount_tip)
                .setText(R.id.item_package_time_tv, item.expire_tip)
                .setGone(R.id.item_package_in_use_tv, item.isUsing)
                .setText(R.id.item_package_in_use_tv, item.operate_btn_tip)
            val imageView: NetImageView = helper.getView(R.id.item_package_icon_img)
            // Trend background decorations show their thumbnail and all other items show their
            // icon, centered without scaling.
            val url = if (item.isTrendBgDecoration) item.thumb_url else item.icon_url
            val options = ImageLoadOptions.create().apply {
                setScaleType(ImageView.ScaleType.CENTER)
            }
            ImageLoader2.getInstance().load(mContext, imageView, url, options)
        }

    }

}
