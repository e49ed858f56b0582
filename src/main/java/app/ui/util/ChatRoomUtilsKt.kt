/*
 * Top-level helpers shared by the chat and voice-room screens. They fall into a few groups: toasts
 * that fall back to the application context, launch and daily-use counters kept in CacheUtil, thin
 * wrappers over EventTracker, and number, colour and URL formatting. Others bind follow buttons,
 * user tags and tab strips to views, and turn ResultCallback results into ResponseCallback success
 * or failure. The usage counters share the "firstTime", "useDay" and "enterTime" keys, and
 * recordDailyEntry is the step that seeds "firstTime". enterLantaRen chains a room-permission
 * check, the microphone permission and phone binding before it opens or joins a room.
 */
@file:JvmName("ChatRoomUtilsKt")

package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.mvp.BaseFragment
import app.common.ActivityUtil
import app.common.CacheUtil
import app.common.CloneUtil
import app.common.ContextUtil
import common.DensityUtil
import app.common.PermissionRequester
import app.common.ResponseCallback
import app.common.image.UrlThumbnail
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.common.permission.PermissionCallback
import app.common.track.EventTracker
import app.core.common.toast.ToastUtil
import shared.media.image.ImageLoader
import app.image.ImageLoader2
import app.core.main.account.UserSession
import app.bindphone.BindPhoneDialog
import app.dialog.DialogListener
import app.dialog.NoopDialogListener
import app.dialog.ScreenDialog
import app.dialog.SimpleDialog
import event.FollowEvent
import event.UnFollowEvent
import app.api.ApiConfigure
import app.ui.net.ApiResult
import app.core.main.api.RequestParams
import app.ui.relation.contract.ContractViewModel
import deeplink.route.RouteNavigator
import app.lantaren.join.LantaRenJoiner
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.MessageCheck
import cn.lannenia.peanut.bean.RelationBean
import cn.lannenia.peanut.bean.StatusConfig
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.view.TagTextView
import cn.lannenia.peanut.view.indicator.CommonTitleIndicator
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.trello.rxlifecycle2.LifecycleProvider
import java.util.Locale
import kotlin.random.Random
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.EventBus

fun getColor(colorRes: Int): Int {
    return ContextCompat.getColor(MainApplication.getAppContext(), colorRes)
}

fun getColor(context: Context?, colorRes: Int): Int {
    // A null context falls back to the application context through the single-argument overload,
    // so a colour can still be resolved after a view has been detached.
    return context?.let { ContextCompat.getColor(it, colorRes) } ?: getColor(colorRes)
}

// Days since the first launch, counting the first day as 1
fun getUseDays(): Long {
    // Integer division truncates partial days. For example, a first launch 36 hours ago gives
    // 129600000 / 86400000 = 1, plus 1, so the result is day 2.
    return ((System.currentTimeMillis() - getFirstTime()) / (3600 * 24 * 1000L)).toInt() + 1L
}

fun recordLongValue(id: Long) {
    // Despite its name, this only opens the user-info route for the given id; nothing is recorded.
    RouteNavigator.openUserInfo(id)
}

fun recordDailyEntry() {
    // The first-launch timestamp is written once and never overwritten, so getUseDays stays
    // anchored to the very first call.
    if (getFirstTime() == 0L) {
        CacheUtil.putLong("firstTime", System.currentTimeMillis())
    }
    // When the stored day number differs from today's computed day, the per-day enter counter is
    // reset before the new day is stored below.
    if (getUseDay() != getUseDays()) {
        CacheUtil.putInt("enterTime", 0)
    }
    setUseDay(getUseDays())
}

fun getFirstTime(): Long {
    return CacheUtil.getLong("firstTime")
}

fun increaseEnterTime() {
    // Read-modify-write on the cache with no locking, so concurrent callers could lose an
    // increment.
    CacheUtil.putLong("enterTime", getEnterTime() + 1L)
}

fun setUseDay(day: Long) {
    CacheUtil.putLong("useDay", day)
}

fun getUseDay(): Long {
    return CacheUtil.getLong("useDay")
}

fun getEnterTime(): Long {
    return CacheUtil.getLong("enterTime")
}

fun isTurntableEnabled(): Boolean {
    return CacheUtil.getBoolean("Turntable", false)
}

fun setTurntableEnabled() {
    CacheUtil.putBoolean("Turntable", true)
}

fun isShowOnGiftSendDialog(): Boolean {
    return CacheUtil.getBoolean("showOnGiftSendDialog")
}

