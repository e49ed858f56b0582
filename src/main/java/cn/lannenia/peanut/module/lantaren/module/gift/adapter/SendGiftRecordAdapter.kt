/*
 * Fills each row of a list of gift-sending records with the sender's avatar, nickname, time, a
 * two-colour content line and a receive button that is sometimes hidden. convert skips null items,
 * fills the views through convertRecord, then calls addClickListeners. addClickListeners registers
 * the avatar and the receive button as child clicks, so taps on them go to the adapter's
 * item-child-click listener instead of being handled in the row.
 */
package cn.lannenia.peanut.module.lantaren.module.gift.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import app.core.common.text.TextBuilder
import lib.app.main.util.ResUtil
import app.core.main.account.AccountManager

class SendGiftRecordAdapter(sendGiftRecordList: MutableList<SendGiftRecordBean>) : BaseQuickAdapter<SendGiftRecordBean, DefaultViewHolder>(R.layout.item_send_gift_record, sendGiftRecordList) {
    override fun convert(helper: DefaultViewHolder, bean: SendGiftRecordBean?) {
        if (bean == null) return
        convertRecord(helper, bean)
        addClickListeners(helper)

    }

    fun convertRecord(holder: DefaultViewHolder, bean: SendGiftRecordBean) {
        // head image
        val userHead: ImageView = holder.getView<RoundedImageView>(R.id.iv_user_avatar)
        ImageLoader.getInstance().loadImage(userHead.context, userHead, bean.avatar, ResUtil.getAvatarOptions())
        // nickname
        holder.setText(R.id.tv_user_name, bean.nick_name)
        // time
        holder.setText(R.id.tv_time_text, bean.time_str)
        //Send content
        val sendContentBuilder = TextBuilder()
        sendContentBuilder.append(ResUtil.getString(R.string.send_gift_item))
        sendContentBuilder.setColor(ResUtil.getColor(R.color.color_9e9e9e))
        // A null content becomes an empty string, so the row still shows the prefix text on its
        // own.
        sendContentBuilder.append(bean.content ?: "")
        sendContentBuilder.setColor(ResUtil.getColor(R.color.color_ff63e8))
        holder.setText(R.id.tv_content, sendContentBuilder.build())

        val tvReceive = holder.getView<TextView>(R.id.tv_receive_gift)
        val uid = bean.uid
        // no receive button for the current user's own records or for mystery gifts
        if (uid == AccountManager.getUid()) {
            tvReceive.visibility = View.GONE
        } else {
            val isCan = bean.mystery
            // Elvis binds tighter than the comparison, so this reads (mystery ?: 0) > 0: a null
            // mystery counts as 0 and shows the button, while mystery 1 hides it.
            tvReceive.visibility = if (isCan ?: 0 > 0) View.GONE else View.VISIBLE
        }
    }

    fun addClickListeners(holder: DefaultViewHolder) {
        // Both ids go in one call; the host tells them apart by view id in its child-click
        // callback.
        holder.addOnClickListener(R.id.iv_user_avatar, R.id.tv_receive_gift)
    }

}
