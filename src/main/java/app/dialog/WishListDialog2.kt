/*
 * Bottom dialog showing a target user's wish list: their avatar, help count, a three-column grid
 * of wished gifts and the avatars from avatar_list. Tapping a wished gift sends one of it through
 * WalletGiftSender in the VOICE_ROOM context. On success, the wish info for the target is
 * requested again, which dismisses the dialog with a success toast, and the wallet result is
 * forwarded to SendGiftListener. The send button instead requests the signed-in user's wish info
 * and opens WishListDialog with it. Both network paths receive lifecycleProvider, created from the
 * activity.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.lannenia.peanut.R
import app.core.main.account.UserSession
import app.api.ApiConfigure
import app.core.main.api.RequestParams.RequestParamsBuilder
import app.ui.binding.WishListDialogBinding
import app.ui.util.dpToPx
import app.lantaren.join.gift.adapter.WishGiftAdapter
import app.core.main.feature.gift.WalletGiftSender
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.bean.WishListInfoBean
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import app.util.ClickUtils
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.common.toast.ToastUtil
import app.base.request.RequestHelper
import app.image.ImageLoader2

/*
 * 许愿单弹窗
 */
class WishListDialog2(
    context: AppCompatActivity,
    private val targetUid: Long,
    private val mUserAvatar: String,
    private val roomUid:Long,
    private val userId:Long,
    private val wishListInfo: WishListInfoBean?
) : ScreenDialog(context) {
    private val mBinding = WishListDialogBinding.inflate(layoutInflater)
    private val context = context
    private var wishGiftAdapter: WishGiftAdapter? = null
    private var sendGiftListener: SendGiftListener? = null
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(context)

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(true)
        bindListeners()
    }

    fun bindListeners() {
        // Bound before the early return, so this button works even without a valid target. dismiss
        // runs at once, and the request callback arrives after the dialog has closed.
        mBinding.sendButton.setOnClickListener {
            sendWish(targetUid, true)
            dismiss()
        }
        // Without a positive target uid and a non-empty avatar, the avatar, help count, grid and
        // avatar row are not populated.
        if (targetUid <= 0 || mUserAvatar.isEmpty()) {
            return
        }
        ImageLoader2.instance().load(mContext, mBinding.avatarImage, mUserAvatar)
        if (wishListInfo != null) {
            mBinding.tvWishListHelp.text = wishListInfo.help_count.toString()
            // The adapter is created only once; later calls reuse it with the list it was first
            // given.
            if (wishGiftAdapter == null) {
                wishGiftAdapter = WishGiftAdapter(context, wishListInfo.wish_vo_list)
            }
            mBinding.rvWishList.layoutManager = GridLayoutManager(context, 3)
            mBinding.rvWishList.adapter = wishGiftAdapter
            wishGiftAdapter?.setClickListener(object : WishGiftAdapter.WishGiftClickListener {
                override fun onWishClick(giftId: Long) {
                    // Sends exactly one of the tapped gift to targetUid in room roomUid.
                    WalletGiftSender.send(mContext, lifecycleProvider, roomUid, "VOICE_ROOM", giftId, 1,
                        targetUid, 0, userId, null, null, object : ResultCallback<WalletBean>() {
                            override fun onSuccess(walletBean: WalletBean?) {
                                // sendWish runs before the null check, so the refresh and dismiss
                                // happen even with a null wallet result; the listener receives
                                // only non-null results.
                                sendWish(targetUid, false)
                                if (walletBean == null) return
                                sendGiftListener?.onSuccess(walletBean)
                            }

                            override fun onFailure(error: ApiError?) {
                                sendGiftListener?.onError(error)
                            }
                        })
                }
            })
            showAvatars()
        }
    }

    private fun showAvatars() {
        // Cleared first so repeated calls do not stack duplicate avatars.
        mBinding.llAvatar.removeAllViews()
        if (wishListInfo?.avatar_list == null) return
        for (avatar in wishListInfo.avatar_list) {
            if (avatar.isNullOrBlank()) continue
            val imageView = RoundedImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setRoundAsCircle(true)
            // Each avatar is a 25dp circle followed by a 5dp right margin.
            val params = LinearLayoutCompat.LayoutParams(25.dpToPx(), 25.dpToPx())
            params.setMargins(0, 0, 5.dpToPx(), 0)
            mBinding.llAvatar.addView(imageView, params)
            ImageLoader2.instance().load(mContext, imageView, avatar)
        }
    }

    fun setSendGiftListener(sendGift: SendGiftListener) {
        sendGiftListener = sendGift
    }

    /**
     * Requests WISH_LIST_INFO_URL for one target_uid. With isFromMine, the session uid is used and
     * the result opens WishListDialog; otherwise the dialog is dismissed with a success toast.
     * Returns without a request when ClickUtils.isFastClick reports true.
     */
    private fun sendWish(targetUid: Long, isFromMine: Boolean) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val paramBuilder = RequestParamsBuilder.Builder()
        paramBuilder.add("target_uid", if (isFromMine) UserSession.getUid() else targetUid)
        val params = paramBuilder.build(mContext)
        RequestHelper.request(lifecycleProvider, ApiRequestBuilder.instance().request(
            ApiConfigure.WISH_LIST_INFO_URL,
            params, ClassTypeParser(WishListInfoBean::class.java)
        ), object : ResultCallback<WishListInfoBean>() {
            override fun onSuccess(wishListInfo: WishListInfoBean) {
                if (isFromMine) {
                    // The cast holds because the constructor only accepts an AppCompatActivity.
                    WishListDialog(context as AppCompatActivity, wishListInfo).show()
                } else {
                    dismiss()
                    showMessage(context.getString(R.string.send_succeed_text))
                }
            }

            override fun onFailure(error: ApiError?) {
                // Any failure shows the generic server-error toast, whatever the ApiError
                // contains.
                showMessage(context.getString(R.string.server_error))
            }
        })
    }

    fun showMessage(msg: String) {
        ToastUtil.show(context, msg)
    }

    interface SendGiftListener {
        fun onSuccess(walletBean: WalletBean?)
        fun onError(error: ApiError?)
    }
}