fun setShowOnGiftSendDialog() {
    CacheUtil.putBoolean("showOnGiftSendDialog", true)
}

fun showToast(res: Int) {
    ToastUtil.show(MainApplication.getAppContext(), res)
}

fun showToast(context: Context?, res: Int) {
    // The caller's context is used only while ActivityUtil reports it alive; otherwise the
    // application context is used so the toast still appears after the screen has closed.
    if (ActivityUtil.isAlive(context)) {
        ToastUtil.show(context, res)
    } else {
        ToastUtil.show(MainApplication.getAppContext(), res)
    }
}

fun showToast(context: Context?, message: String) {
    if (ActivityUtil.isAlive(context)) {
        ToastUtil.show(context, message)
    } else {
        ToastUtil.show(MainApplication.getAppContext(), message)
    }
}

fun Activity.toast(res: Int) {
    ToastUtil.show(this, res)
}

fun Fragment.toast(res: Int) {
    showToast(context, res)
}

fun Fragment.toast(message: String?) {
    // A null message is silently dropped rather than shown as text.
    if (message != null) {
        showToast(context, message)
    }
}

fun showStringToast(res: Int, duration: Int) {
    ToastUtil.show(
        MainApplication.getAppContext(), MainApplication.getAppContext().getString(res),
        duration
    )
}

fun showToast(message: CharSequence) {
    ToastUtil.show(MainApplication.getAppContext(), message)
}

fun showErrorToast(error: ApiError?) {
    ToastUtil.show(
        MainApplication.getAppContext(),
        error?.message ?: MainApplication.getAppContext().getString(R.string.text_request_failed)
    )
}

fun getDrawableWithBounds(context: Context, res: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(context, res)
    // Bounds are set to the drawable's minimum size because setCompoundDrawables draws nothing for
    // a drawable with empty bounds. The result is null if the resource cannot be loaded.
    drawable?.setBounds(
        0, 0, drawable.minimumWidth,
        drawable.minimumHeight
    )
    return drawable
}

fun Dialog.getColor(res: Int): Int {
    return ContextCompat.getColor(context, res)
}

val Int.dp: Int
    get() = DensityUtil.dp2px(MainApplication.getAppContext(), this)

/**
 * There are Long-id and Int-id overloads across these receivers, and Kotlin picks one by the
 * argument's static type, so an Int literal on ScreenDialog reaches the Int overload.
 */
fun BaseActivity.clickEvent(
    userId: Long,
    eventCode: Int,
    args: String = ""
) {
    return EventTracker.trackClick(
        this, userId, eventCode,
        args
    )
}

fun BaseFragment.clickEvent(eventId: Int, eventCode: Int, args: String) {
    EventTracker.trackClick(context, eventId, eventCode, args)
}

fun ScreenDialog.clickEvent(eventId: Int, eventCode: Int, args: String = "") {
    EventTracker.trackClick(context, eventId, eventCode, args)
}

fun ScreenDialog.clickEvent(userId: Long, eventCode: Int, args: String = "") {
    EventTracker.trackClick(context, userId, eventCode, args)
}

fun BaseActivity.viewEvent(eventId: Int, eventCode: Int, args: String = "") {
    EventTracker.trackView(this, eventId, eventCode, args)
}

fun BaseFragment.viewEvent(eventId: Int, eventCode: Int, args: String) {
    EventTracker.trackView(
        context, eventId,
        eventCode, args
    )
}

fun ScreenDialog.viewEvent(userId: Long, eventCode: Int, args: String = "") {
    EventTracker.trackView(context, userId, eventCode, args)
}

fun ScreenDialog.viewEvent(eventId: Int, eventCode: Int, args: String = "") {
    EventTracker.trackView(context, eventId, eventCode, args)
}

fun getThumbnailUrl(url: String?, width: Int): String {
    // The width is treated as dp and converted to pixels here before UrlThumbnail builds the
    // resized URL.
    return UrlThumbnail.getNewUrl(url, width.dp)
}

fun getThumbnailUrl(url: String?): String {
    return getThumbnailUrl(url, 60.dp)
}

fun isSvgaUrl(url: String?): Boolean {
    // False for null or empty input; the suffix check is case-sensitive, so ".SVGA" is not
    // matched.
    return url?.let { url.isNotEmpty() && url.endsWith(".svga") } ?: false
}

