package app.core.main.feature.gift

import android.content.Context
import app.api.ApiConfigure
import app.base.request.RequestHelper
import app.common.http.request.ApiRequestBuilder
import app.common.http.request.ClassTypeParser
import app.core.main.api.RequestParams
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
}
