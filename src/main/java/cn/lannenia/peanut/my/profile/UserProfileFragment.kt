/*
 * Shows one user's profile page and lets the viewer act on it by following, chatting, gifting,
 * reporting or blacklisting. c(bundle) stores the target uid and an initial isSelf flag, view
 * setup wires the title bar and buttons from that flag and ends with requestUserProfile, and a
 * successful response is cached in userProfile and rendered by bindProfile. Event-bus subscribers
 * patch that cached bean in place and redraw only the affected views. Nested listener classes keep
 * a reference to the fragment and read its state when the click happens, not when they are built.
 * The "uid" entry must be stored before view setup runs, because setup branches on isSelf and uses
 * targetUid.
 */
package cn.lannenia.peanut.my.profile

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import shared.media.image.ImageLoader
import app.kit.base.fragment.BaseFragment
import app.base.request.RequestHelper
import app.kit.base.view.banner.listener.OnBannerClickListener
import app.core.common.ScreenUtils
import app.kit.common.http.callback.SimpleHttpCallback
import app.kit.common.http.client.HttpClient
import app.kit.common.http.client.ResponseParser
import app.kit.common.http.exception.ApiException
import app.kit.common.span.SpanBuilder
import app.kit.common.stat.StatAgent
import app.kit.common.time.TimeUtils
import app.kit.common.toast.ToastUtils
import app.kit.im.friend.BlacklistHelper
import app.kit.main.account.AccountManager
import app.kit.main.databinding.FragmentUserProfileBinding
import app.kit.main.databinding.ProfileIntroItemBinding
import app.kit.main.databinding.ViewStubLiveBinding
import app.kit.main.dialog.CommonDialog
import app.kit.main.dialog.ConfirmListener
import app.kit.main.dialog.GiftSendTipDialog
import app.kit.main.dialog.RechargeDialog
import app.kit.main.dialog.SimpleDialogListener
import event.FollowEvent
import app.kit.main.event.GiftWallCountEvent
import app.kit.main.event.GiftWallUpdateEvent
import app.kit.main.event.RelationRefreshEvent
import event.UnFollowEvent
import app.kit.main.event.UserInfoRefreshEndEvent
import app.kit.main.module.gift.GiftApi
import app.kit.main.module.lantaren.LantaRenLauncher
import app.kit.main.net.ApiUrls
import app.core.main.api.RequestParams
import app.kit.main.room.enter.EnterRoomType
import app.kit.main.router.RouterHelper
import app.kit.main.util.UiHelper
import b.m.j_2
import b.m.n_2
import b.m.p_2
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.MediaBean
import cn.lannenia.peanut.bean.TurtleStatistics
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.ReportDialog
import cn.lannenia.peanut.my.ContractWallAdapter
import cn.lannenia.peanut.my.GiftShowAdapter
import com.netease.nimlib.sdk.RequestCallback
import framework.router.args.bundle.BundleFactory
import java.net.URL
import o.a.a.c_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("InflateParams")
class UserProfileFragment : BaseFragment() {

    /**
     * Last profile returned by the server; null until the first successful request, and every
     * subscriber and click handler that needs it returns early while it is null.
     */
    private var userProfile: UserProfileBean? = null
    /**
     * Stays 0 when the bundle read in c(bundle) is null or has no "uid" entry.
     */
    private var targetUid = 0L
    /**
     * Passed as the last argument to RouterHelper.startContractWall from both the contract item
     * click and the more icon.
     */
    private val chatSourceId = 1000

    /**
     * Starts true, is set in c(bundle) and is recomputed on every bindProfile from user_info.uid.
     * When user_info is null, the comparison of null with a Long gives false.
     */
    private var isSelf = true

    /**
     * Created on first use and shared by updateGiftWall, sendGift and onUpdateGiftWallEvent, which
     * all change its items in place and refresh cells by index.
     */
    private val giftWallAdapter by lazy {
        GiftShowAdapter(arrayListOf(), isDark = false)
    }

    private val contractWallAdapter by lazy {
        ContractWallAdapter()
    }