val String.colorInt: Int
    get() {
        return if (this.isNotEmpty()) {
            // A missing leading '#' is added, so "ff3366" is parsed as "#ff3366"; an unparseable
            // value falls back to 0, which Android treats as fully transparent.
            val colorStr = if (this[0] != '#') "#$this" else this
            try {
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
    }

val String.asInt: Int
    get() {
        return try {
            // Any non-numeric or out-of-range text, such as "12a", yields 0 after printing the
            // stack trace.
            this.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

@JvmOverloads
fun createDividerDecoration(
    context: Context,
    colorResId: Int,
    includeEdge: Boolean = false
): RecyclerView.ItemDecoration {
    val builder = context.dividerBuilder()
    // The value passed as colorResId is handed to size() as a dip amount.
    builder.size(colorResId, TypedValue.COMPLEX_UNIT_DIP)
    builder.showLastDivider()
    // The divider is drawn as transparent space, so it only adds gaps between items.
    builder.color(0)
    builder.asSpace()
    if (includeEdge) {
        // The trailing gap is always shown; a leading gap before the first item is added only when
        // includeEdge is true.
        builder.showFirstDivider()
    }
    return builder.build()
}

fun bindRelationButton(context: Context, button: View, tvButton: TextView, relation: Int) {
    // The button is always made visible, whatever the relation value.
    button.visibility = View.VISIBLE
    // Relation 1 is shown as mutual follow and 2 as followed, both with the greyed style and no
    // icon; every other value, including 0 or unknown codes, shows the follow call-to-action with
    // a plus icon and white text.
    when (relation) {
        1 -> {
            tvButton.setText(R.string.follow_each_other)
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.login_get_code_waiting))
            tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            button.setBackgroundResource(R.drawable.bg_relation_followed)
        }
        2 -> {
            tvButton.setText(R.string.followed)
            tvButton.setTextColor(ContextCompat.getColor(context, R.color.login_get_code_waiting))
            tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            button.setBackgroundResource(R.drawable.bg_relation_followed)
        }
        else -> {
            tvButton.text = context.getString(R.string.follow)
            tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_relation_follow_add, 0, 0, 0)
            tvButton.setTextColor(Color.WHITE)
            button.setBackgroundResource(R.drawable.bg_relation_follow)
        }
    }
}

fun setNickColor(tvNick: TextView, isVip: Boolean) {
    val currentTextColor = tvNick.currentTextColor
    // For non-VIP users the current colour is reapplied unchanged, so a colour set earlier on a
    // reused view is kept rather than reset.
    tvNick.setTextColor(if (isVip) ContextCompat.getColor(tvNick.context, R.color.room_nick_vip) else currentTextColor)
}

fun setVisibleOrGone(vipView: View, visible: Boolean) {
    vipView.visibility = if (visible) View.VISIBLE else View.GONE
}

fun isMale(sex: Int): Boolean {
    // Only 1 counts as male; 0 or any other code returns false.
    return sex == 1
}

val Fragment.fromLantaRen: Boolean
    get() = this.arguments?.getBoolean("voice_room", false) ?: false

fun ViewGroup.forEach(action: (Int, View) -> Unit) {
    // childCount is re-read on every iteration, so adding or removing children inside the action
    // shifts which children are visited.
    for (i in 0 until this.childCount) {
        val child = this.getChildAt(i)
        action(i, child)
    }
}

// tabSpacing is accepted but not applied to the title views
@JvmOverloads
fun setupTabIndicator(
    context: Context,
    titles: List<String>,
    viewPager: ViewPager,
    indicator: MagicIndicator,
    tabSpacing: Int = 15.dp,
    bold: Boolean = true,
    textColorRes: Int = R.color.C_3D4041,
    selectedTextColorRes: Int = R.color.C_3D4041,
    titleSizeSp: Float = 21.0f,
    selectedTextSizeSp: Float = 16.0f,
    padding: Int = 30.dp,
    views: MutableList<CommonTitleIndicator>? = null
) {
    // The caller's list is emptied first and then refilled by getTitleView, so it holds the title
    // views in the order the navigator requests them.
    views?.clear()
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleIndicator = CommonTitleIndicator(
                context,
                titles[index],
                textColorRes,
                selectedTextColorRes,
                titleSizeSp,
                selectedTextSizeSp,
                padding,
                bold
            )
            // Only the initial selected state is set here; later selection changes come from
            // ViewPagerHelper forwarding page events to the navigator.
            titleIndicator.isSelected = (viewPager.currentItem == index)
            titleIndicator.setOnClickListener {
                viewPager.currentItem = index
            }
            views?.add(titleIndicator)
            return titleIndicator
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // Returning null means no underline indicator is drawn; selection is shown only
            // through the title views.
            return null
        }
    }

    // With adjust mode off, titles keep their own width and the strip scrolls instead of
    // stretching the tabs to fill the width.
    commonNavigator.isAdjustMode = false
    indicator.navigator = commonNavigator
    // Binding must happen after the navigator is attached so page scrolls and selections reach the
    // title views.
    ViewPagerHelper.bind(indicator, viewPager)
}

