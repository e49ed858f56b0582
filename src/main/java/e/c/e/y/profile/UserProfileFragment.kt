/*
 * Shows a user's profile screen, either the signed-in user's own or someone else's. It reads the
 * target uid from the arguments and compares it with the session uid to choose which controls to
 * show. It then fetches the profile and binds it into these parts: header, media banner, info
 * rows, live-room entry, game stats, contract wall and gift wall. requestUserProfile stores the
 * result in userProfile, and refreshProfile hands it to bindProfile, which event handlers also
 * re-run. EventBus subscriptions live from onViewCreated to onDestroyView and keep follow state,
 * gift counts and own-profile data in step with other screens. Sending a gift updates the local
 * item, then posts a GiftSentEvent tagged with this class, so this fragment's own handler skips
 * it.
 */
package e.c.e.y.profile

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.MediaBean
import cn.lannenia.peanut.bean.TurtleStatistics
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.ReportDialog
import cn.lannenia.peanut.module.user.profile.adapter.ContractWallAdapter
import cn.lannenia.peanut.my.GiftShowAdapter

import com.netease.nimlib.sdk.RequestCallback

import app.base.mvp.BaseFragment
import app.base.request.RequestHelper
import app.ui.common.BannerClickListener
import app.core.common.ScreenUtils
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import common.net.callback.ResultCallback
import common.net.error.ApiError
import lib.core.common.span.SpannableBuilder
import app.common.track.EventTracker
import lib.core.common.time.TimeUtils
import app.core.common.toast.ToastUtil
import im.chat.panel.BlacklistManager
import app.core.main.account.UserSession
import app.api.ApiConfigure
import app.core.main.api.RequestParams
import app.ui.binding.ProfileBinding2
import app.ui.binding.TitleValueBinding
import app.ui.binding.LiveRoomBinding
import app.dialog.ConfirmDialog
import app.dialog.DefaultDialogListener
import app.dialog.InsufficientBalanceDialog
import app.dialog.NoopDialogListener
import app.dialog.SimpleDialog
import event.FollowEvent
import event.GiftSentEvent
import event.GiftWallCountEvent
import event.RelationRefreshEvent
import event.UnFollowEvent
import event.UserInfoRefreshEvent
import app.core.main.feature.gift.WalletGiftSender
import app.lantaren.join.LantaRenJoiner
import deeplink.route.RouteNavigator
import app.ui.util.createDividerDecoration
import app.ui.util.createEmptyOptions
import app.ui.util.getResColor
import app.ui.util.observeFollowState
import app.ui.util.renderUserTags
import app.ui.util.showConfirmDialog
import app.ui.util.showErrorToast
import app.image.ImageLoader2
import com.base.router.helper.ArgsHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.HashMap

/**
 * 用户资料 Fragment
 *
 * - 标题栏 + 用户信息 + 直播间入口 + 游戏战绩 + 合约墙 + 礼物墙
 */
@SuppressLint("InflateParams")
class UserProfileFragment : BaseFragment() {

    /**
     * Profile owner's uid, read from the "uid" argument in onCreate; it is 0 when there are no
     * arguments. Requests, blacklist calls, reports, gift sending and wall routes all use it.
     */
    private var targetUid: Long = 0L
    /**
     * Set in onCreate by comparing targetUid with the session uid, then recomputed in bindProfile
     * from the returned user_info. It chooses the title-bar controls and bottom bar, and it blocks
     * gift sending on one's own profile.
     */
    private var isSelf: Boolean = true
    /**
     * Last profile returned by the server; null until the first request succeeds. Follow handlers
     * change its relation in place rather than refetching.
     */
    private var userProfile: UserProfileBean? = null
    private var cache: HashMap<*, *>? = null

    /**
     * Inflated with the fragment's layoutInflater on first access; onCreateView returns its root,
     * and every view reference in this class goes through it.
     */
    private val viewBinding by lazy { ProfileBinding2.inflate(layoutInflater) }
    /**
     * Request code handed to openContractWall by both contract-wall entry points.
     */
    private val requestCode = 1000
    /**
     * Starts with an empty list; bindGiftWall fills it with setNewData once the profile arrives.
     */
    private val giftAdapter: GiftShowAdapter by lazy {
        GiftShowAdapter(ArrayList<GiftItemBean>(), false, 0, false)
    }
    private val contractAdapter: ContractWallAdapter by lazy {
        ContractWallAdapter(ArrayList())
    }

