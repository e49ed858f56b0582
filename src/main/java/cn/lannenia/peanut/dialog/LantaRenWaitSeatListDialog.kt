/*
 * Shows a bottom sheet with the users waiting for a seat in a voice room, in one of two modes
 * chosen by isUpperStatus: approving the checked users, or cancelling one's own place in the
 * queue. onViewCreated starts loading through refreshData, and loadData asks
 * VoiceRoomSeatPresenter for each page; page 1 also goes through showWaitList, which sets the
 * title, button and sheet height. Tapping a check box flips the row's select flag and rebinds that
 * row with the "REFRESH_SELECT" payload; convertPayloads then keeps mSelectedList and the button
 * count in step. The action button sends the approve or cancel request and dismisses the dialog
 * without waiting for the reply, so the result callbacks and toasts come later.
 */
package cn.lannenia.peanut.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import androidx.fragment.app.FragmentManager

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.view.TagTextView

import com.chad.library.adapter.base.BaseQuickAdapter

import app.core.main.account.AccountManager
import app.ui.binding.DialogWaitSeatListBinding
import app.core.main.dialog.BaseListDialog
import lib.common.app.presenter.voiceroom.VoiceRoomSeatPresenter
import lib.common.app.router.RouterHelper
import shared.media.image.ImageOptions
import lib.common.base.net.callback.NetCallback
import app.retrofit.ApiException
import lib.core.common.span.SpanBuilder
import shared.media.image.ImageLoader
import lib.media.image.ImageLoaderStrategy
import support.route.param.args.RouteArgs

/**
 * 语音房等待上麦成员列表的弹框
 *
 * The room and seat ids and isUpperStatus are saved with the dialog's state; the fragment manager
 * (which only showIn uses) and the callbacks cannot be, so a dialog that the system makes again (with
 * no arguments) shows the same list with no-op callbacks.
 * @param context the context of the seat requests, the app's by default
 * @param isUpperStatus 是否是上麦状态
 * @param cancelMySeatApplyListener 取消排队的回调
 * @param approveSeatApplyListener 上麦的回调
 */