fun showConfirmDialog(context: Context, dialogListener: DialogListener) {
    val dialog: BaseDialog = SimpleDialog(context)
    // The title is taken from the text_cancel resource, the same string as the cancel button.
    dialog.setTitleText(context.getString(R.string.text_cancel))
    dialog.setMessageText(context.getString(R.string.text_wish_alert))
    dialog.setConfirmText(context.getString(R.string.text_confirm))
    dialog.setCancelText(context.getString(R.string.text_cancel))
    dialog.setMessageCentered(true)
    dialog.setListener(dialogListener)
    dialog.display()
}

fun fetchStatusConfig(callback: ResponseCallback<StatusConfig>?) {
    ApiRequestBuilder.getInstance().request(
        ApiConfigure.STATUS_CONFIG,
        RequestParams.RequestParamsBuilder().build(MainApplication.getAppContext()),
        ClassTypeParser(StatusConfig::class.java),
        object : ResultCallback<StatusConfig>() {
            public override fun onSuccess(statusConfig: StatusConfig) {
                callback?.onSuccess(statusConfig)
            }

            public override fun onError(apiError: ApiError?) {
                // super.onError runs the base callback's own error handling before the caller's
                // onFail; a null callback makes this a fire-and-forget request.
                super.onError(apiError)
                callback?.onFail()
            }
        }
    )
}

fun buildGreeting(name: String?, atName: String?): String {
    // Returns an empty string when either name is null or empty, so callers cannot tell a skipped
    // greeting from a blank one.
    if (name.isNullOrEmpty() || atName.isNullOrEmpty()) {
        return ""
    }
    val resources = ContextUtil.getContext().resources
    val listGreeting: Array<String> = resources.getStringArray(R.array.list_greeting)
    val greeting: String =
        String.format(Locale.getDefault(), listGreeting[Random.nextInt(listGreeting.size)], name, "@$atName")
    return greeting
}

fun <T> observeFollowState(
    provider: LifecycleProvider<T>,
    owner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner,
    userId: Long,
    followState: Boolean,
    view: View
) {
    // The view stays disabled until the request's observer fires, which prevents repeated taps
    // from sending duplicate follow or unfollow requests.
    view.isEnabled = false
    // The ViewModel is scoped to the given store owner, so repeated calls from the same screen
    // share one ContractViewModel.
    val contractViewModel =
        ViewModelProvider(owner).get(
            ContractViewModel::class.java
        )
    if (followState) {
        contractViewModel.follow(provider, userId)
            .observe(lifecycleOwner,
                Observer<ApiResult<RelationBean>> { apiResult ->
                    view.isEnabled = true
                    val relationBean = apiResult.data
                    // FollowEvent is posted only when the result reports success and carries a
                    // RelationBean; on failure the view is just re-enabled.
                    if (apiResult.isSuccess() && relationBean != null) {
                        EventBus.getDefault().post(FollowEvent(relationBean, userId))
                    }
                })
    } else {
        contractViewModel.unfollow(provider, userId)
            .observe(lifecycleOwner,
                Observer<Boolean> { bool ->
                    view.isEnabled = true
                    // UnFollowEvent is posted on every result, carrying the boolean outcome so
                    // subscribers can tell success from failure.
                    EventBus.getDefault().post(UnFollowEvent(userId, bool))
                })
    }
}