    /**
     * Bottom sheet with report, blacklist toggle and dismiss items. Being lazy, it is built on the
     * first show, so the blacklist check below runs once and later shows reuse whichever toggle
     * item was chosen then.
     */
    private val blacklistDialog by lazy {
        BottomDialog(context).apply {
            addItem("", null, View.OnClickListener {
                reportUser()
            })

            // Already blacklisted: the item removes the uid from the blacklist and shows a toast
            // only on success; failure and exception callbacks do nothing.
            if (BlacklistManager.isInBlackList(targetUid.toString())) {
                addItem("", View.OnClickListener {
                    BlacklistManager.removeFromBlackList(targetUid.toString(), object : RequestCallback<Void> {
                        override fun onSuccess(param: Void?) {
                            ToastUtil.showToast("")
                        }

                        override fun onFailed(code: Int) {
                        }

                        override fun onException(exception: Throwable) {
                        }
                    })
                })
            } else {
                // Not blacklisted: a confirmation dialog appears first. On confirm the uid is
                // blacklisted, its recent contact and chat history are deleted, and the hosting
                // activity is closed.
                addItem("", View.OnClickListener {
                    val dlg = SimpleDialog(context!!)
                    dlg.setTitleText("是否将对方拉黑？")
                    dlg.setMessageText("拉黑后，该用户将不会出现你的聊天列表，且聊天记录将被清空")
                    dlg.setCancelText("")
                    dlg.setConfirmText("")
                    dlg.setListener(object : DefaultDialogListener() {
                        override fun onConfirmed() {
                            BlacklistManager.addToBlackList(targetUid.toString())
                            BlacklistManager.deleteRecentContact(targetUid.toString())
                            BlacklistManager.clearChatHistory(targetUid.toString())
                            activity?.finish()
                        }
                    })
                    dlg.show()
                })
            }
            // Last item only dismisses the sheet.
            addItem("", true, View.OnClickListener {
                dismiss()
            })
        }
    }

