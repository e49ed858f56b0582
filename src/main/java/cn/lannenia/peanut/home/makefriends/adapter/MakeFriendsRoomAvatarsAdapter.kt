package cn.lannenia.peanut.home.makefriends.adapter

import android.widget.FrameLayout
import app.image.ImageLoader2
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MakeFriendsRoomAvatarsAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_room_image, data) {
    override fun convert(helper: BaseViewHolder, imageUrl: String) {
        // Only the last avatar has its margins cleared, so no trailing gap follows it. The new
        // params copy the current width and height.
        if (helper.layoutPosition == data.size - 1) {
            val layAvatar = helper.getView<FrameLayout>(R.id.lay_avatar)
            val params = FrameLayout.LayoutParams(layAvatar.layoutParams)
            params.setMargins(0, 0, 0, 0)
            layAvatar.layoutParams = params
        }

        val imgAvatar = helper.getView<RoundedImageView>(R.id.img_avatar)
        ImageLoader2.getInstance().load(imgAvatar.context, imgAvatar, imageUrl)
    }
}