@JvmOverloads
fun enterLantaRen(
    fragmentActivity: FragmentActivity, voiceId: String? = null
) {
    // The final step shared by every allowed path: with no voiceId, or an empty one, it opens the
    // room-creation route; otherwise it joins that room.
    val block = {
        if (voiceId == null || voiceId.isEmpty()) {
            RouteNavigator.navigateTo(
                "/chat/voice_room_open",
                null
            )
        } else {
            LantaRenJoiner.join(fragmentActivity, voiceId)
        }
    }
    // Room permission 3 may create or join rooms, 1 must first pass name verification, and any
    // other value only gets a toast.
    when (UserSession.getRoomPermission()) {
        3 -> {
            if (PermissionRequester.isRecordAudioGranted(fragmentActivity)) {
                // A user with no bound phone is shown BindPhoneDialog, and block runs only from
                // its success callback; a user with a phone runs block immediately.
                if (UserSession.getPhone().isNullOrEmpty()) {
                    val bindPhoneDialog = BindPhoneDialog("creatroom")
                    bindPhoneDialog.setSuccessCallback { block() }
                    bindPhoneDialog.show(fragmentActivity.supportFragmentManager, bindPhoneDialog.tag)
                } else {
                    block()
                }
                // The early return skips the permission request below when the microphone
                // permission is already granted.
                return
            }
            PermissionRequester.request(fragmentActivity, object : PermissionCallback() {

                // When the permission is granted this repeats the same phone-binding check as
                // above; when it is denied, a dialog offers to open the app's settings page.
                override fun onResult(granted: Boolean) {
                    super.onResult(granted)
                    if (granted) {
                        if (UserSession.getPhone().isNullOrEmpty()) {
                            val bindPhoneDialog: BindPhoneDialog =
                                BindPhoneDialog("creatroom")
                            bindPhoneDialog.setSuccessCallback { block() }
                            bindPhoneDialog.show(
                                fragmentActivity.supportFragmentManager,
                                bindPhoneDialog.tag
                            )
                        } else {
                            block()
                        }
                        return
                    }
                    val simpleDialog: BaseDialog =
                        SimpleDialog(fragmentActivity, object : NoopDialogListener() {

                            public override fun onConfirmed() {
                                PermissionRequester.openSettings(fragmentActivity)
                            }

                            public override fun onCancel() {
                            }
                        })
                    simpleDialog.setTitleText("提示")
                    simpleDialog.setMessageText("你未开启麦克风权限暂时无法创建语音房，请在设置中打开[麦克风]权限")
                    simpleDialog.setMessageCentered(true)
                    simpleDialog.setConfirmText("前往开启")
                    // The dialog cannot be dismissed by back or outside touch, so the user must
                    // choose confirm or cancel.
                    simpleDialog.setCancelableFlag(false)
                    simpleDialog.display()
                }
            }, "android.permission.RECORD_AUDIO")
        }

        1 -> {
            val simpleDialog =
                SimpleDialog(fragmentActivity)
            simpleDialog.setTitleText("实名认证")
            simpleDialog.setMessageText("开启直播需要通过实名认证，是否进行认证？")
            simpleDialog.setMessageColor(R.color.C_3D4041)
            simpleDialog.setMessageTextSize(16)
            simpleDialog.setConfirmText("去认证")
            // Only confirm is handled; it opens the name-verification route, and cancelling just
            // closes the dialog.
            simpleDialog.setListener(object : NoopDialogListener() {

                public override fun onConfirmed() {
                    RouteNavigator.navigateTo(
                        "/me/name_verify",
                        null
                    )
                }
            })
            simpleDialog.show()
        }

        else -> {
            showToast("没有权限创建房间")
        }
    }

}

fun renderUserTags(
    context: Context,
    tagsContainer: ViewGroup,
    userProfile: UserProfileBean
) {
    // Existing children are removed first so re-rendering the same container does not duplicate
    // tags.
    tagsContainer.removeAllViews()
    userProfile.tags?.let {
        for (tgBean in it) {
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Tags without an image URL are drawn as text chips; tags with one are drawn as
            // network images.
            if (tgBean.image_url.isNullOrBlank()) {
                when (tgBean.ext) {
                    "sex" -> {
                        // The chip shows the user's age, or "18" when user_info or age is missing.
                        // Its background and icon pick the male set only when sex is exactly 1.
                        val isMale = userProfile.user_info?.sex == 1

                        tagsContainer.addView(
                            TagTextView(
                                context,
                                Color.WHITE,
                                0,
                                ContextCompat.getColor(
                                    context, if (isMale) R.color.C_evil_boy_bg
                                    else R.color.C_girl_bg
                                ),
                                userProfile.user_info?.age?.toString() ?: "18",
                                if (isMale) R.drawable.ic_chat_round_sex_boy
                                else R.drawable.ic_chat_round_sex_girl
                            ), layoutParams
                        )
                    }
                    else -> {
                        // Text tags other than "sex" get a fixed 15 dp height; desc is
                        // force-unwrapped, so a tag with a null desc throws here.
                        layoutParams.height = DensityUtil.dp2px(context, 15f)
                        tagsContainer.addView(
                            TagTextView(
                                context,
                                tgBean.font_color.colorInt,
                                tgBean.border_color.colorInt,
                                tgBean.bg_color.colorInt, tgBean.desc!!
                            ), layoutParams
                        )
                    }

                }
            } else {
                val imageView = NetImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.layoutParams = layoutParams
                ImageLoader2.get().load(
                    context, imageView, tgBean.image_url,
                    ImageLoader.ImageLoadOptions(0, 0, ImageView.ScaleType.FIT_CENTER)
                )
                tagsContainer.addView(
                    imageView, layoutParams
                )
                // These are the same LayoutParams object passed to addView, so the size changes
                // below apply to the added image.
                val lp: ViewGroup.LayoutParams = imageView.layoutParams
                if (tgBean.tag_w > 0) {
                    // Image tag sizes are scaled to a third before dp conversion, for example
                    // tag_w 90 and tag_h 45 give 30 dp by 15 dp. A missing width keeps
                    // WRAP_CONTENT, and a missing height falls back to 15 dp.
                    lp.width = DensityUtil.dp2px(context, tgBean.tag_w / 3)
                }
                lp.height =
                    if (tgBean.tag_h > 0) DensityUtil.dp2px(context, tgBean.tag_h / 3)
                    else DensityUtil.dp2px(context, 15f)
                imageView.layoutParams = lp
            }
        }
    }
}

