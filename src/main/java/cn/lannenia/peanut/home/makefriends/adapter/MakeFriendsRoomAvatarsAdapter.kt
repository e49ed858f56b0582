package cn.lannenia.peanut.home.makefriends.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.ImageLoader2
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MakeFriendsRoomAvatarsAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_room_image, data) {
    override fun convert(helper: BaseViewHolder, imageUrl: String) {
        // Only the last avatar has its margins cleared, so no trailing gap follows it. The new
        // params copy the current width and height; the original params are kept on the view
        // and put back when the view is bound to any other position.
        val layAvatar = helper.getView<FrameLayout>(R.id.lay_avatar)
        if (helper.layoutPosition == data.size - 1) {
            if (layAvatar.getTag(R.id.lay_avatar) == null) layAvatar.setTag(R.id.lay_avatar, layAvatar.layoutParams)
            val params = FrameLayout.LayoutParams(layAvatar.layoutParams)
            params.setMargins(0, 0, 0, 0)
            layAvatar.layoutParams = params
        } else {
            (layAvatar.getTag(R.id.lay_avatar) as? ViewGroup.LayoutParams)?.let { layAvatar.layoutParams = it }
        }

        val imgAvatar = helper.getView<RoundedImageView>(R.id.img_avatar)
        ImageLoader2.getInstance().load(imgAvatar.context, imgAvatar, imageUrl)
    }
}
