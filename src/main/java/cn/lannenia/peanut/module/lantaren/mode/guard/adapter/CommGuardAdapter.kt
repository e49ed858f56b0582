/*
 * Binds guard entries into list rows showing avatar, nickname, an optional guard badge, age and
 * remaining guard time, and routes avatar taps through the adapter's child-click handling.
 */
package cn.lannenia.peanut.module.lantaren.mode.guard.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.guard.RoomGuardBean

import com.chad.library.adapter.base.BaseQuickAdapter

import shared.media.image.ImageLoader
import lib.app.main.util.ResUtil

class CommGuardAdapter(roomGuardList: List<RoomGuardBean>) :
    BaseQuickAdapter<RoomGuardBean, DefaultViewHolder>(R.layout.layout_rv_item_comm_guard, roomGuardList) {

    override fun convert(helper: DefaultViewHolder, item: RoomGuardBean?) {
        // A null item leaves the recycled row exactly as it was.
        item?.let {
            val layout = helper.itemView
            val context = layout.context

            helper.getView<RoundedImageView>(R.id.iv_avatar).let { view ->
                ImageLoader.getInstance().displayImage(context, view, it.avatar, ResUtil.defaultImageOption())
            }
            helper.setText(R.id.tv_nick_name, it.nick_name)
            // An empty or null guard_url hides the badge; otherwise the image is requested before
            // the view is made visible.
            helper.getView<NetImageView>(R.id.iv_guard).let { netImageView ->
                netImageView.visibility = if (TextUtils.isEmpty(it.guard_url)) View.GONE else {
                    ImageLoader.getInstance().displayNetImage(context, netImageView, it.guard_url)
                    View.VISIBLE
                }
            }
            // The age label's selected state is true only when sex is 0.
            helper.getView<TextView>(R.id.tv_age).let { textView ->
                textView.isSelected = it.sex == 0
                textView.text = it.age.toString()
            }
            helper.setText(R.id.tv_guard_end_time, it.remaining_time)

            // Registers the avatar with BaseQuickAdapter's child-click handling, so taps reach the
            // OnItemChildClickListener the host sets.
            helper.addOnClickListener(R.id.iv_avatar)
        }
    }
}
