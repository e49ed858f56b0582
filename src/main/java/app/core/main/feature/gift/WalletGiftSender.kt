package app.core.main.feature.gift

import android.content.Context
import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
import app.common.ResponseCallback
import app.ui.util.GiftCache
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.bean.WalletBean
import com.trello.rxlifecycle2.LifecycleProvider
import common.net.callback.ResultCallback

/** Gives a gift paid from the signed-in user's diamonds (the wallet), outside a room or in one. */
object WalletGiftSender {

    /**
     * Gives count of giftId to targetUid in the scene ("CHAT" outside rooms; roomId 0 there); fromUid
     * is the user it is given for (0: oneself). The callback hears the wallet left, or the error
     * (6600: not enough diamonds).
     */
    @JvmStatic
    fun sendGift(
        context: Context,
        provider: LifecycleProvider<*>?,
        roomId: Long,
        scene: String,
        giftId: Long,
        count: Int,
        targetUid: Long,
        fromUid: Long,
        callback: ResultCallback<WalletBean>
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .put("scene", scene)
            .put("gift_id", giftId)
            .put("count", count)
            .put("target_uid", targetUid)
            .put("from_uid", fromUid)
            .build(context)
        RequestHelper.request(
            provider,
            ApiRequestBuilder.getInstance().post(ApiConfigure.GIFT_SEND, "", params, ClassTypeParser(WalletBean::class.java)),
            callback
        )
    }

    /**
     * Gives a gift as sendGift does, for a wish of targetUid (the wish list opened in room roomId by
     * userId); backPackId pays it from that backpack entry, and remark goes with it, each only when given.
     */
    @JvmStatic
    fun send(
        context: Context,
        provider: LifecycleProvider<*>?,
        roomId: Long,
        scene: String,
        giftId: Long,
        count: Int,
        targetUid: Long,
        fromUid: Long,
        userId: Long,
        backPackId: String?,
        remark: String?,
        callback: ResultCallback<WalletBean>
    ) {
        val builder = RequestParams.RequestParamsBuilder()
            .put("voice_room_id", roomId)
            .put("scene", scene)
            .put("gift_id", giftId)
            .put("count", count)
            .put("target_uid", targetUid)
            .put("from_uid", fromUid)
            .put("user_id", userId)
        if (backPackId != null) builder.put("back_pack_id", backPackId)
        if (remark != null) builder.put("remark", remark)
        RequestHelper.request(
            provider,
            ApiRequestBuilder.getInstance().post(ApiConfigure.GIFT_SEND, "", builder.build(context), ClassTypeParser(WalletBean::class.java)),
            callback
        )
    }

    /**
     * Loads the gifts that can be given in the scene (room roomId; 0 outside rooms): every gift and
     * the tabs of the panel. They are kept in GiftCache and handed to callback.onGiftLoaded, else the
     * error to onError; then onComplete.
     */
    @JvmStatic
    fun send(
        context: Context,
        provider: LifecycleProvider<*>?,
        scene: String,
        roomId: Long,
        callback: ResponseCallback<GiftCombineV2Bean>
    ) {
        val params = RequestParams.RequestParamsBuilder()
            .put("scene", scene)
            .put("voice_room_id", roomId)
            .build(context)
        RequestHelper.request(
            provider,
            ApiRequestBuilder.getInstance().get(ApiConfigure.GIFT_COMBINE, params, ClassTypeParser(GiftCombineV2Bean::class.java)),
            object : ResultCallback<GiftCombineV2Bean>() {
                override fun onSuccess(data: GiftCombineV2Bean?) {
                    GiftCache.saveGiftCombine(data)
                    callback.onGiftLoaded(data)
                    callback.onComplete()
                }

                override fun onError(error: common.net.error.ApiError?) {
                    super.onError(error)
                    callback.onError(error)
                    callback.onComplete()
                }
            }
        )
    }
}
