/*
 * Fetches a list of avatar URLs, shows them nine per page in a ViewPager whose pages are
 * three-column grids, and submits the chosen one as the user's new avatar. AvatarPageAdapter owns
 * a single AvatarSelection shared by every page's AvatarListAdapter. Each grid adapter reads the
 * current pick through a lambda when it binds a row, and routes clicks back to the page adapter,
 * which updates the selection and toggles the confirm button. The confirm button stays invisible
 * until a non-empty selection exists, which can only happen after the list request has succeeded
 * and the pager is set up. A successful upload replaces the session's user info, posts a
 * UserInfoUpdateEvent and closes the screen.
 */
package cn.lannenia.peanut.my

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.UserInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.image.ImageLoader2
import app.base.request.RequestHelper
import app.common.JSONObjectBuilder
import app.ui.core.ViewUtil
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.common.toast.ToastUtil
import app.core.main.account.UserSession
import mine.tab.provider.UserApi
import app.ui.main.event.UserInfoUpdateEvent
import app.api.ApiConfigure
import app.core.main.api.RequestParams as NetManager
import lib.common.im.util.ImageUrlUtil

@Route(path = "/setting/select_avatar")
class SelectAvatarActivity : BaseActivity() {

    /**
     * Avatars per pager page; computePageCount and fetchPageData both slice by it, and with three
     * grid columns a full page is three rows.
     */
    private val pageSize = 9
    private lateinit var avatarPageAdapter: AvatarPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_avatar)
        findViewById<View>(R.id.iv_title_left_icon).setOnClickListener {
            finish()
        }
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = "选择头像"
        // An empty string from the selection means nothing was picked, so the handler shows a
        // toast and returns before any upload.
        findViewById<TextView>(R.id.tvSetAvatar).setOnClickListener {
            avatarPageAdapter.let {
                val bestAvatar = it.getSelectedAvatar()
                if (bestAvatar.isEmpty()) {
                    ToastUtil.show(mActivity, "请先选择头像")
                    return@setOnClickListener
                }
                uploadAvatar(bestAvatar)
            }
        }
        loadAvatarList()
        // Hidden until the first selection; INVISIBLE keeps the button's layout space, so the
        // layout does not shift when it appears.
        setConfirmVisible(false)
    }

    /**
     * Sends the chosen URL as a JSON body with an "avatar" key through UserApi.loadUserInfo. On
     * error the screen stays open with a toast; on success the returned UserInfo goes into
     * UserSession before the event is posted.
     */
    private fun uploadAvatar(avatar: String) {
        val builder = JSONObjectBuilder.build()
        builder.put("avatar", avatar)
        val bodyJson = builder.create().toString()
        val userApi = UserApi(mActivity)
        userApi.loadUserInfo(bodyJson, object : ResultCallback<UserInfo>() {
            override fun onError(apiError: ApiError?) {
                ToastUtil.show(mActivity, "头像设置失败 " + apiError?.message)
            }

            override fun onSuccess(userInfo: UserInfo?) {
                ToastUtil.show(mActivity, "头像设置成功")
                UserSession.updateUserInfo(userInfo)
                EventBus.getDefault().post(UserInfoUpdateEvent())
                finish()
            }
        })
    }

    /**
     * Requests the avatar URL list; ClassTypeParser with List and String describes the
     * List<String> result. A null success body leaves the pager unset and the confirm button
     * hidden.
     */
    private fun loadAvatarList() {
        val params = NetManager.RequestParamsBuilder().create(mActivity)
        val requestHelper = RequestHelper(mActivity, this)
        val apiRequest = ApiRequestBuilder.getInstance()
            .get<List<String>>(ApiConfigure.AVATAR_LIST_URL,
                params, ClassTypeParser(List::class.java, String::class.java))
        requestHelper.execute(apiRequest, object : ResultCallback<List<String>>() {
            override fun onError(apiError: ApiError?) {
                ToastUtil.show(mActivity, "获取头像失败：" + apiError?.message)
            }

            override fun onSuccess(datas: List<String>?) {
                if (datas != null) {
                    setupPager(datas)
                }
            }
        })
    }

    /**
     * Builds the pager and a sliding indicator: a rounded child view whose width is
     * user_tag_larger divided by the page count. For example, 20 avatars give 3 pages, so a 90px
     * dimension makes a 30px indicator.
     */
    private fun setupPager(datas: List<String>) {
        val adapter = AvatarPageAdapter(datas)
        avatarPageAdapter = adapter
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        ViewUtil.setRoundBackground(findViewById(R.id.indicatorGroup), 5f, ContextCompat.getColor(mActivity, R.color.color_efefef))
        val pageCount = computePageCount(datas.size)
        val indicatorCanvasWidth: Int = mActivity.resources.getDimensionPixelSize(R.dimen.user_tag_larger)
        val indicatorCanvasHeight = mActivity.resources.getDimensionPixelSize(R.dimen.margin_16)
        val itemWidth = 1f * indicatorCanvasWidth / pageCount
        val selectedView = View(mActivity)
        findViewById<LinearLayout>(R.id.indicatorGroup)
            .addView(selectedView, ViewGroup.LayoutParams(itemWidth.toInt(), indicatorCanvasHeight))
        ViewUtil.setRoundBackground(selectedView, 5f, ContextCompat.getColor(mActivity, R.color.color_773196))

        // Slide the indicator along with the pager scroll offset
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
            // The indicator moves by changing the group's left padding to (page index + scroll
            // fraction) × itemWidth; halfway from page 1 to page 2 with a 30px item gives 45px.
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                findViewById<LinearLayout>(R.id.indicatorGroup).setPadding(
                    (itemWidth * i + itemWidth * v).toInt(), 0, 0, 0
                )
            }

            override fun onPageSelected(i: Int) {

            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }

    /**
     * Ceiling division by pageSize: 20 gives 2 full pages plus a partial one, so 3; 18 gives 2; 0
     * gives 0.
     */
    private fun computePageCount(size: Int): Int {
        val initialPage = size / pageSize
        return if (size % pageSize != 0) initialPage + 1 else initialPage
    }

    /**
     * Binds one page of avatars. avatarSupplier is called for every bound row, so calling
     * notifyDataSetChanged is enough to redraw the highlight after the shared selection changes.
     */
    private class AvatarListAdapter(
        avatars: List<String>,
        val avatarSupplier: (() -> String)?
    ) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_select_avatar,
        avatars
    ) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            val bestAvatar = avatarSupplier?.invoke()
            // TextUtils.equals accepts nulls. The highlight background goes on ivAvatar and
            // ivSelection is toggled, while the thumbnail image loads into iv_avatar.
            if (TextUtils.equals(bestAvatar, item)) {
                helper.setBackgroundRes(R.id.ivAvatar, R.drawable.shape_select_avatar)
                helper.setGone(R.id.ivSelection, true)
            } else {
                helper.setBackgroundRes(R.id.ivAvatar, R.drawable.transparent)
                helper.setGone(R.id.ivSelection, false)
            }
            ImageLoader2.getInstance().loadImage(
                mContext,
                helper.getView<NetImageView>(R.id.iv_avatar),
                ImageUrlUtil.getThumbnailUrl(item), ImageUrlUtil.getDefaultPlaceholder()
            )
        }
    }


    // Holds the selected avatar and refreshes the list adapters that show the selection
    private class AvatarSelection {
        /**
         * An empty string stands for no selection, and getSelectedAvatar and the confirm handler
         * both test for it.
         */
        private var selectedAvatar: String = ""
        /**
         * The adapter of the page that holds the current pick, kept so that moving the pick to
         * another page can clear the old highlight.
         */
        private var lastAdapter: BaseQuickAdapter<*, *>? = null
        fun getSelected(): String {
            return selectedAvatar
        }

        /**
         * Null or empty input never counts as selected.
         */
        fun isSelected(currentAvatar: String?): Boolean {
            return currentAvatar != null && currentAvatar.isNotEmpty() && TextUtils.equals(selectedAvatar, currentAvatar)
        }

        /**
         * The value is set before either refresh so both adapters bind against the new pick. The
         * old page is redrawn to drop its highlight, then the new one. If both are the same
         * adapter, it is refreshed twice.
         */
        fun select(newSelect: String, adapter: BaseQuickAdapter<*, *>?) {
            selectedAvatar = newSelect
            lastAdapter?.notifyDataSetChanged()
            lastAdapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    inner class AvatarPageAdapter(val datas: List<String>) : PagerAdapter(), BaseQuickAdapter.OnItemClickListener {
        /**
         * Inflated pages cached by position. destroyItem only detaches the view, so returning to a
         * page reuses the same view, grid adapter and highlight state.
         */
        private val pageViews = SparseArray<View>()
        private val selection : SelectAvatarActivity.AvatarSelection = SelectAvatarActivity.AvatarSelection()

        /**
         * Clicking the current pick again changes nothing, but confirm visibility is recomputed on
         * every click.
         */
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            v: View?,
            position: Int
        ) {
            val item = adapter?.getItem(position)
            if (item is String) {
                if (!selection.isSelected(item)) {
                    selection.select(item, adapter)
                }
            }
            setConfirmVisible(selection.getSelected().isNotEmpty())
        }

        fun getSelectedAvatar(): String {
            return selection.getSelected()
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        /**
         * Builds a page's grid on first request and caches it, then attaches the view to the
         * container on every request.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: View? = pageViews[position]
            if (view == null) {
                val data: List<String> = fetchPageData(position)
                // 解析xml
                view = LayoutInflater.from(container.context).inflate(R.layout.view_avatar_list, container, false)
                val rvAvatarList: RecyclerView = view!!.findViewById(R.id.recyclerview)
                val adapter = AvatarListAdapter(data) { selection.getSelected() }
                // Side padding is one eighth of the space left after three item widths. For
                // example, a 1080px screen and 300px items give (1080 − 900) / 8 = 22.5, truncated
                // to 22px on each side.
                val screenWidth = container.context.resources.getDimensionPixelSize(R.dimen.live_room_wheat_width)
                val width = -1
                val realScreenWidth =
                    MainApplication.getAppContext().screenWidth
                val spanSize = 3
                val padding =
                    (realScreenWidth - screenWidth * spanSize) * 1.0f / 8.0f
                val largerPadding = this@SelectAvatarActivity.resources.getDimensionPixelOffset(R.dimen.user_tag_larger)
                // The grid height is three times user_tag_larger, one unit per row; width -1 is
                // the value of MATCH_PARENT.
                val offsetHeight = largerPadding * spanSize
                // With no item animator, the full refreshes triggered by selection changes redraw
                // without change animations.
                rvAvatarList.itemAnimator = null
                rvAvatarList.setPadding(padding.toInt(), 0, padding.toInt(), 0)
                rvAvatarList.layoutManager = GridLayoutManager(rvAvatarList.context, 3)
                rvAvatarList.adapter = adapter
                // Every page reports clicks to this one pager adapter, so all pages share a single
                // selection.
                adapter.setOnItemClickListener(this@AvatarPageAdapter)
                ViewUtil.setSize(rvAvatarList, width, offsetHeight)
                pageViews.put(position, view)
            }
            container.addView(view)
            return view!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return computePageCount(datas.size)
        }

        /**
         * Returns a subList view of datas for one page. With 20 items, page 2 runs from 18 to 27,
         * clipped to 20, giving two items.
         */
        private fun fetchPageData(position: Int): List<String> {
            val from = position * pageSize
            val to = from + pageSize
            val pageData = datas.subList(from, if (to > datas.size) datas.size else to)
            return pageData
        }

    }

    private fun setConfirmVisible(visible: Boolean) {
        findViewById<TextView>(R.id.tvSetAvatar).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
