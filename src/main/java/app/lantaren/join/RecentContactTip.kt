package app.lantaren.join

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.TipActionAttachment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.message.lantaren.LantaRenActivity
import cn.lannenia.peanut.view.TagTextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.ui.binding.UserCardBinding
import app.ui.util.dpToPx
import app.ui.util.getDefaultPlaceholder
import app.ui.util.getThumbnailUrl
import deeplink.route.RouteNavigator
import app.image.ImageLoader2
import im.chat.IMSession
import im.core.MessageFilter
import im.chat.user.UserInfoCache
import im.chat.panel.RecentContactBase

/**
 * Only the first contact is considered, and a tip is shown only if every guard below passes.
 */
class RecentContactTip(val activity: LantaRenActivity) : RecentContactBase() {

    private val contentContainer: ViewGroup? by lazy {
        activity.window?.decorView?.findViewById(android.R.id.content)
    }

    /**
     * One binding is reused for every tip, and it is attached to the content view by hand. The
     * container only supplies its layout params.
     */
    private val messageItemBinding: UserCardBinding by lazy {
        UserCardBinding.inflate(activity.layoutInflater, contentContainer, false)
    }

    /**
     * hideTip clears every callback on this handler, so nothing else may post to it.
     */
    private val handler = Handler(Looper.getMainLooper())


    private val inAnimator: Animator by lazy {
        AnimatorInflater.loadAnimator(
            activity,
            R.animator.radio_message_tip_in_animator
        ).apply {
            setTarget(messageItemBinding.root)
            duration = 250
        }
    }

    private val outAnimator: Animator by lazy {
        AnimatorInflater.loadAnimator(
            activity,
            R.animator.radio_message_tip_out_animator
        ).apply {
            setTarget(messageItemBinding.root)
            duration = 250
        }
    }

    private val autoHideAnimator: AnimatorSet by lazy {
        AnimatorSet().apply {
            // outAnimator waits for both the 2500 ms delay and inAnimator, which start together.
            // inAnimator runs 0–250 ms and outAnimator runs 2500–2750 ms.
            play(outAnimator).after(2500).after(inAnimator)
        }
    }

    private val hideAction = {
        hideTip()
    }

    override fun onRecentContacts(recentContacts: MutableList<RecentContact>) {
        if (recentContacts.isEmpty()) {
            return
        }
        val recentContact = recentContacts[0]
        if (recentContact.unreadCount == 0) {
            return
        }
        val contactId = recentContact.contactId
        if (TextUtils.isEmpty(contactId)) {
            return
        }
        if (MessageFilter.shouldFilter(activity, recentContact)) {
            return
        }
        if (recentContact.attachment == null && TextUtils.isEmpty(recentContact.content)) {
            return
        }
        val attachment =
            CommandAttachmentUtil.getAttachment(recentContact)
        if (attachment is TipActionAttachment) {
            return
        }
        val loginInfo = IMSession.loginInfo()
        if (loginInfo != null && TextUtils.equals(contactId, loginInfo.account)) {
            return
        }
        val contactMessageWrapper =
            ContactMessageWrapper(recentContact, UserInfoCache.get(contactId, this))
        contactMessageWrapper.imFriendInfo = NIMClient.getService(
            FriendService::class.java
        ).getFriendByAccount(contactId)
        val container = contentContainer ?: return
        // This stops the previous tip's animation and its pending 3500 ms removal, which would
        // otherwise remove this new tip early.
        cancelAnimations()
        messageItemBinding.closeIv.setOnClickListener {
            hideTip()
        }
        // addView throws if the reused root still has a parent.
        if (messageItemBinding.root.parent == null) {
            container.addView(messageItemBinding.root)
            // This keeps the tip drawn above the activity's other content.
            container.bringChildToFront(messageItemBinding.root)
        }
        val imExtension = IMExtension().apply {
            age = contactMessageWrapper.age
            avatar = contactMessageWrapper.avatar
            nickName = contactMessageWrapper.nickName
            gender = contactMessageWrapper.sex
            imId = contactMessageWrapper.contactId
        }
        // Fall back to the sender info carried in the last message's remote extension
        if (imExtension.avatar.isNullOrEmpty() || imExtension.nickName.isNullOrEmpty()) {
            // With no last P2P message, the method returns here, before the click listener, text
            // and timers are set.
            val iMMessage = NIMClient.getService(MsgService::class.java).queryLastMessage(
                contactId, SessionTypeEnum.P2P
            ) ?: return
            iMMessage.remoteExtension?.let { remoteExtension ->
                if (remoteExtension.containsKey("info")) {
                    try {
                        // The cast is unchecked. A non-map value throws ClassCastException, which
                        // is caught so the tip still shows.
                        imExtension.parserMap(remoteExtension["info"] as HashMap<String, Any>)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        messageItemBinding.root.setOnClickListener(
            TipClickListener(container, imExtension, this, contactMessageWrapper, contactId)
        )
        ImageLoader2.instance().load(
            activity,
            messageItemBinding.avatar,
            getThumbnailUrl(imExtension.avatar),
            getDefaultPlaceholder()
        )
        messageItemBinding.tvNickName.text = imExtension.nickName
        messageItemBinding.tvMessage.text = contactMessageWrapper.message
        // Tags are cleared first so repeated tips don't stack them.
        messageItemBinding.tagView.removeAllViews()
        if (contactMessageWrapper.userInfoEx != null) {
            addTagView(imExtension.gender, imExtension.age)
        }

        autoHideAnimator.start()
        // Removal runs 750 ms after the out animation has ended.
        handler.postDelayed(ActionRunnable(hideAction), 3500)
    }

    private fun hideTip() {
        cancelAnimations()
        contentContainer?.removeView(messageItemBinding.root)
    }

    private fun cancelAnimations() {
        autoHideAnimator.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    private fun addTagView(gender: Int, age: Int) {
        // A gender of 0 is treated as male and any other value as female.
        val isMale = gender == 0
        val drawRes =
            if (isMale) R.drawable.vector_mini_male_mark else R.drawable.vector_mini_female_mark
        val color =
            ContextCompat.getColor(activity, if (isMale) R.color.male_mark_color else R.color.female_mark_color)
        messageItemBinding.tagView.addView(TagTextView(
            activity,
            Color.WHITE,
            0,
            color,
            (if (age == 0) 18 else age).toString(),
            drawRes
        ), ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(17)))
    }

    private class TipClickListener(
        private val group: ViewGroup,
        private val extension: IMExtension,
        private val tip: RecentContactTip,
        wrapper: ContactMessageWrapper,
        contactId: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tip is removed first. Navigation is posted so it runs after this click returns.
            tip.hideTip()
            group.post {
                RouteNavigator.openSingleChat(
                    extension.nickName,
                    extension.avatar,
                    extension.imId,
                    extension.uid
                )
            }
        }
    }
}