fun resolveGift(gift: GiftBean): GiftBean {
    // An id of 0 is returned unchanged without a cache lookup.
    if (gift.id == 0L) {
        return gift
    }

    val giftCombineBean = GiftCache.getGiftCombine()
    return giftCombineBean?.gifts?.get(gift.id)?.let {
        (CloneUtil.deepCopy(it) as GiftBean?)?.apply {
            giftNum = gift.giftNum
        } ?: gift
    } ?: run {
        // When the gift combine or its map has no entry for this id, an init-info reload is
        // started and the incoming gift is returned as it is.
        MainApplication.getAppContext().loadInitInfo(null, null)
        gift
    }
}

fun formatChatCount(count: Int, decimals: Int = 2): String {
    if (count > 10000) {
        // Counts above 10000 are shown in units of 10000 with the given decimals, for example
        // 12345 with 2 decimals gives "1.23w". The output uses the default locale's decimal
        // separator.
        return String.format("%.${decimals}fw", count / 10000f)
    }
    if (count == 10000) {
        // Exactly 10000 is shown as "1w" without decimals; anything below is shown as plain
        // digits.
        return "1w"
    }
    return count.toString()
}

fun formatDiamondCount(diamond: Long): String {
    if (diamond < 10000) {
        return diamond.toString()
    }
    // From 10000 up, the value divided by 10000 as a float, for example 25000 giving 2.5, is
    // passed to the text_coin_value format string.
    return MainApplication.getAppContext().getString(
        R.string.text_coin_value,
        (diamond.toFloat() / 10000)
    )
}

fun checkMessage(
    targetUid: Long, targetNimId: String,
    callback: ResponseCallback<MessageCheck>?
) {
    val builder = RequestParams.RequestParamsBuilder()
    with(builder) {
        // Both targets are added before build(), which produces the final parameter map sent with
        // MESSAGE_CHECK.
        put("target_uid", targetUid)
        put("target_nim_id", targetNimId)
    }
    val map: MutableMap<String, Any> = builder.build(MainApplication.getAppContext())
    ApiRequestBuilder.getInstance().request(ApiConfigure.MESSAGE_CHECK, map, ClassTypeParser(
        MessageCheck::class.java
    ), object : ResultCallback<MessageCheck>() {

        public override fun onSuccess(messageCheck: MessageCheck) {
            callback?.onSuccess(messageCheck)
        }

        public override fun onError(apiError: ApiError?) {
            super.onError(apiError)
            callback?.onFail()
        }
    })
}

fun getScaleType(gift: GiftBean): ImageView.ScaleType {
    // Only the exact value "FILL" selects center-crop; null or any other layout uses fit-center.
    return if (gift.aniLayout == "FILL") ImageView.ScaleType.CENTER_CROP
    else ImageView.ScaleType.FIT_CENTER
}

fun getDefaultPlaceholder(): ImageLoader.ImageLoadOptions {
    // The same default drawable is passed for both image options slots.
    return ImageLoader.ImageLoadOptions(R.drawable.svg_default_bg, R.drawable.svg_default_bg)
}

fun createEmptyOptions(): ImageLoader.ImageLoadOptions {
    // Passes 0 for both drawable slots of the options.
    return ImageLoader.ImageLoadOptions(0, 0)
}