    /**
     * The bottom sheet is built once, on first access, so the blacklist check below is read only
     * then, and the item it chooses stays for the life of this fragment. Items in order: report,
     * remove from or add to the blacklist, then a dismiss item.
     */
    private val moreDialog: BottomDialog by lazy {
        BottomDialog(mContext)
            .apply {
                addItem("", null) {
                    reportUser()
                }

                // Already blacklisted: the item removes the user, and BlacklistRequestCallback
                // shows a toast only if that succeeds.
                if (BlacklistHelper.isInBlackList(targetUid.toString())) {
                    addItem("") {
                        BlacklistHelper.removeFromBlackList(targetUid.toString(), BlacklistRequestCallback())
                    }
                } else {
                    addItem("") {
                        // Not blacklisted: a confirm dialog comes first. On confirm the user is
                        // added to the blacklist, their recent contact and chat history are
                        // cleared, and then O()?.finish() runs.
                        CommonDialog(this@UserProfileFragment.mContext!!)
                            .apply {
                                setTitleText("\u662f\u5426\u5c06\u5bf9\u65b9\u62c9\u9ed1\uff1f")
                                setContentText("\u62c9\u9ed1\u540e\uff0c\u8be5\u7528\u6237\u5c06\u4e0d\u4f1a\u51fa\u73b0\u4f60\u7684\u804a\u5929\u5217\u8868\uff0c\u4e14\u804a\u5929\u8bb0\u5f55\u5c06\u88ab\u6e05\u7a7a")
                                setPositiveText("")
                                setNegativeText("")
                                setListener(object : ConfirmListener {
                                    override fun onConfirm() {
                                        BlacklistHelper.addToBlackList(targetUid.toString())
                                        BlacklistHelper.deleteRecentContact(targetUid.toString())
                                        BlacklistHelper.clearChatHistory(targetUid.toString())
                                        O()?.finish()
                                    }
                                })
                            }
                            .show()
                    }
                }

                // Takes the dialog itself so that the click only dismisses the sheet.
                addItem("", true, DismissClickListener(this))
            }
    }

