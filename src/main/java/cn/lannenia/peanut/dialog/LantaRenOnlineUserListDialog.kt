/*
 * Shows a bottom-docked list of a room's users in one of two modes, either a monthly contribution
 * ranking or a paged list of online users that can be invited to a seat. loadData picks the mode
 * from showRank, calls WaitUserApi, then updateTitleAndHeight sets the title, empty text and
 * content height before setData hands the rows to the base list dialog. The inner adapter reads
 * the dialog's showRank, canInvite and isLastPage fields while binding, so those fields must be
 * set before rows are bound. Row clicks end in onItemChildClick, which either sends an invite and
 * reports it through inviteAction or passes the user on through ChatHelper or userSelectCallback.
 */
package cn.lannenia.peanut.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenOnlineUserWrapper
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.view.TagTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.network.ApiCallback
import common.net.error.ApiError
import app.core.main.util.ViewUtils
import app.core.main.account.AccountManager
import app.ui.binding.DialogVoiceRoomOnlineUserBinding
import app.core.main.dialog.BaseListDialog
import app.core.main.repository.voiceroom.WaitUserApi
import app.core.main.chat.ChatHelper
import shared.media.image.ImageLoader

/**
 * The list is driven by BaseListDialog, which calls createAdapter and loadData and owns the data
 * list that rows and clicks index into.
 */
class LantaRenOnlineUserListDialog : BaseListDialog<VoiceSeatWaitUser, DefaultViewHolder>() {