    /**
     * Copies the new received count onto every adapter item with the same gift id and refreshes
     * that row; index follows the adapter position because the loop walks data directly. Events
     * posted by this class are skipped, since sendGift has already incremented its own item and
     * refreshed the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftSentEvent) {
        if (event.source != UserProfileFragment::class.java) {
            val data = giftAdapter.data
            var index = 0
            for (gift in data) {
                if (gift.id == event.gift.id) {
                    gift.receive_gift_num = event.gift.receive_gift_num
                    giftAdapter.notifyItemChanged(index)
                }
                index++
            }
        }
    }

    /**
     * Only successful unfollows of the uid shown here clear attention and reset the button; events
     * for other users or failed attempts change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: UnFollowEvent) {
        if (unFollow.success) {
            userProfile?.user_info?.let {
                if (it.uid == unFollow.uid) {
                    userProfile!!.relation?.attention = false
                    updateFollowButton(false)
                }
            }
        }
    }

    /**
     * Unlike the unfollow handler there is no success flag, so any follow event for the shown uid
     * marks the relation as followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: FollowEvent) {
        userProfile?.user_info?.let {
            if (it.uid == follow.uid) {
                userProfile!!.relation?.attention = true
                updateFollowButton(true)
            }
        }
    }

    /**
     * Acts only on one's own profile and only after a profile has loaded: it swaps in the
     * session's user info and rebinds the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndRefreshUserInfo(event: UserInfoRefreshEvent) {
        if (isSelf) {
            userProfile?.let {
                it.user_info = UserSession.getUserInfo()
                bindProfile(it)
            }
        }
    }

    /**
     * Rewrites the gift-wall counter from the event: a positive count goes through
     * SpannableBuilder with a resource color, while zero or below is plain text. The total comes
     * from the loaded profile, or 0 when none is loaded. Example: count 3 and total 20 show 3, a
     * slash, then 20.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftWallCountEvent) {
        viewBinding.tvGiftWallCount.text = if (event.count > 0) {
            SpannableBuilder().apply {
                append("")
                append("${event.count}")
                setForegroundColor(getResColor(R.color.login_dialog_message))
                append("/${userProfile?.gift_wall?.total_gift_kind_cnt ?: 0})")
            }.create()
        } else {
            "${event.count}/${userProfile?.gift_wall?.total_gift_kind_cnt ?: 0})"
        }
    }

    /**
     * Any relation refresh refetches the full profile rather than patching fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: RelationRefreshEvent) {
        requestUserProfile()
    }

    /**
     * Pairs with the register call in onViewCreated, so the handlers receive events only while the
     * view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        clearCache()
    }

    /**
     * Returns 0 because the view comes from the binding in onCreateView instead of a layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetUid = arguments?.getLong("uid") ?: 0L
        // First guess at self-view; bindProfile overwrites it once server data arrives.
        isSelf = targetUid == UserSession.getUid()
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
        context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lazily inflated binding root becomes the fragment's view.
        return viewBinding.rootView
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // Sizes the title bar's status-bar spacer to the system status bar height so content
        // starts below it.
        viewBinding.titleBar.viewStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        viewBinding.titleBar.rootView.setBackgroundResource(R.drawable.bg_profile_title_bar)
        viewBinding.titleBar.btnBack.setButtonType(3)
        viewBinding.titleBar.btnBack.setOnClickListener { activity?.finish() }
        // Opens the single-chat route with the target's nickname, avatar, IM account id, uid and
        // whether the session IM token is empty. Before the profile loads nothing opens, but the
        // click is still tracked.
        viewBinding.chatFl.setOnClickListener {
            userProfile?.user_info?.let {
                RouteNavigator.navigateTo(
                    "/chat/single",
                    ArgsHelper.buildChatArgs(
                        it.nick_name,
                        it.avatar,
                        it.im_account.accid,
                        it.uid,
                        TextUtils.isEmpty(UserSession.getImToken())
                    )
                )
            }
            //Click to communicate
            EventTracker.trackClick(context, -102, 24)
        }
        // With no relation data the user counts as not followed, so the tap follows at once. When
        // already followed, a confirmation dialog appears and the unfollow runs from its onCancel
        // callback.
        viewBinding.followFl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                userProfile?.let { bean ->
                    bean.user_info?.let { userInfo ->
                        var isFollow = false
                        bean.relation?.let {
                            isFollow = it.attention
                        }
                        if (isFollow) {
                            showConfirmDialog(
                                context!!,
                                object : NoopDialogListener() {
                                    override fun onCancel() {
                                        toggleAttention(userInfo.uid, false, view)
                                    }
                                })
                        } else {
                            toggleAttention(userInfo.uid, true, view)
                        }
                    }
                }
                //Click on follow
                EventTracker.trackClick(context, -101, 24)
            }
        })

        // Own profile: the more button and bottom bar are hidden and an edit-profile text button
        // is shown. Other users: the more button opens the blacklist sheet and the bottom bar is
        // shown.
        if (isSelf) {
            viewBinding.titleBar.btnMore.visibility = View.GONE
            viewBinding.titleBar.tvRightTitle.visibility = View.VISIBLE
            viewBinding.titleBar.tvRightTitle.text = getString(R.string.edit_profile)
            viewBinding.titleBar.tvRightTitle.setTextColor(Color.WHITE)
            viewBinding.titleBar.tvRightTitle.setOnClickListener {
                // Editing is allowed only when the session user's mystery value is 0 or less; any
                // positive value shows a toast instead.
                if (UserSession.getUserInfo().mystery <= 0) {
                    EventTracker.trackClick(context, -161, 6)
                    RouteNavigator.navigateTo("/me/info/edit", null)
                } else {
                    showToast(getString(R.string.mystery_cannot_edit))
                }
            }
            viewBinding.bottomCs.visibility = View.GONE
        } else {
            viewBinding.titleBar.btnMore.visibility = View.VISIBLE
            viewBinding.titleBar.btnMore.setButtonType(6)
            viewBinding.titleBar.tvRightTitle.visibility = View.GONE
            viewBinding.titleBar.btnMore.setOnClickListener { showBlacklistDialog() }
            viewBinding.bottomCs.visibility = View.VISIBLE
        }
        // First fetch, made after every listener is attached, so the loaded data lands in a fully
        // wired view.
        requestUserProfile()
    }

    @SuppressLint("")
    fun bindProfile(bean: UserProfileBean) {
        // Recomputed from server data; it becomes false when user_info is missing.
        isSelf = bean.user_info?.let { it.uid == UserSession.getUid() } ?: false
        // Sex value 0 is treated as male; the flag is only passed on to gift-wall routes.
        val isMale = bean.user_info?.let { it.sex == 0 } ?: false
        bean.user_info?.let { it.sex == UserSession.getSex() }

        // 关注按钮状态
        bean.relation?.let { updateFollowButton(it.attention) }

        //Live streaming room
        bean.voice_room?.let { live ->
            viewBinding.liveViewStub.setOnInflateListener { _, inflated ->
                val binding = LiveRoomBinding.bind(inflated)
                ImageLoader2.getInstance().loadImage(
                    context,
                    binding.liveCoverIv,
                    live.cover_img,
                    createEmptyOptions()
                )
                binding.liveRoomNameTv.text = getString(R.string.profile_live_room_name, live.room_name)
                inflated.setOnClickListener {
                    // Joins with the "profile" source and a BaseUser built from user_info; missing
                    // fields fall back to empty text or 0, and the completion callback does
                    // nothing.
                    LantaRenJoiner.confirmAndJoinRoom(
                        activity,
                        live.voice_room_id,
                        LantaRenJoiner.buildRoomArgs(
                            "profile",
                            user = BaseUser(
                                bean.user_info?.avatar ?: "",
                                bean.user_info?.uid ?: 0L,
                                bean.user_info?.nick_name ?: "",
                            )
                        ),
                        {}
                    )
                }
                // Spins the cover through 360 degrees every 6000 ms at constant speed, repeating
                // forever. setAutoCancel stops any earlier animator on the same target and
                // property when this one starts.
                val animator = ObjectAnimator.ofFloat(binding.liveCoverIv, "rotation", 0f, 360f)
                animator.setAutoCancel(true)
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.RESTART
                animator.interpolator = LinearInterpolator()
                animator.duration = 6000
                animator.start()
                // Cancels the endless animation when the cover leaves the window, so it does not
                // keep running for a view that is off screen.
                binding.liveCoverIv.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        animator.cancel()
                    }
                })
            }
            viewBinding.liveViewStub.visibility = View.VISIBLE
        }

        //race record
        bindGameStats(0, viewBinding.userInfoGameDescTxt, bean.turtle_statistics)
        bindGameStats(1, viewBinding.userInfoGameScoreTxt, bean.turtle_statistics)

        //Contract Wall
        updateContractWall(bean.contract_info)

        //Gift wall
        bean.gift_wall?.let {
            EventTracker.trackView(context, -251, 6)
            viewBinding.tvGiftWallCount.visibility = View.VISIBLE
            viewBinding.tvGiftWallCount.text = "${it.receive_gift_kind_cnt}/${it.total_gift_kind_cnt})"
            viewBinding.tvGiftWallCount.setOnClickListener {
                //Click on the gift wall
                EventTracker.trackClick(context, -105, 24)
                RouteNavigator.openGiftWall(targetUid, isMale)
            }

            it.gifts?.let { gifts ->
                viewBinding.tvGiftWall.visibility = View.VISIBLE
                bindGiftWall(gifts, isMale)
            }
        }

        //Rich media carousel，medias
        bean.user_info?.let { userInfo ->
            val list = userInfo.medias.takeIf {
                !it.isNullOrEmpty()
            } ?: listOf(MediaBean().apply {
                frame_url = userInfo.avatar
            })
            if (!isSelf) {
                EventTracker.trackView(context, -201, 10)
            }
            // The indicator is shown only for more than one item. Example: 3 media items give the
            // indicator string with 1 and 3. This method never hides it again.
            if (list.size > 1) {
                viewBinding.indicatorTv.visibility = View.VISIBLE
                viewBinding.indicatorTv.text = getString(R.string.profile_media_indicator, 1, list.size)
            }
            viewBinding.banner.setItemClickListener(
                object : BannerClickListener {
                    override fun onPhotoClick(position: Int) {
                        // Turns every banner item into a MediaItemBean, with a video url only for
                        // videos, and opens the viewer at the tapped position.
                        ArrayList<MediaItemBean>().let { mVideoIntro ->
                            list.forEach {
                                mVideoIntro.add(
                                    MediaItemBean(
                                        it.getPhotoUrl(),
                                        if (it.isVideo()) it.getVideoUrl() else "",
                                        it.resource_type
                                    )
                                )
                            }
                            if (!isSelf) {
                                //Click on media
                                EventTracker.trackClick(context, -201, 10)
                            }
                            RouteNavigator.navigateTo(
                                "/setting/media_viewer",
                                ArgsHelper.buildMediaArgs(mVideoIntro, position)
                            )
                        }
                    }
                })

            viewBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // ViewPager positions start at 0, hence the +1. Example: selecting position 2 of 5
                // formats the indicator with 3 and 5.
                override fun onPageSelected(position: Int) {
                    viewBinding.indicatorTv.text = getString(
                        R.string.profile_media_indicator,
                        position + 1,
                        list.size
                    )
                }
            })
            // Auto-play is turned off and the images are set before start.
            viewBinding.banner.setAutoPlay(false)
            viewBinding.banner.setImages(list)
            viewBinding.banner.start()

            // 头像、昵称、签名、基础信息
            viewBinding.avatarIv.setAvatar(
                userInfo.avatar,
                userInfo.avatar_dress
            )
            viewBinding.nickTv.text = userInfo.nick_name
            // A null or blank signature hides the signature row instead of showing an empty line.
            if (userInfo.signature.isNullOrBlank()) {
                viewBinding.tvSignature.visibility = View.GONE
            } else {
                viewBinding.tvSignature.text = "${userInfo.signature}"
                viewBinding.tvSignature.visibility = View.VISIBLE
            }

            // Only this first row clears infoLl before adding itself. Rebinding therefore replaces
            // the constellation, birthday and ID rows instead of adding duplicates, and the order
            // is kept as constellation, birthday, ID.
            TitleValueBinding.inflate(layoutInflater, viewBinding.infoLl, false)
                .apply {
                    viewBinding.infoLl.removeAllViews()
                    titleText.text = getString(R.string.constellation)
                    valueText.text = userInfo.constellation
                    viewBinding.infoLl.addView(getRoot())
                }
            TitleValueBinding.inflate(layoutInflater, viewBinding.infoLl, false)
                .apply {
                    titleText.text =
                        getString(R.string.birthday)
                    // The birthday string is parsed into a Date and re-shown as yyyy.MM.dd.
                    TimeUtils.string2Date(userInfo.birthday, "").let {
                        valueText.text =
                            TimeUtils.millis2String(it.time, "yyyy.MM.dd")
                    }
                    viewBinding.infoLl.addView(getRoot())
                }
            TitleValueBinding.inflate(layoutInflater, viewBinding.infoLl, false)
                .apply {
                    titleText.text =
                        ""
                    valueText.text =
                        userInfo.peanut_id
                    viewBinding.infoLl.addView(getRoot())
                }
        }

        // Tags are rendered from the whole bean rather than from user_info alone.
        renderUserTags(context!!, viewBinding.tagsView, bean)
    }

    /**
     * The viewBinding parameter hides the field of the same name, so inside this method it means
     * the target TextView. A type other than 0 or 1 leaves the text empty.
     */
    fun bindGameStats(type: Int, viewBinding: TextView, statistics: TurtleStatistics?) {
        viewBinding.text = SpannableBuilder().apply {
            if (type == 0) {
                append(getString(R.string.attend_today_game))
                append(if (statistics == null) "0" else statistics.game_times)
                setForegroundColor(context.resources.getColor(R.color.color_FF3F71))
                append(getString(R.string.total_mvp))
                append(if (statistics == null) "0" else statistics.mvp_times)
                setForegroundColor(context.resources.getColor(R.color.color_FF3F71))
                append(getString(R.string.person_time))
            } else if (type == 1) {
                append(getString(R.string.persude_today_game))
                append(if (statistics == null) "0" else statistics.host_times)
                setForegroundColor(context.resources.getColor(R.color.color_FF3F71))
                append(getString(R.string.total_cop_score))
                append(if (statistics == null) "0" else statistics.host_score)
                setForegroundColor(context.resources.getColor(R.color.color_FF3F71))
                append(getString(R.string.rmb_he))
            }
        }.create()

    }

