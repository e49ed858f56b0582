/*
 * Binds each RoomGuardBean to a guard row showing the avatar, the name, an optional guard-level
 * badge, an age tag whose selected state follows sex, and the remaining-time text. Images load
 * through the shared ImageLoader with the row's context. Taps on the avatar are reported through
 * the adapter's child-click listener.
 */
package cn.lannenia.peanut.message.voiceroom.guard.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import shared.media.image.ImageLoader
import app.main.core.util.ImageUtil
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import com.chad.library.adapter.base.BaseQuickAdapter

class CommGuardAdapter(roomGuardList: MutableList<RoomGuardBean>) :
    BaseQuickAdapter<RoomGuardBean, DefaultViewHolder>(
        R.layout.item_comm_guard_layout, roomGuardList
    ) {
    override fun convert(helper: DefaultViewHolder, item: RoomGuardBean?) {
        item?.let {
            helper.itemView.let { view ->
                val context = view.context
                // The avatar uses ImageUtil.avatarOptions(), unlike the level badge below, which
                // loads with the defaults.
                ImageLoader.instance()
                    .load(context, helper.getView<RoundedImageView>(R.id.iv_guard_avatar), it.avatar, ImageUtil.avatarOptions())
                helper.setText(R.id.tv_guard_name, it.nick_name)
                helper.getView<NetImageView>(R.id.iv_guard_level).apply {
                    // With no guard_url the badge is hidden and no load starts; otherwise the load
                    // starts before the view is made visible.
                    visibility = if (TextUtils.isEmpty(it.guard_url)) {
                        View.GONE
                    } else {
                        ImageLoader.instance().loadImage(context, this, it.guard_url)
                        View.VISIBLE
                    }
                }
                helper.getView<TextView>(R.id.tv_guard_age).apply {
                    // Only sex 0 selects the tag, and any other value leaves it unselected; the
                    // age number is shown as plain text.
                    isSelected = it.sex == 0
                    text = it.age.toString()
                }
                helper.setText(R.id.tv_guard_time, it.remaining_time)
                helper.addOnClickListener(R.id.iv_guard_avatar)
            }
        }
    }
}
