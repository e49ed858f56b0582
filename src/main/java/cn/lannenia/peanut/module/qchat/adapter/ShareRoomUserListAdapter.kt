/*
 * Lists share targets of two kinds, FriendBean and ContactMessageWrapper, in one untyped list.
 * Both kinds show a nickname, an avatar and a share button whose text, background and colour come
 * from isSelect through updateShareButton. A NOTIFY_CHILDREN payload redraws only that button and
 * leaves the name and avatar untouched.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.func.FriendBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.media.image.ImageLoader

class ShareRoomUserListAdapter(list: List<Any>? = null) : BaseQuickAdapter<Any, DefaultViewHolder>(R.layout.item_share_room_user, list) {
    override fun convertPayloads(helper: DefaultViewHolder, item: Any?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Non-string payloads, other strings, and items of any other class are skipped, so only
        // the two known bean types ever update here.
        for (i in payloads) {
            if (i is String)
                when (i) {
                    "NOTIFY_CHILDREN" -> {
                        when (item) {
                            is FriendBean -> {
                                val shareTv = helper.getView<TextView>(R.id.item_share_send)
                                updateShareButton(item.isSelect,shareTv)
                            }
                            is ContactMessageWrapper -> {
                                val shareTv = helper.getView<TextView>(R.id.item_share_send)
                                updateShareButton(item.isSelect,shareTv)
                            }
                        }
                    }
                    else -> {
                    }
                }
        }
    }

    override fun convert(helper: DefaultViewHolder, item: Any?) {
        // Any other item type keeps these empty values, giving a blank name and an empty avatar
        // for the loader. Its share button is also not updated.
        var nickName = ""
        var avatar = ""
        when (item) {
            is FriendBean -> {
                // FriendBean's fields can be null and fall back to empty strings. The wrapper's
                // fields are used as they are.
                nickName = item.nick_name.orEmpty()
                avatar = item.avatar.orEmpty()
                val shareTv = helper.getView<TextView>(R.id.item_share_send)
                updateShareButton(item.isSelect,shareTv)
            }
            is ContactMessageWrapper -> {
                nickName = item.nickName
                avatar = item.avatar
                val shareTv = helper.getView<TextView>(R.id.item_share_send)
                updateShareButton(item.isSelect,shareTv)
            }
        }
        helper.setText(R.id.tv_nick_name, nickName)
        val avatarIv = helper.getView<RoundedImageView>(R.id.item_iv_head)
        ImageLoader.getInstance().displayImage(mContext, avatarIv, avatar)

        // Four views report through the child-click listener, including item_share_send_temp,
        // which this adapter does not otherwise touch.
        helper.addOnClickListener(R.id.item_layout, R.id.item_iv_head, R.id.item_share_send, R.id.item_share_send_temp)
    }

    /**
     * Selected shows 已分享 on the select background with gray text, and unselected shows 分享 with
     * white text. Both branches set all three properties, so no recycled look carries over.
     */
    fun updateShareButton(isSelect: Boolean, shareTv: TextView) {
        if (isSelect) {
            shareTv.text = "已分享"
            shareTv.setBackgroundResource(R.drawable.shape_round_share_send_select_bg)
            shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
        } else {
            shareTv.text = "分享"
            shareTv.setBackgroundResource(R.drawable.translucent_to_white_bg)
            shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }
    }
}