    /**
     * Request user information
     */
    fun requestUserProfile() {
        //Calling the interface obtains user information
        val builder = RequestParams.RequestParamsBuilder()
        // Asks for user info to be included, sending the caller's uid and the target uid; the
        // builder is finished with the context.
        builder.put("need_user_info", 1)
        builder.put("uid", UserSession.getUid())
        builder.put("target_uid", targetUid)
        val params = builder.build(context)
        RequestHelper.request(
            this,
            ApiRequestBuilder.getInstance().get(
                ApiConfigure.USER_PROFILE,
                params,
                ClassTypeParser(UserProfileBean::class.java)
            )
            , object : ResultCallback<UserProfileBean>() {
                // Stores even a null bean; refreshProfile binds only when it is non-null.
                override fun onSuccess(bean: UserProfileBean?) {
                    super.onSuccess(bean)
                    userProfile = bean
                    refreshProfile()
                }

                // Any load error shows a toast and closes the activity, so the screen never stays
                // open without profile data.
                override fun onError(error: ApiError?) {
                    super.onError(error)
                    showErrorToast(error)
                    activity?.finish()
                }

            }
        )
    }


    /**
     * Refresh user information
     */
    fun refreshProfile() {
        //Refresh the page
        userProfile?.let {
            // Rebinds every section from the stored profile; nothing happens before a successful
            // load.
            bindProfile(it)
        }
    }