    /**
     * Inner class, so convert can read the dialog's mode flags and the base dialog's mAdapter
     * directly.
     */
    inner class LantaRenOnlineUserAdapter internal constructor() : BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_voice_room_online_user) {
        /**
         * Each row is fully rebound here: rank or invite column first, then avatar, nick and a
         * rebuilt tag strip, and the click ids are registered even when item is null.
         */
        @SuppressLint("SetTextI18n")
        public override fun convert(holder: DefaultViewHolder, item: VoiceSeatWaitUser?) {
            val img_user_header = holder.getView<NetImageView>(R.id.img_user_header)
            val text_user_name = holder.getView<TextView>(R.id.text_user_name)
            val cl_tag = holder.getView<LinearLayout>(R.id.cl_tag)
            item?.let {
                // Rank mode hides the invite button, and when the final page is loaded the last
                // row gets 70dp of bottom padding, while every other row is reset to zero so
                // recycled views don't keep it.
                if (showRank) {
                    if (isLastPage) {
                        // The last data row sits after any header views, so with 10 items and no
                        // header the row at position 9 gets the padding.
                        if (holder.adapterPosition == data.size - 1 + mAdapter.headerLayoutCount) {
                            holder.itemView.setPadding(0, 0, 0, ViewUtils.dp(70))
                        } else {
                            holder.itemView.setPadding(0, 0, 0, 0)
                        }
                    } else {
                        holder.itemView.setPadding(0, 0, 0, 0)
                    }
                    // The rank number is the adapter position plus one, so position 0 reads "1".
                    holder.setVisible(R.id.text_ranking, true)
                        .setText(R.id.text_ranking, (holder.adapterPosition + 1).toString())
                        .setGone(R.id.text_select_user_info, false)
                    // Positions 0 to 2 get their own color and medal image, and every later
                    // position gets one shared color with the medal hidden.
                    when (holder.adapterPosition) {
                        0 -> {
                            holder.setTextColor(R.id.text_ranking, ViewUtils.color(R.color.yellow_ffab3c))
                                .setVisible(R.id.img_ranking, true)
                                .setImageResource(R.id.img_ranking, R.drawable.ic_ranking_one_no_crown)
                        }
                        1 -> {
                            holder.setTextColor(R.id.text_ranking, ViewUtils.color(R.color.red_d9))
                                .setVisible(R.id.img_ranking, true)
                                .setImageResource(R.id.img_ranking, R.drawable.ic_ranking_two_no_crown)
                        }
                        2 -> {
                            holder.setTextColor(R.id.text_ranking, ViewUtils.color(R.color.blue_699efc))
                                .setVisible(R.id.img_ranking, true)
                                .setImageResource(R.id.img_ranking, R.drawable.ic_ranking_three_no_crown)
                        }
                        else -> {
                            holder.setTextColor(R.id.text_ranking, ViewUtils.color(R.color.blue_4f))
                                .setGone(R.id.img_ranking, false)
                        }
                    }
                } else {
                    // List mode never shows a rank, and the invite button appears only when
                    // inviting is allowed and the row is not the signed-in user.
                    holder.setGone(R.id.text_ranking, false)
                    if (canInvite) {
                        if (AccountManager.getUid() == item.uid) {
                            holder.setGone(R.id.text_select_user_info, false)
                        } else {
                            holder.setVisible(R.id.text_select_user_info, true)
                                .setText(
                                    R.id.text_select_user_info,
                                    if (item.select) "已邀请" else "邀请上麦"
                                )
                        }
                    } else {
                        holder.setGone(R.id.text_select_user_info, false)
                        ViewUtils.showToastForCode(this@LantaRenOnlineUserListDialog, -2121, 13)
                    }
                }
                ImageLoader.instance().display(
                    mContext,
                    img_user_header,
                    ViewUtils.toImageUrl(item.avatar),
                    ViewUtils.defaultAvatarOptions()
                )
                text_user_name.text = item.nick
                // Tags are rebuilt from scratch on every bind because the strip view is recycled
                // between rows.
                cl_tag.removeAllViews()
                // All text tags in this row share this one params object with a 5dp right margin,
                // and image tags build their own.
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, 0, ViewUtils.dp(5), 0)
                // Tags with a blank desc are dropped first, which is why the later desc!! calls
                // can't hit null.
                item.tags?.filter { !it.desc.isNullOrBlank() }?.forEach { bean ->
                    if (!bean.image_url.isNullOrBlank()) {
                        val imageView = NetImageView(mContext)
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        val params = LinearLayout.LayoutParams(
                            ViewUtils.dp(40),
                            ViewUtils.dp(16)
                        )
                        params.setMargins(0, 0, ViewUtils.dp(5), 0)
                        cl_tag.addView(imageView, params)
                        ImageLoader.instance().display(
                            mContext,
                            imageView,
                            bean.image_url,
                            ViewUtils.defaultImageOptions()
                        )
                    } else if (bean.ext.isNullOrBlank()) {
                        // With no ext, the tag is plain text, and border_color is passed for both
                        // color slots after font_color.
                        val tagTextView = TagTextView(
                            mContext,
                            ViewUtils.parseColor(bean.font_color),
                            ViewUtils.parseColor(bean.border_color),
                            ViewUtils.parseColor(bean.border_color),
                            bean.desc!!
                        )
                        cl_tag.addView(tagTextView, layoutParams)
                    } else {
                        // A non-blank ext selects an icon: sex 0 gets the girl icon and any other
                        // value the boy icon, address gets a location icon, distance gets a
                        // distance icon, and any other ext adds nothing.
                        when (bean.ext) {
                            "sex" -> {
                                val tagTextView = TagTextView(
                                    mContext,
                                    ViewUtils.parseColor(bean.font_color),
                                    ViewUtils.parseColor(bean.border_color),
                                    ViewUtils.parseColor(bean.border_color),
                                    bean.desc!!,
                                    if (item.sex == 0) R.drawable.ic_girl_tag else R.drawable.ic_boy_tag
                                )
                                cl_tag.addView(tagTextView, layoutParams)
                            }
                            "address" -> {
                                val tagTextView = TagTextView(
                                    mContext,
                                    ViewUtils.parseColor(bean.font_color),
                                    ViewUtils.parseColor(bean.border_color),
                                    ViewUtils.parseColor(bean.border_color),
                                    bean.desc!!,
                                    R.drawable.ic_location_icon
                                )
                                cl_tag.addView(tagTextView, layoutParams)
                            }
                            "distance" -> {
                                // The distance tag is skipped on the signed-in user's own row.
                                if (AccountManager.getUid() != item.uid) {
                                    val tagTextView = TagTextView(
                                        mContext,
                                        ViewUtils.parseColor(bean.font_color),
                                        ViewUtils.parseColor(bean.border_color),
                                        ViewUtils.parseColor(bean.border_color),
                                        bean.desc!!,
                                        R.drawable.ic_distance_icon
                                    )
                                    cl_tag.addView(tagTextView, layoutParams)
                                }
                            }
                            else -> Unit
                        }
                    }

                }
            }

            // Both ids are routed to onItemChildClick.
            holder.addOnClickListener(R.id.cl_avatar, R.id.text_select_user_info)
        }

        /**
         * Partial rebind for notifyItemChanged with a payload, which changes only the invite label
         * and leaves the rest of the row as bound.
         */
        @SuppressLint("SetTextI18n")
        public override fun convertPayloads(
            holder: DefaultViewHolder,
            item: VoiceSeatWaitUser?,
            payloads: List<Any>
        ) {
            super.convertPayloads(holder, item, payloads)
            for (payload in payloads) {
                // Only the "REFRESH_SELECT" payload, sent after an invite succeeds, is handled,
                // and it always sets the invited label without reading item.select.
                if (payload == "REFRESH_SELECT") {
                    if (item != null) {
                        holder.setText(R.id.text_select_user_info, "已邀请")
                    }
                }
            }
        }

    }

    /**
     * roomId and roomUid are passed to every WaitUserApi call, and roomUid alone identifies the
     * room for the ranking.
     */
    private var roomId = 0L
    private var roomUid = 0L
    /**
     * canInvite is sent with the online-user request and decides whether rows show an invite
     * button, and showRank switches the whole dialog to ranking mode.
     */
    private var canInvite = false
    private var showRank = false
    /**
     * Emptied by clearCache when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Called with the invited user's accid and a completion block, and the block marks the row as
     * invited and refreshes its label.
     */
    private var inviteAction: ((accid: String, action: () -> Unit) -> Unit)? = null
    /**
     * Receives the tapped user, or null when the send-gift button in rank mode is pressed.
     */
    private var userSelectCallback: ((LantaRenUser?) -> Unit)? = null
    private lateinit var binding: DialogVoiceRoomOnlineUserBinding
    /**
     * requireContext throws if the dialog is not attached, so the first access must happen while
     * it is attached.
     */
    private val apiLazy: Lazy<WaitUserApi> = lazy { WaitUserApi(requireContext()) }
    private val adapterLazy: Lazy<LantaRenOnlineUserAdapter> = lazy { LantaRenOnlineUserAdapter() }

    /**
     * Lower and upper bounds, in pixels, that updateTitleAndHeight applies to the content height.
     */
    private var minHeight = 0
    private var maxHeight = 0
    /**
     * True once the loaded data has no next page, and convert reads it to pad the last ranked row.
     */
    private var isLastPage = false
    /**
     * Returns the one lazily created adapter, so createAdapter and getOnlineUserAdapter hand out
     * the same instance.
     */
    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return getOnlineUserAdapter()
    }

    /**
     * Sizing is applied in onStart, once the dialog window exists: full width, wrapped height,
     * docked to the bottom of the screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attributes: WindowManager.LayoutParams? = window.attributes
                if (attributes != null) {
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                if (attributes != null) {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                if (attributes != null) {
                    attributes.gravity = Gravity.BOTTOM
                }
                // Assigning the attributes back is what makes the window apply the changed values.
                window.attributes = attributes
            }
        }
    }

    /**
     * Handles the invite button and the avatar area registered in convert.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        // position indexes the base dialog's data list directly.
        val item = getDataList()[position]
        when (view.id) {
            R.id.text_select_user_info -> {
                // An already invited user is ignored, so repeated taps don't send a second
                // request.
                if (!item.select) {
                    getWaitUserApi().inviteUser(roomId, item.uid, roomUid, object :
                        ApiCallback<String>() {
                        override fun onSuccess(t: String?) {
                            super.onSuccess(t)
                            // On success the dialog closes and inviteAction takes over, but only
                            // when the user has an accid, and nothing happens otherwise.
                            if (item.accid != null) {
                                dismiss()
                                inviteAction?.invoke(item.accid!!) {
                                    ViewUtils.showToast(this@LantaRenOnlineUserListDialog, "邀请成功")
                                    // select is flipped only when inviteAction runs this block,
                                    // and the payload makes convertPayloads change just the label.
                                    item.select = !item.select
                                    notifyItemChanged(position, "REFRESH_SELECT")
                                }
                            }
                        }

                        override fun onError(error: ApiError?) {
                            super.onError(error)
                            // Falls back to the generic network error string when the error or its
                            // message is null.
                            val msg = error?.message ?: getString(
                                R.string.net_error
                            )
                            ViewUtils.showToast(this@LantaRenOnlineUserListDialog, msg)
                        }
                    })
                }
            }

            // Tapping one's own avatar always opens a chat by uid, and other users without an
            // accid open a chat only when uid is positive.
            R.id.cl_avatar -> {
                if (AccountManager.getUid() == item.uid) {
                    ChatHelper.openChat(item.uid)
                    dismiss()
                } else {
                    if (item.accid.isNullOrBlank()) {
                        if (item.uid > 0) {
                            ChatHelper.openChat(item.uid)
                            dismiss()
                        }

                    } else {
                        dismiss()
                        // Other users with an accid are handed to userSelectCallback, with an
                        // empty string for the fifth LantaRenUser field.
                        this.userSelectCallback?.invoke(
                            LantaRenUser(
                                item.uid,
                                item.accid,
                                item.nick,
                                item.avatar,
                                "",
                                item.sex
                            )
                        )
                    }
                }
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before the dialog is built, so the frameless
        // style and its theme take effect.
        setStyle(STYLE_NO_FRAME, R.style.radius_bottom_sheet_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVoiceRoomOnlineUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener { dismiss() }

        // Refresh is enabled before refreshData is asked to load, and binding is already inflated
        // at this point for the load callbacks that use it.
        setRefreshEnabled(true)
        refreshData()
    }

    /**
     * Called from the load callbacks, in rank mode on every load and in list mode on page 1 and on
     * errors.
     */
    @SuppressLint("SetTextI18n")
    fun updateTitleAndHeight(currentOnlineCount: Int, listIsEmpty: Boolean) {
        if (showRank) {
            binding.tvTitle.text = "贡献榜"
            binding.tvSendGift.visibility = View.VISIBLE
            binding.tvSendGift.setOnClickListener {
                dismiss()
                userSelectCallback?.invoke(null)
            }
            binding.stateView.setEmptyText("当前暂无人上榜")
        } else {
            binding.tvSendGift.visibility = View.GONE
            // The count is added only when positive, so 12 gives "在线的人（12）" and 0 gives the bare
            // title.
            binding.tvTitle.text =
                "在线的人" + if (currentOnlineCount > 0) "（$currentOnlineCount）" else ""
            binding.stateView.setEmptyText("当前暂无观众")
        }
        if (listIsEmpty) {
            binding.stateView.showEmpty()
            // The height is written into the current params object, and assigning it back asks the
            // view to lay out again at minHeight.
            val params = binding.clContent.layoutParams as FrameLayout.LayoutParams
            binding.clContent.layoutParams.height = minHeight
            binding.clContent.layoutParams = params
        } else {
            binding.stateView.showList()
            // Posted so that the title and list have been measured before their heights are read.
            binding.rvList.post {
                // After layout, fit the content height between minHeight and maxHeight
                val contentHeight =
                    binding.tvTitle.height + ViewUtils.dp(15) + binding.rvList.height
                val params = binding.clContent.layoutParams as FrameLayout.LayoutParams
                // The content height is clamped to the range. For example, a 50px title, dp(15) of
                // 45px and an 800px list give 895, which stays 895 when maxHeight is 1200 and
                // minHeight is 600, but becomes 1000 when minHeight is 1000.
                if (maxHeight < contentHeight) {
                    params.height = maxHeight
                } else {
                    if (contentHeight > minHeight) {
                        params.height = contentHeight
                    } else {
                        params.height = minHeight
                    }
                }

                binding.clContent.layoutParams = params
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * In rank mode page and loadMore are ignored and a single fixed monthly wealth ranking is
     * requested.
     */
    override fun loadData(refresh: Boolean, page: Int, loadMore: Boolean) {
        if (this.showRank) {
            getWaitUserApi().getRank(roomUid, "MONTH", "WEALTH", 1, object :
                ApiCallback<List<VoiceSeatWaitUser>>() {
                override fun onSuccess(users: List<VoiceSeatWaitUser>) {
                    super.onSuccess(users)
                    updateTitleAndHeight(0, users.isEmpty())
                    // The ranking is one page, so it is marked last and setData is told there is
                    // no more, with isLastPage set first so rows bound by setData already see it.
                    isLastPage = true
                    setData(users, refresh, false)
                }

                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showError()
                    updateTitleAndHeight(0, true)
                }
            })
        } else {
            // Online users are paged, and only page 1 updates the title count and height.
            getWaitUserApi().getOnlineUsers(page, roomId, roomUid, canInvite, object :
                ApiCallback<LantaRenOnlineUserWrapper>() {
                override fun onSuccess(lantaRenOnlineUserWrapper: LantaRenOnlineUserWrapper) {
                    super.onSuccess(lantaRenOnlineUserWrapper)
                    if (page == 1) {
                        updateTitleAndHeight(
                            lantaRenOnlineUserWrapper.online_user_cnt,
                            lantaRenOnlineUserWrapper.content.isNullOrEmpty()
                        )
                    }
                    // isLastPage is set from has_next before setData binds the new rows.
                    isLastPage = !lantaRenOnlineUserWrapper.has_next
                    setData(
                        lantaRenOnlineUserWrapper.content,
                        refresh,
                        lantaRenOnlineUserWrapper.has_next
                    )
                }

                // Both branches handle errors the same way, with the error state followed by an
                // empty-state layout at minHeight.
                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showError()
                    updateTitleAndHeight(0, true)
                }
            })
        }
    }

    /**
     * Does nothing when viewCache is null.
     */
    fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Returns the lazily created API, the same instance for the dialog's lifetime.
     */
    fun getWaitUserApi(): WaitUserApi {
        // The api is created on first access (the dialog must be attached then).
        return apiLazy.value
    }

    /**
     * Returns the lazily created adapter, which createAdapter also uses.
     */
    fun getOnlineUserAdapter(): LantaRenOnlineUserAdapter {
        // Created on first access, as getWaitUserApi's api.
        return adapterLazy.value
    }

    companion object
}