    /**
     * Closes the dialog it was built with; it holds no reference to the fragment.
     */
    private class DismissClickListener(private val dialog: BottomDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Only success gives feedback, a toast; onFailed and onException do nothing, so a failed
     * removal is silent.
     */
    private class BlacklistRequestCallback : RequestCallback<Void> {
        override fun onSuccess(result: Void?) {
            ToastUtils.show("")
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable) {
        }
    }

    /**
     * Inflated once on first access. The a(inflater, ...) override returns this root, so the view
     * tree and every later binding access share one instance.
     */
    private val binding: FragmentUserProfileBinding by lazy { FragmentUserProfileBinding.inflate(e0()) }

    override fun I0() {
        super.I0()
        c_2.d().f(this)
    }

    /**
     * follow = true: finished-follow text, no left drawable, grey text. follow = false: unfollow
     * text, plus icon on the left, pink text.
     */
    private fun updateFollowButton(follow: Boolean) {
        binding.followTv.apply {
            text = a(if (follow) R.string.im_follow_finish else R.string.im_follow_unfollow)
            setCompoundDrawablesWithIntrinsicBounds(
                if (follow) 0 else R.drawable.svg_attention_plus,
                0, 0, 0
            )
            setTextColor(b.h.b.b_2.a(X()!!, if (follow) R.color.color_666666 else R.color.color_FF0066))
        }
    }

    /**
     * Sends need_user_info=1, the signed-in uid and targetUid. On success the bean replaces
     * userProfile and is fully rebound; on error the error is shown and O()?.finish() runs, so the
     * page never stays open without data.
     */
    private fun requestUserProfile() {
        val params = RequestParams.Builder()
        params.put("need_user_info", 1)
        params.put("uid", AccountManager.getUid())
        params.put("target_uid", targetUid)
        RequestHelper.execute(
            this,
            HttpClient.getInstance().get<UserProfileBean>(
                ApiUrls.USER_PROFILE,
                params.build(mContext),
                ResponseParser(UserProfileBean::class.java)
            ),
            object : SimpleHttpCallback<UserProfileBean>() {
                override fun onSuccess(data: UserProfileBean?) {
                    super.onSuccess(data)
                    userProfile = data
                    bindCachedProfile()
                }

                override fun onError(exception: ApiException?) {
                    super.onError(exception)
                    UiHelper.showError(exception)
                    this@UserProfileFragment.O()?.finish()
                }
            }
        )
    }

    /**
     * Used only after a network fetch. The home animation is loaded here and not in
     * onEndRefreshUserInfo, so a local refresh keeps the current animation.
     */
    private fun bindCachedProfile() {
        userProfile?.let {
            bindProfile(it)
            loadHomeSvgAnimation(it)
        }
    }

    /**
     * 刷新我的信息.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndRefreshUserInfo(event: UserInfoRefreshEndEvent) {
        // Only your own page reacts. It copies AccountManager's user info into the cached bean and
        // rebinds without a network call.
        if (!isSelf) return
        userProfile?.let {
            it.user_info = AccountManager.getUserInfo()
            bindProfile(it)
        }
    }

    /**
     * Events for other uids are ignored. The cached relation is changed as well as the button, so
     * the next FollowClickListener click sees the user as followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: FollowEvent) {
        val profile = userProfile ?: return
        val currentId = profile.user_info?.uid ?: return
        if (currentId != follow.uid) return
        profile.relation?.attention = true
        updateFollowButton(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: UnFollowEvent) {
        // Unlike onFollow, this also requires the event's success flag before it changes the
        // cached relation and the button.
        if (!unFollow.success) return
        val profile = userProfile ?: return
        val currentId = profile.user_info?.uid ?: return
        if (currentId != unFollow.uid) return
        profile.relation?.attention = false
        updateFollowButton(false)
    }

    /**
     * Any relation change refetches the whole profile. The success path then rebinds every
     * section, including the intro rows, which bindProfile clears first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: RelationRefreshEvent) {
        requestUserProfile()
    }

    /**
     * Only the label text changes; gift_wall.receive_gift_kind_cnt keeps its value. Example:
     * event.count 5 and total_gift_kind_cnt 20 format gift_wall_count_tip with 5 and 20.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGiftWallCountTipEvent(event: GiftWallCountEvent?) {
        event ?: return
        val target = userProfile ?: return
        val giftWall = target.gift_wall ?: return
        binding.tvGiftWallCount.text = a(R.string.gift_wall_count_tip, event.count, giftWall.total_gift_kind_cnt)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGiftWallEvent(event: GiftWallUpdateEvent) {
        // sendGift posts this event with this fragment's class as its source. Skipping that source
        // stops a gift sent here from being applied a second time.
        if (event.source == UserProfileFragment::class.java) return
        giftWallAdapter.apply {
            // Every item whose id matches takes the event's receive_gift_num and has its cell
            // refreshed; no match changes nothing.
            data.forEachIndexed { index, giftItemBean ->
                if (giftItemBean.id == event.gift.id) {
                    giftItemBean.receive_gift_num = event.gift.receive_gift_num
                    notifyItemChanged(index)
                }
            }
        }
    }

    private fun showMoreDialog() {
        moreDialog.show()
    }

    /**
     * Passes the current time in milliseconds, the target uid as a string and the "User" tag to
     * the report dialog, then records the click.
     */
    private fun reportUser() {
        ReportDialog.showDialog(System.currentTimeMillis(), c0(), "$targetUid", "User", null)
        StatAgent.trackClick(this.X(), -103, 24)
    }

    /**
     * Sends one piece of the gift to targetUid, using 0L for both numeric ids and "CHAT" as the
     * type. isFirstSend must be read before receive_gift_num is incremented. Example: num 0 with
     * kinds 3 of 20 turns into num 1 with kinds 4 of 20. A repeat send only raises num. The update
     * event is posted next, then the cell at position is refreshed, and the diamond balance comes
     * from the returned wallet when it is present.
     */
    private fun sendGift(giftItem: GiftItemBean, position: Int) {
        GiftApi.sendGift(mContext, this, 0L, "CHAT", giftItem.id, 1, targetUid, 0L, object : SimpleHttpCallback<WalletBean>() {
            override fun onSuccess(data: WalletBean?) {
                ToastUtils.show(mContext, "")
                val isFirstSend = giftItem.receive_gift_num == 0
                if (isFirstSend) {
                    userProfile?.gift_wall?.let { giftWall ->
                        giftWall.receive_gift_kind_cnt++
                        binding.tvGiftWallCount.text = a(R.string.gift_wall_count_tip, giftWall.receive_gift_kind_cnt, giftWall.total_gift_kind_cnt)
                    }
                }
                giftItem.receive_gift_num++
                c_2.d().b(GiftWallUpdateEvent(giftItem, isFirstSend, this@UserProfileFragment.javaClass))
                giftWallAdapter.notifyItemChanged(position)
                data?.let { AccountManager.updateDiamond(it.diamond) }
            }

            // A null exception shows an empty toast. Code 6600 shows gift_balance_deficiency and
            // opens RechargeDialog; any other code shows the exception message.
            override fun onError(exception: ApiException?) {
                if (exception == null) {
                    ToastUtils.show(mContext, "")
                } else if (exception.code == 6600) {
                    ToastUtils.show(R.string.gift_balance_deficiency)
                    DialogManager.show(O(), RechargeDialog::class.java, null)
                } else {
                    ToastUtils.show(mContext, exception.message)
                }
            }
        })
    }

    /**
     * Missing arguments give targetUid 0, which matches the signed-in uid only if that uid is also
     * 0.
     */
    override fun c(bundle: Bundle?) {
        super.c(bundle)
        targetUid = V()?.getLong("uid") ?: 0
        isSelf = targetUid == AccountManager.getUid()
    }

    /**
     * A null or empty list is replaced by one ContractInfoWrapper with contract_type 1, so the
     * wall always shows at least a placeholder item. The first call installs the adapter, the 12
     * spacing decoration and the click handlers. Later calls only swap the data, so the decoration
     * is never added twice.
     */
    private fun updateContractWall(info: List<ContractInfoWrapper>?) {
        // 如果契约数据为空，显示默认占位图资源
        val data = if (info.isNullOrEmpty()) {
            listOf(ContractInfoWrapper(contract_type = 1))
        } else {
            info
        }

        if (binding.rvContractWall.adapter == null) {
            binding.rvContractWall.adapter = contractWallAdapter
            binding.rvContractWall.addItemDecoration(UiHelper.createSpaceDecoration(X()!!, 12))

            contractWallAdapter.apply {
                setNewData(data)
                setOnItemClickListener { _, _, _ ->
                    RouterHelper.startContractWall(O(), targetUid, chatSourceId)
                }
            }

            binding.contractMoreIv.setOnClickListener {
                RouterHelper.startContractWall(O(), targetUid, chatSourceId)
            }
        } else {
            contractWallAdapter.setNewData(data)
        }
    }

    /**
     * Set up once, when the RecyclerView has no adapter yet: a 3-column grid, nested scrolling
     * turned off, spacing, data, then the child-click handler. Later binds only replace the data.
     */
    private fun updateGiftWall(giftItems: List<GiftItemBean>) {
        if (binding.rvGiftWall.adapter == null) {
            val gridLayoutManager = GridLayoutManager(mContext, 3)
            gridLayoutManager.m(giftItems.size)
            binding.rvGiftWall.isNestedScrollingEnabled = false
            binding.rvGiftWall.layoutManager = gridLayoutManager
            binding.rvGiftWall.addItemDecoration(UiHelper.createSpaceDecoration(X()!!, 12))
            giftWallAdapter.setNewData(giftItems)
            binding.rvGiftWall.adapter = giftWallAdapter
            giftWallAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_gift_send -> {
                        // position comes from the click and is passed to sendGift, which uses it
                        // for notifyItemChanged after the request returns.
                        val giftItem = adapter.data[position] as GiftItemBean
                        if (isSelf) return@setOnItemChildClickListener
                        // The elvis applies only to the else branch, so a giftable item uses
                        // give_dialog_tip as it is, and only a missing forbidden_give_tip falls
                        // back to an empty string.
                        val tip = if (giftItem.can_give) giftItem.give_dialog_tip else giftItem.forbidden_give_tip ?: ""
                        // When can_give is false there is no secondary button text and outFlag is
                        // false. The right-click listener is attached either way, and only a right
                        // click sends the gift.
                        GiftSendTipDialog
                            .show(W(), tip, icon = giftItem.icon, mainBtnText = a(if (giftItem.can_give) R.string.just_been_sent else R.string.know), subBtnText = if (giftItem.can_give) a(R.string.still_want_to) else "", outFlag = giftItem.can_give)
                            .setListener(object : SimpleDialogListener() {
                                override fun onRightClick() {
                                    super.onRightClick()
                                    sendGift(giftItem, position)
                                }
                            })
                    }

                    // Both the icon and the text for all gifts record a click and open the full
                    // gift wall for targetUid.
                    R.id.iv_all_gift, R.id.tv_all_gift -> {
                        StatAgent.trackClick(mContext, -251, 6)
                        RouterHelper.startGiftWall(targetUid)
                    }
                }
            }
        } else {
            giftWallAdapter.setNewData(giftItems)
        }
    }

    /**
     * The bare cast throws ClassCastException at this point if the host is of any other type.
     */
    override fun a(activity: Activity) {
        super.a(activity)
        // the host must be an AppCompatActivity
        activity as AppCompatActivity
    }

    /**
     * The container and saved state are ignored; the lazily created binding supplies the root.
     */
    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    @SuppressLint("InflateParams")
    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        c_2.d().d(this)

        binding.titleBar.viewStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(X())
        binding.titleBar.root.setBackgroundResource(R.drawable.draw_gradient_999999_to_ffffff)
        binding.titleBar.btnBack.apply {
            setButtonType(3)
            setOnClickListener {
                O()?.finish()
            }
        }

        // Before a profile has loaded, a tap only records the click. Afterwards it opens the
        // single chat with the nick name, avatar, IM accid, uid, and a flag that is true when
        // AccountManager's chat tag is empty.
        binding.chatBtn.setOnClickListener {
            userProfile?.user_info?.let {
                RouterHelper.navigate(
                    "/chat/single",
                    BundleFactory.createChatBundle(
                        it.nick_name,
                        it.avatar,
                        it.im_account.accid,
                        it.uid,
                        TextUtils.isEmpty(AccountManager.getChatTag())
                    )
                )
            }
            StatAgent.trackClick(this.X(), -102, 24)
        }

        // The root view is passed as the anchor and handed on to UiHelper.changeFollow.
        binding.followLayout.setOnClickListener(FollowClickListener(this, view))

        // 编辑页面隐藏按钮
        if (isSelf) {
            binding.titleBar.btnMore.visibility = View.GONE
            binding.titleBar.tvRightTitle.visibility = View.VISIBLE
            binding.titleBar.tvRightTitle.text = a(R.string.edit)
            binding.titleBar.tvRightTitle.setTextColor(Color.WHITE)
            binding.titleBar.tvRightTitle.setOnClickListener {
                if (AccountManager.getUserInfo().mystery > 0) {
                    showToast(a(R.string.user_info_alert))
                    return@setOnClickListener
                }
                StatAgent.trackClick(mContext, -161, 6)
                RouterHelper.navigate("/me/info/edit", null)
            }
            binding.bottomCs.visibility = View.GONE
        } else {
            binding.titleBar.btnMore.visibility = View.VISIBLE
            binding.titleBar.btnMore.setButtonType(6)
            binding.titleBar.tvRightTitle.visibility = View.GONE

            binding.titleBar.btnMore.setOnClickListener {
                showMoreDialog()
            }

            binding.bottomCs.visibility = View.VISIBLE
        }
        requestUserProfile()
    }

    @SuppressLint("")
    private fun bindProfile(bean: UserProfileBean) {
        isSelf = bean.user_info?.uid == AccountManager.getUid()
        bean.user_info?.let {
            val sex = it.sex
            val selfSex = AccountManager.getSex()
        }

        bean.relation?.let {
            updateFollowButton(it.attention)
        }

        // The live section is shown only when voice_room is present. The inflate listener is
        // registered before the stub is made visible, because setting a ViewStub to VISIBLE
        // inflates it and fires the listener.
        bean.voice_room?.let { roomInfo ->
            binding.liveViewStub.setOnInflateListener { _, view ->
                val binding = ViewStubLiveBinding.bind(view)

                ImageLoader
                    .getInstance()
                    .load(X(), binding.liveCoverIv, roomInfo.cover_img, UiHelper.defaultImageOptions())
                binding.liveRoomNameTv.text = a(R.string.live_label, roomInfo.room_name)

                binding.liveLayout.setOnClickListener {
                    // Enters the room with the "profile" source and a BaseUser built from the
                    // profile, using an empty string or 0 for any missing field.
                    LantaRenLauncher.enterRoom(
                        O(),
                        roomInfo.voice_room_id,
                        LantaRenLauncher.createArgs("profile", user = BaseUser(
                            bean.user_info?.avatar ?: "",
                            bean.user_info?.uid ?: 0L,
                            bean.user_info?.nick_name ?: ""
                        )),
                        EnterRoomType.DEFAULT
                    )
                }

                // Spins the cover a full turn every 6000 ms at a constant speed with no end.
                // Auto-cancel stops any running animator on the same view and property when this
                // one starts.
                val liveCoverAnimation = ObjectAnimator.ofFloat(binding.liveCoverIv, "rotation", 0f, 360f).apply {
                    isAutoCancel = true
                    repeatCount = ObjectAnimator.INFINITE // -1设置无限循环。
                    repeatMode = ObjectAnimator.RESTART // 设置重复模式。RESTART是从头开始、REVERSE是倒着执行
                    interpolator = LinearInterpolator() // 设置动画变换方式，这里使用的是线性变换。是匀速变换。
                    duration = 6000 // 设置动画完成时间。
                    start() // 开始动画。
                }

                // The observer compares each event with ON_PAUSE. It cancels the spin only when
                // O() is non-null and isFinishing; a pause without finishing leaves the rotation
                // running.
                this.i().a(object : n_2 {
                    override fun a(source: p_2, event: j_2.a) {
                        if (event == j_2.a.ON_PAUSE) {
                            val activity = O()
                            if (activity != null && activity.isFinishing) {
                                liveCoverAnimation.cancel()
                            }
                        }
                    }
                })
            }
            binding.liveViewStub.visibility = View.VISIBLE
        }

        binding.userInfoGameDescTxt.let {
            // 游戏卡片展示
            bindTurtleStats(0, it, bean.turtle_statistics)
        }

        binding.userInfoGameScoreTxt.let {
            // 主持卡片数据
            bindTurtleStats(1, it, bean.turtle_statistics)
        }

        // Called even when contract_info is null, so the placeholder item still appears.
        updateContractWall(bean.contract_info)

        // The count label and its click are set only when gift_wall exists. The grid is filled
        // only when gift_wall also has a gifts list.
        bean.gift_wall?.let { wall ->
            StatAgent.trackShow(mContext, -251, 6)

            // 收礼墙展示
            binding.tvGiftWallCount.visibility = View.VISIBLE
            binding.tvGiftWallCount.text = a(R.string.gift_wall_count_tip, wall.receive_gift_kind_cnt, wall.total_gift_kind_cnt)

            binding.tvGiftWallCount.setOnClickListener {
                StatAgent.trackClick(mContext, -105, 24)
                RouterHelper.startGiftWall(targetUid)
            }

            wall.gifts?.let {
                binding.tvGiftWall.visibility = View.VISIBLE
                updateGiftWall(it)
            }

        }

        bean.user_info?.let {
            // A user with no media gets a single MediaBean whose frame_url is the avatar, so the
            // banner and the viewer always have at least one entry.
            val singleMediaList = if (it.medias.isNullOrEmpty()) {
                listOf(MediaBean().apply { frame_url = it.avatar })
            } else {
                it.medias
            }
            if (!isSelf) {
                StatAgent.trackShow(mContext, -201, 10)
            }

            // The indicator appears only for more than one item and starts at the first. Example:
            // 3 media give image_number_tip with 1 and 3.
            if (singleMediaList.size > 1) {
                binding.indicatorTv.visibility = View.VISIBLE
                binding.indicatorTv.text = a(R.string.image_number_tip, 1, singleMediaList.size)
            }
            binding.banner.setOnBannerClickListener(BannerClickListener(singleMediaList, this@UserProfileFragment))
            binding.banner.setOnPageChangeListener(PageChangeListener(singleMediaList, this@UserProfileFragment))
            // Auto-play is turned off before the images are set, so pages change only by swiping.
            binding.banner.setAutoPlay(false)
            binding.banner.setImages(singleMediaList)?.start()
            binding.avatarView.setAvatar(it.avatar, it.avatar_dress)
            binding.nickTv.text = it.nick_name
            if (it.signature.isNullOrBlank()) {
                binding.tvSignature.visibility = View.GONE
            } else {
                binding.tvSignature.text = "${it.signature}"
                binding.tvSignature.visibility = View.VISIBLE
            }

            // The first row is inflated with attachToRoot false, then the container is cleared and
            // all three rows are added. Rebinding therefore replaces the constellation, birthday
            // and id rows instead of stacking them.
            val detail1 = ProfileIntroItemBinding.inflate(e0(), binding.introLayout, false)
            binding.introLayout.removeAllViews()
            detail1.titleTv.text = a(R.string.constellation)
            detail1.valueTv.text = it.constellation
            binding.introLayout.addView(detail1.root)

            val detail2 = ProfileIntroItemBinding.inflate(e0(), binding.introLayout, false)
            detail2.titleTv.text = a(R.string.user_birthday)
            // The birthday string is parsed to a Date and shown as yyyy.MM.dd.
            detail2.valueTv.text = TimeUtils.millis2String(TimeUtils.string2Date(it.birthday, "").time, "yyyy.MM.dd")
            binding.introLayout.addView(detail2.root)

            val detail4 = ProfileIntroItemBinding.inflate(e0(), binding.introLayout, false)
            detail4.titleTv.text = ""
            UiHelper.showPeanutId(detail4.valueTv, it.peanut_id, false)
            // The listener holds this UserInfo, so a long press copies the peanut_id from the bind
            // that created the row.
            detail4.valueTv.setOnLongClickListener(LongClickCopyListener(it, this@UserProfileFragment))
            binding.introLayout.addView(detail4.root)
        }

        // Needs X() to be non-null; the !! throws a NullPointerException otherwise.
        UiHelper.showUserTags(X()!!, binding.tagsView, bean)
    }

    /**
     * Copies peanut_id to the clipboard as plain text with a null label. Returning true consumes
     * the long press, so no click follows it.
     */
    private class LongClickCopyListener(
        private val info: UserInfo,
        private val fragment: UserProfileFragment
    ) : View.OnLongClickListener {

        override fun onLongClick(view: View): Boolean {
            val cm = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText(null, info.peanut_id))
            UiHelper.showToast(fragment, R.string.copy_success)
            return true
        }
    }

    private class FollowClickListener(
        val fragment: UserProfileFragment,
        val anchor: View,
    ) : View.OnClickListener {

        /**
         * Reads the follow state when the user clicks; a null relation counts as not following.
         * Following opens an unfollow confirmation, otherwise the user is followed at once. The
         * click is recorded even when no profile has loaded.
         */
        override fun onClick(view: View?) {
            fragment.userProfile?.let { bean ->
                bean.user_info?.let { userInfo ->
                    val attention = bean.relation?.attention ?: false
                    if (attention) {
                        UiHelper.showUnfollowDialog(fragment.X()!!, UnfollowConfirmCallback(userInfo, bean, this))
                    } else fragment.handleFollowClick(userInfo.uid, true, anchor)
                }
            }
            StatAgent.trackClick(fragment.X(), -101, 24)
        }
    }

    /**
     * The left button confirms the unfollow, reaching the fragment and anchor through the
     * FollowClickListener that built this callback.
     */
    private class UnfollowConfirmCallback(
        private val info: UserInfo,
        bean: UserProfileBean,
        private val listener: FollowClickListener,
    ) : SimpleDialogListener() {

        override fun onLeftClick() {
            listener.fragment.handleFollowClick(info.uid, false, listener.anchor)
        }
    }

    /**
     * Requires O() to be non-null; the !! throws a NullPointerException otherwise. The fragment is
     * passed twice, together with the target uid, the desired state and the anchor.
     */
    private fun handleFollowClick(uid: Long, follow: Boolean, anchor: View) {
        UiHelper.changeFollow(this, O()!!, this, uid, follow, anchor)
    }

    /**
     * Keeps the banner's media list so the indicator total matches what the banner was given.
     */
    private class PageChangeListener(
        private val list: List<MediaBean>,
        private val fragment: UserProfileFragment,
    ) : ViewPager.j_2 {
        override fun a(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * position is zero-based, so it is shifted by one. Example: position 0 of 3 shows 1 and 3,
         * the same as the initial text set in bindProfile.
         */
        override fun b(position: Int) {
            fragment.binding.indicatorTv.text = fragment.a(R.string.image_number_tip, position + 1, list.size)
        }

        override fun a(state: Int) {
        }
    }

    /**
     * Each click rebuilds the whole viewer list: photoUrl always, videoUrl only for video items
     * (empty otherwise) and the resource type. The viewer then opens at the tapped index.
     */
    private class BannerClickListener(
        private val mediaList: List<MediaBean>,
        private val fragment: UserProfileFragment,
    ) : OnBannerClickListener {
        override fun onBannerClick(pos: Int) {
            val images = ArrayList<MediaItemBean>()
            mediaList.forEach { media ->
                images.add(MediaItemBean(media.photoUrl, if (media.isVideo) media.videoUrl else "", media.resource_type))
            }
            if (!fragment.isSelf) {
                StatAgent.trackClick(fragment.mContext, -201, 10)
            }
            RouterHelper.navigate("/setting/media_viewer", BundleFactory.createMediaViewerBundle(images, pos))
        }
    }

    /**
     * 绑定乌龟数据
     */
    private fun bindTurtleStats(type: Int, vTurtle: TextView, turtleStatistics: TurtleStatistics?) {
        val builder = SpanBuilder()
        when (type) {
            0 ->
                builder
                    .append(a(R.string.attend_today_game))
                    .append(if (turtleStatistics == null) "0" else turtleStatistics.game_times)
                    .setForegroundColor(mContext.resources.getColor(R.color.color_FF3F71))
                    .append(a(R.string.total_mvp))
                    .append(if (turtleStatistics == null) "0" else turtleStatistics.mvp_times)
                    .setForegroundColor(mContext.resources.getColor(R.color.color_FF3F71))
                    .append(a(R.string.person_time))
            1 ->
                builder
                    .append(a(R.string.persude_today_game))
                    .append(if (turtleStatistics == null) "0" else turtleStatistics.host_times)
                    .setForegroundColor(mContext.resources.getColor(R.color.color_FF3F71))
                    .append(a(R.string.total_cop_score))
                    .append(if (turtleStatistics == null) "0" else turtleStatistics.host_score)
                    .setForegroundColor(mContext.resources.getColor(R.color.color_FF3F71))
                    .append(a(R.string.rmb_he))
            else -> Unit
        }
        vTurtle.text = builder.build()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    private fun loadHomeSvgAnimation(profile: UserProfileBean) {
        // Runs only when home_plus is non-null and non-empty; otherwise the animation view is
        // hidden. URL() throws MalformedURLException for a string it cannot parse.
        if (null != profile.user_info?.home_plus && profile.user_info?.home_plus?.isNotEmpty() == true) {
            binding.userProfileImgSvg.visibility = View.VISIBLE
            f.o.a.h_2.h.b().a(URL(profile.user_info!!.home_plus), object : f.o.a.h_2.d_2 {
                // A null or empty home_plus_ani_layout gives FIT_CENTER. Only the exact value
                // "FILL" gives CENTER_CROP, and any other value also gives FIT_CENTER.
                override fun a(videoItem: f.o.a.k_2) {
                    binding.userProfileImgSvg.scaleType = if (profile.user_info?.home_plus_ani_layout == null || profile.user_info?.home_plus_ani_layout?.isEmpty() == true) {
                        ImageView.ScaleType.FIT_CENTER
                    } else {
                        if (profile.user_info!!.home_plus_ani_layout == "FILL") {
                            ImageView.ScaleType.CENTER_CROP
                        } else {
                            ImageView.ScaleType.FIT_CENTER
                        }
                    }
                    binding.userProfileImgSvg.setImageDrawable(f.o.a.e_2(videoItem))
                    binding.userProfileImgSvg.f()
                    binding.userProfileImgSvg.setCallback(object : f.o.a.c_2 {
                        // This callback hides the view through a(); the other three callbacks are
                        // empty.
                        override fun a() {
                            binding.userProfileImgSvg.visibility = View.GONE
                        }

                        override fun a(frame: Int, progress: Double) {

                        }

                        override fun b() {

                        }

                        override fun onPause() {
                        }
                    })
                }

                // c() on the outer callback hides the view as well, so the view is hidden on
                // either callback.
                override fun c() {
                    binding.userProfileImgSvg.visibility = View.GONE
                }
            }, null)
        } else {
            binding.userProfileImgSvg.visibility = View.GONE
        }
    }
}