    fun showBlacklistDialog() {
        // First call builds the lazy sheet.
        blacklistDialog.show()
    }

    /**
     * Followed: "followed" text, no leading icon and the followed color. Not followed: "follow"
     * text with the add icon and the other color.
     */
    fun updateFollowButton(isFollow: Boolean) {
        viewBinding.followTv.text =
            getString(
                if (isFollow) R.string.followed else R.string.follow
            )
        viewBinding.followTv.setCompoundDrawablesWithIntrinsicBounds(
            if (isFollow) 0 else R.drawable.ic_profile_follow_add,
            0,
            0,
            0
        )
        viewBinding.followTv.setTextColor(
            ContextCompat.getColor(
                context!!,
                if (isFollow) R.color.text_followed else R.color.login_get_code_ready
            )
        )
    }

    /**
     * The first call attaches the adapter, a 12-unit divider and the click listeners; later calls
     * only replace the data. This keeps decorations and listeners from piling up when bindProfile
     * runs again.
     */
    fun updateContractWall(contractInfo: List<ContractInfoWrapper>?) {
        val list = when {
            contractInfo.isNullOrEmpty() -> listOf(ContractInfoWrapper(type = 1))
            else -> contractInfo
        }

        if (viewBinding.rvContractWall.adapter == null) {
            viewBinding.rvContractWall.adapter = contractAdapter
            viewBinding.rvContractWall.addItemDecoration(
                createDividerDecoration(
                    context!!,
                    12
                )
            )
            contractAdapter.setNewData(list)
            // Both an item tap and the contract-game label open the contract wall for targetUid
            // with requestCode.
            contractAdapter.setOnItemClickListener { _, _, _ ->
                RouteNavigator.openContractWall(activity, targetUid, requestCode)
            }
            viewBinding.tvContractGame.setOnClickListener {
                RouteNavigator.openContractWall(activity, targetUid, requestCode)
            }
        } else {
            contractAdapter.setNewData(list)
        }
    }