class LantaRenWaitSeatListDialog(
    context: Context = MainApplication.getAppContext(),
    private var roomId: Long = 0,
    private var seatId: Long = 0,
    private val mFragmentManager: FragmentManager? = null,
    private val cancelMySeatApplyListener: () -> Unit = {},
    private var isUpperStatus: Boolean = false,
    private val approveSeatApplyListener: (List<LantaRenSeat>) -> Unit = {}
) : BaseListDialog<VoiceSeatWaitUser, DefaultViewHolder>() {
    /**
     * Looks up an existing instance by the class name, the same tag string that showIn passes, and
     * calls dismiss on it before a new dialog is built.
     */
    companion object {
        /**
         * Dismisses any dialog already shown under this class name, then shows a new one, so at
         * most one of these dialogs is found under that tag after each call.
         */
        fun show(
            context: Context,
            roomId: Long,
            seatId: Long,
            mFragmentManager: FragmentManager,
            cancelMySeatApplyListener: () -> Unit,
            approveStatus: Boolean,
            approveSeatApplyListener: (List<LantaRenSeat>) -> Unit
        ) {
            (mFragmentManager.findFragmentByTag(LantaRenWaitSeatListDialog::class.java.name) as? LantaRenWaitSeatListDialog)?.dismiss()
            // After the named context, the arguments are given by position in constructor order,
            // so approveStatus becomes isUpperStatus; reordering the constructor parameters would
            // silently swap these.
            LantaRenWaitSeatListDialog(
                context = context,
                roomId,
                seatId,
                mFragmentManager,
                cancelMySeatApplyListener,
                approveStatus,
                approveSeatApplyListener
            ).showIn()
        }
    }

    // Assigned in onCreateView, so updateApproveButton and showWaitList may only run once the view
    // has been created, or they throw UninitializedPropertyAccessException.
    private lateinit var mBinding: DialogWaitSeatListBinding

    //选择的麦序集合
    private val mSelectedList = ArrayList<Long>()

    //记录上次是不是最后一页
    private var mIsLastPage = false
    // The lambda in this initializer takes the constructor's context, not the fragment's, and the
    // presenter is built on first use, which is normally the first loadData call.
    private val mPresenter by lazy { VoiceRoomSeatPresenter(context) }
    // Returning the lazy property here is fine even though it is declared further down, because
    // lazy builds the adapter on first access rather than in declaration order.
    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return mListAdapter
    }

    // An inner class, so the adapter reads and writes the dialog's isUpperStatus, mSelectedList
    // and mIsLastPage directly instead of keeping copies.
    private val mListAdapter: ListAdapter by lazy { ListAdapter(ArrayList()) }
    // Upper bound for the content area in showWaitList; for example, if getScreenHeight() gives
    // 2000 and dp2px(80) gives 240, the sheet is never taller than 1760 pixels.
    private val maxHeight =
        MainApplication.getAppContext().getScreenHeight() - ImageOptions.dp2px(80)
    // Both the smallest height of a filled list and the height used when the list is empty or
    // failed to load, for example 1000 pixels on a 2000 pixel screen.
    private val halfScreenHeight = MainApplication.getAppContext().getScreenHeight() / 2
    private val dp15 = ImageOptions.dp2px(15)

    // Needs the fragment manager given to the constructor; the !! throws NullPointerException for
    // an instance built without one, such as one made with the default arguments.
    fun showIn() {
        show(mFragmentManager!!, LantaRenWaitSeatListDialog::class.java.name)
    }

    // The window attributes are set here rather than in onCreate because the dialog and its window
    // exist by onStart; the result is a sheet as wide as the screen, as tall as its content and
    // pinned to the bottom.
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val lp = it.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.BOTTOM

            it.attributes = lp
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        // The position is used straight as an index into the dialog's data list, with the cast
        // assuming every entry is a VoiceSeatWaitUser.
        val data = getDataList()[position] as VoiceSeatWaitUser
        when (view.id) {
            R.id.checkView -> {
                data.select = !data.select
                // Only the flag is flipped here; the payload makes the adapter take the
                // convertPayloads path, which is the one place mSelectedList and the count are
                // updated, so a plain notifyItemChanged would leave the list out of step.
                notifyItemChanged(position, "REFRESH_SELECT")
            }
            R.id.user_info_layout -> {
                // Opens the profile route for the tapped user's uid and closes the sheet.
                RouterHelper.navigate("/me/info", RouteArgs.ofUid(data.uid))
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.BottomDialogTheme)
        isCancelable = true
        // On the first creation the bundle is null and the constructor values stay; after the
        // system recreates the dialog, the keys written in onSaveInstanceState replace the default
        // zeros and false.
        savedInstanceState?.run {
            roomId = getLong("roomId")
            seatId = getLong("seatId")
            isUpperStatus = getBoolean("isUpperStatus")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate, or a recreated dialog loads room 0
        // in the cancel mode.
        outState.putAll(bundleOf("roomId" to roomId, "seatId" to seatId, "isUpperStatus" to isUpperStatus))
    }

    inner class ListAdapter(data: MutableList<VoiceSeatWaitUser>) :
        BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.voice_wait_seat_list_item, data) {
        /**
         * Runs beside mSelectedList and should equal its size; it only changes in convertPayloads
         * and is what the button label shows.
         */
        private var mSelectedCount = 0
        /**
         * Bottom padding added under the last row once the last page is loaded, so that row is not
         * flush with the sheet's lower edge.
         */
        private val itemPadding = ImageOptions.dp2px(70)
        @SuppressLint("SetTextI18n")
        override fun convertPayloads(
            helper: DefaultViewHolder,
            user: VoiceSeatWaitUser?,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, user, payloads)
            // Each matching payload moves the selection one step. For example, checking A and then
            // B gives [A, B] and a count of 2, so the button reads 上麦(2); unchecking A leaves [B]
            // and 上麦(1).
            for (payload in payloads) {
                if ("REFRESH_SELECT" == payload && user != null) {
                    if (isUpperStatus) {
                        if (user.select) {
                            mSelectedList.add(user.uid)
                            mSelectedCount++
                        } else {
                            mSelectedList.remove(user.uid)
                            mSelectedCount--
                        }
                        val ivCheck = helper.getView<ImageView>(R.id.iv_check)
                        ivCheck.isSelected = user.select
                        helper.setVisible(R.id.checkView, true)
                        updateApproveButton(mSelectedCount)
                    } else {
                        // In the cancel mode the check box is hidden with GONE and nothing is
                        // added to the selection.
                        helper.setGone(R.id.checkView, false)
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, data: VoiceSeatWaitUser?) {
            val imgHead = helper.getView<NetImageView>(R.id.imgHead)
            val tvName = helper.getView<TextView>(R.id.tv_nick)
            val tvRank = helper.getView<TextView>(R.id.tv_rank)
            //用户标签列表
            val tagLy: LinearLayout = helper.getView<LinearLayout>(R.id.user_tags_ly)
            val tvSeatNum: TextView = helper.getView<TextView>(R.id.tv_tips)
            if (null != data) {
                if (mIsLastPage) {
                    // The last data row sits after any header views, so its adapter position is
                    // the data size minus one plus the header count; with 3 users and 1 header,
                    // position 3 gets the padding.
                    if (helper.adapterPosition == getData().size - 1 + this@LantaRenWaitSeatListDialog.mAdapter.headerLayoutCount) {
                        helper.itemView.setPadding(0, 0, 0, itemPadding)
                    } else {
                        // Recycled rows that once held the last user must lose the extra padding,
                        // which is why both other branches reset it to zero.
                        helper.itemView.setPadding(0, 0, 0, 0)
                    }
                } else {
                    helper.itemView.setPadding(0, 0, 0, 0)
                }
                if (isUpperStatus) {
                    helper.setVisible(R.id.checkView, true)
                    // The check image shows the flag kept on the data item, so selection survives
                    // the row being scrolled away and rebound.
                    helper.getView<ImageView>(R.id.iv_check).isSelected = data.select
                    tvSeatNum.visibility = View.VISIBLE
                } else {
                    helper.setGone(R.id.checkView, false)
                    tvSeatNum.visibility = View.GONE
                }
                ImageLoader.getInstance().loadImage(mContext, imgHead, ImageOptions.avatarUrl(data.avatar), ImageOptions.avatarOptions())
                tvName.text = data.nick
                tvRank.text = data.rank.toString()
                // Tag views from the user this row showed before would otherwise stay in the
                // recycled row.
                tagLy.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, ImageOptions.dp2px(5), 0)
                // Tags with a null or blank desc are dropped first, image tags included; that is
                // why the tag.desc!! calls below cannot throw.
                data.tags?.let { tags ->
                    tags
                        .filter {
                            !(it.desc.isNullOrBlank())
                        }
                        .forEach { tag ->
                            when {
                                // An image_url wins over ext: such a tag is drawn as a 16dp tall
                                // image and its text is not shown.
                                tag.image_url != null && !tag.image_url.isNullOrBlank() -> {
                                    val imageView = NetImageView(mContext)
                                    val layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ImageOptions.dp2px(16)
                                    )
                                    layoutParams.setMargins(0, 0, ImageOptions.dp2px(5), 0)
                                    tagLy.addView(imageView, layoutParams)
                                    ImageLoader.getInstance().loadImage(
                                        mContext,
                                        imageView,
                                        tag.image_url,
                                        ImageLoaderStrategy.Options(0, 0, ImageView.ScaleType.CENTER)
                                    )
                                }
                                tag.ext.isNullOrBlank() -> {
                                    // For text tags the fill starts at font_color and ends at
                                    // border_color, and the border uses border_color as well.
                                    val bgStart = ImageOptions.parseColor(tag.font_color)
                                    val bgEnd = ImageOptions.parseColor(tag.border_color)
                                    val border = ImageOptions.parseColor(tag.border_color)
                                    val tagView = TagTextView(
                                        mContext,
                                        bgStart,
                                        bgEnd,
                                        border,
                                        tag.desc!!
                                    )
                                    tagLy.addView(tagView, params)
                                }
                                else ->
                                    when (tag.ext) {
                                        "address" -> {
                                            val bgStart = ImageOptions.parseColor(tag.font_color)
                                            val bgEnd = ImageOptions.parseColor(tag.border_color)
                                            val border = ImageOptions.parseColor(tag.border_color)
                                            val tagView = TagTextView(
                                                mContext,
                                                bgStart,
                                                bgEnd,
                                                border,
                                                tag.desc!!,
                                                R.drawable.ic_label_distance
                                            )
                                            tagLy.addView(tagView, params)
                                        }
                                        "sex" -> {
                                            // Only sex == 1 gets the man icon. Every other value,
                                            // unknown ones included, gets the woman icon.
                                            val sexIcon =
                                                if (data.sex == 1) R.drawable.ic_main_man else R.drawable.ic_main_woman
                                            val bgStart =
                                                ImageOptions.parseColor(tag.font_color)
                                            val bgEnd =
                                                ImageOptions.parseColor(tag.border_color)
                                            val border =
                                                ImageOptions.parseColor(tag.border_color)
                                            val tagView = TagTextView(
                                                mContext,
                                                bgStart,
                                                bgEnd,
                                                border,
                                                tag.desc!!,
                                                sexIcon
                                            )
                                            tagLy.addView(tagView, params)
                                        }
                                        "distance" -> {
                                            // The distance tag is left out on the current
                                            // account's own row.
                                            if (AccountManager.getUid() != data.uid) {
                                                val bgStart = ImageOptions.parseColor(tag.font_color)
                                                val bgEnd = ImageOptions.parseColor(tag.border_color)
                                                val border = ImageOptions.parseColor(tag.border_color)
                                                val tagView = TagTextView(
                                                    mContext,
                                                    bgStart,
                                                    bgEnd,
                                                    border,
                                                    tag.desc!!,
                                                    R.drawable.ic_distance
                                                )
                                                tagLy.addView(tagView, params)
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                            }
                        }
                }
            }
            // Registering both children on every bind is what sends their taps to onItemChildClick
            // in the dialog.
            helper.addOnClickListener(R.id.user_info_layout)
            helper.addOnClickListener(R.id.checkView)
        }
    }

    /**
     * 更新上麦按钮
     * @param selectCount 选中人数
     */
    @SuppressLint("SetTextI18n")
    fun updateApproveButton(selectCount: Int) {
        // Only the text and background change here; the text color stays as showWaitList set it.
        if (selectCount > 0) {
            mBinding.tvAction.text = "上麦($selectCount)"
            mBinding.tvAction.setBackgroundResource(R.drawable.bg_ff6e8c_ff285c_50dp_bg)
        } else {
            mBinding.tvAction.text = "上麦(0)"
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_edit_bg_50dp)
        }
    }

    // Also wires the action button, whose meaning depends on isUpperStatus: approve the checked
    // users, or cancel the current user's queue place.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogWaitSeatListBinding.inflate(inflater, container, false)
        mBinding.closeView.setOnClickListener { dismiss() }
        mBinding.tvAction.setOnClickListener {
            if (isUpperStatus) {
                // An empty list returns before dismiss below is reached.
                if (getDataList().isEmpty()) {
                    return@setOnClickListener
                }
                // Shows a toast and leaves the dialog open when no one has been checked.
                if (mSelectedList.isEmpty()) {
                    ImageOptions.showToast(this@LantaRenWaitSeatListDialog, "请选择数据")
                    return@setOnClickListener
                }
                // Sends the room, the uids in mSelectedList and the seat id; on success any
                // err_message is shown as a toast and operate_list, when present, goes to
                // approveSeatApplyListener.
                mPresenter.approveSeatApply(roomId, mSelectedList, seatId, object : NetCallback<VoiceSeatApproveWrapper>() {
                    override fun onSuccess(data: VoiceSeatApproveWrapper?) {
                        super.onSuccess(data)
                        if (data != null) {
                            data.err_message?.let { message ->
                                ImageOptions.showToast(this@LantaRenWaitSeatListDialog, message)
                            }
                            data.operate_list?.let {
                                approveSeatApplyListener(it)
                            }
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ImageOptions.showToast(
                            this@LantaRenWaitSeatListDialog,
                            e?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
                        )
                    }
                })
            } else {
                // Only the room id is sent, and cancelMySeatApplyListener runs only when the
                // request succeeds.
                mPresenter.cancelSeatApply(roomId, object : NetCallback<String>() {
                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        cancelMySeatApplyListener.invoke()
                        ImageOptions.showToast(this@LantaRenWaitSeatListDialog, "取消排麦成功")
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        ImageOptions.showToast(
                            this@LantaRenWaitSeatListDialog,
                            e?.message ?: MainApplication.getAppContext().getString(R.string.net_error)
                        )
                    }
                })
            }
            // Dismisses right after the request is sent, so the callbacks above run after the
            // dialog is gone.
            dismiss()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the same close action as onCreateView does.
        mBinding.closeView.setOnClickListener { dismiss() }
        // Also called from onCreate, so the same value is applied again once the view exists.
        isCancelable = true
        // Starts the first load once the views exist, since showWaitList and the rows need
        // mBinding.
        refreshData()
    }

    // Returns false to the base list dialog.
    override fun enableRefresh(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    fun showWaitList(data: VoiceSeatWaitListWrapper) {
        // Resets the button to the zero-count state (with full-width parentheses) and the grey
        // text, and sets the title and empty text for approving; the other branch sets them for
        // cancelling.
        if (isUpperStatus) {
            mBinding.tvAction.setBackgroundResource(R.drawable.shape_edit_bg_50dp)
            mBinding.tvAction.text = "上麦（0）"
            mBinding.tvAction.setTextColor(ImageOptions.getColor(R.color.color_98A1B3))
            mBinding.tvTitle.text = "上麦申请："
            mBinding.emptyView.setEmptyText("当前暂无人申请")
        } else {
            mBinding.tvAction.setBackgroundResource(R.drawable.bg_dc4c2c_f45330_50dp_bg)
            mBinding.tvAction.text = "取消排麦"
            mBinding.tvAction.setTextColor(ImageOptions.getColor(R.color.color_FFFFFF))
            mBinding.tvTitle.text = "当前排麦："
            mBinding.emptyView.setEmptyText("当前暂无人排麦")
        }
        val builder = SpanBuilder()
        // Shows the queue size followed by 人, for example 5人.
        builder.append(data.queue_size.toString())
        builder.append("人")
        mBinding.tvWaitCount.text = builder.build()
        // Only a non-null empty list counts as empty here; a null content falls through to the
        // filled branch.
        if (data.content?.isEmpty() == true) {
            mBinding.emptyView.showEmpty()
            val layoutParams = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = halfScreenHeight
            mBinding.csContent.layoutParams = layoutParams
        } else {
            mBinding.emptyView.hideEmpty()
            // 列表高度在半屏与最大高度之间
            mBinding.rvList.post {
                val margin = dp15 + mBinding.tvTitle.height
                val total = margin + mBinding.rvList.height
                val layoutParams = mBinding.csContent.layoutParams as ConstraintLayout.LayoutParams
                when {
                    maxHeight < total -> {
                        layoutParams.height = maxHeight
                    }
                    total > halfScreenHeight -> {
                        layoutParams.height = total
                    }
                    else -> {
                        layoutParams.height = halfScreenHeight
                    }
                }
                mBinding.csContent.layoutParams = layoutParams
            }
        }
    }

    override fun loadData(refresh: Boolean, page: Int, loadMore: Boolean) {
        mPresenter.getWaitSeatList(page, roomId, object : NetCallback<VoiceSeatWaitListWrapper>() {
            override fun onSuccess(t: VoiceSeatWaitListWrapper) {
                super.onSuccess(t)
                // Only the first page sets up the title, button and height; later pages just add
                // rows.
                if (page == 1) {
                    showWaitList(t)
                }
                // Set before onDataLoaded, so rows bound from this page already know whether the
                // last page has arrived.
                mIsLastPage = !t.has_next
                this@LantaRenWaitSeatListDialog.onDataLoaded(t.content, refresh, t.has_next)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // On any failed page the sheet is also redrawn from a wrapper built around an
                // empty list, so content is empty and the empty view shows at half-screen height.
                onLoadFailed()
                val data = ArrayList<VoiceSeatWaitUser>()
                showWaitList(
                    VoiceSeatWaitListWrapper(
                        false,
                        0,
                        "",
                        data
                    )
                )
            }
        })
    }
}