    /**
     * Gift wall display
     */
    fun bindGiftWall(gifts: List<GiftItemBean>, isMale: Boolean) {
        // Same first-call setup pattern as the contract wall: nested scrolling is off, the grid
        // has 4 columns and a 12-unit divider, and the prefetch count equals the gift count. Later
        // calls only swap the data.
        if (viewBinding.rvGiftWall.adapter == null) {
            viewBinding.rvGiftWall.isNestedScrollingEnabled = false

            val gridLayoutManager = GridLayoutManager(context, 4).apply {
                setInitialPrefetchItemCount(gifts.size)
            }
            viewBinding.rvGiftWall.layoutManager = gridLayoutManager
            viewBinding.rvGiftWall.addItemDecoration(
                createDividerDecoration(
                    context!!,
                    12
                )
            )

            giftAdapter.setNewData(gifts)
            viewBinding.rvGiftWall.adapter = giftAdapter
            // The send button opens the full gift wall. The manage item opens a confirmation
            // dialog for the tapped gift, except on one's own profile.
            giftAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_send_btn -> {
                        EventTracker.trackClick(context, -251, 6)
                        RouteNavigator.openGiftWall(targetUid, isMale)
                    }

                    R.id.tv_manage -> {
                        val bean =
                            adapter.data[position] as GiftItemBean
                        if (isSelf) {  // No gift sending on one's own profile
                            return@setOnItemChildClickListener
                        }
                        // Dialog text is the give tip when the gift can be given. Otherwise it is
                        // the forbidden tip, with null replaced by empty text.
                        val content =
                            if (bean.can_give) bean.give_dialog_tip
                            else bean.forbidden_give_tip ?: ""
                        // The confirm label and the final flag both follow can_give; confirming
                        // calls sendGift with the tapped position.
                        ConfirmDialog.newInstance(
                            childFragmentManager, content, null, bean.icon,
                            getString(
                                if (bean.can_give) R.string.give_gift else R.string.i_know
                            ),
                            bean.can_give
                        ).setDialogListener(object : NoopDialogListener() {
                            override fun onCancel() {
                                super.onCancel()
                            }

                            override fun onConfirmed() {
                                super.onConfirmed()
                                sendGift(bean, position)
                            }
                        })

                    }
                }
            }
        } else {
            giftAdapter.setNewData(gifts)
        }
    }

    fun sendGift(bean: GiftItemBean, position: Int) {
        // Sends one unit of the gift to targetUid through the wallet sender, tagged "CHAT".
        WalletGiftSender.sendGift(
            context,
            this,
            0,
            "CHAT",
            bean.id,
            1,
            targetUid,
            0L,
            object : ResultCallback<WalletBean>() {
                override fun onError(error: ApiError?) {
                    if (error == null) {
                        ToastUtil.showToast(context, "")
                    } else {
                        // The server code the handler treats as an insufficient diamond balance:
                        // it shows a toast and opens the balance dialog. Any other error shows its
                        // message.
                        if (error.code == 6600) {
                            ToastUtil.showToast(R.string.diamond_not_enough)
                            DialogManager.showDialog(
                                activity,
                                InsufficientBalanceDialog::class.java,
                                null
                            )
                        } else {
                            ToastUtil.showToast(context, error.message)
                        }
                    }
                }

                override fun onSuccess(data: WalletBean?) {
                    ToastUtil.showToast(context, "")
                    // isFirst is computed before the increment. Example: a count of 0 gives
                    // isFirst true and a new count of 1; a count of 4 gives false and 5.
                    val isFirst = bean.receive_gift_num == 0
                    bean.receive_gift_num += 1
                    //Notify other pages of the sent gift
                    EventBus.getDefault().post(
                        GiftSentEvent(
                            bean,
                            isFirst,
                            this@UserProfileFragment.javaClass
                        )
                    )
                    //Refresh the gift item
                    giftAdapter.notifyItemChanged(position)
                    // The session diamond balance is updated only when the response carries wallet
                    // data.
                    data?.let {
                        //Update the user's diamond balance
                        UserSession.updateDiamond(it.diamond)
                    }
                }
            }
        )
    }

    /**
     * Delegates to observeFollowState with the target uid, the desired follow state and the
     * clicked view; activity must be attached.
     */
    fun toggleAttention(uid: Long, isFollow: Boolean, view: View) {
        observeFollowState(
            this, activity!!, this, uid, isFollow, view
        )
    }

    /**
     * Empties the map if one was ever assigned; called from onDestroyView.
     */
    fun clearCache() {
        cache?.clear()
    }

    /**
     * report
     */
    fun reportUser() {
        // Opens the report dialog with the current time, the target uid as text and the "User"
        // type, then tracks the report click.
        ReportDialog.showDialog(
            System.currentTimeMillis(),
            childFragmentManager,
            "$targetUid",
            "User",
            null
        )
        //Report & Blacklist
        EventTracker.trackClick(context, -103, 24)
    }
}
