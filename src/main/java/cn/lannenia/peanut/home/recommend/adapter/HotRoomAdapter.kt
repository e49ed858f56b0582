/*
 * Binds each hot room to a list row. The cover and the type icon go through the shared image
 * loader, the name and heat text are set directly, and the row's inner RecyclerView gets an avatar
 * adapter.
 */
package cn.lannenia.peanut.home.recommend.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import shared.media.image.ImageLoader
import app.main.core.util.ImageUtil
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HotRoomAdapter(data: MutableList<RoomBean>) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_hot_list, data) {
    override fun convert(helper: BaseViewHolder, item: RoomBean?) {
        // A null item binds nothing, so the recycled row keeps whatever it showed last.
        item?.let { item ->
            helper.getView<RoundedImageView>(R.id.room_image).apply {
                ImageLoader.instance().loadImage(context, this, item.cover)
            }
            helper.setText(R.id.room_name, item.name)
            helper.getView<ImageView>(R.id.icon).apply {
                // The type icon is loaded with ImageUtil.iconOptions(), while the cover above uses
                // the loader's default loadImage call.
                ImageLoader.instance().load(context, this, item.room_type_icon, ImageUtil.iconOptions())
            }

            // A new avatar adapter is created on every bind when interact_avatars is non-null;
            // otherwise the adapter is cleared.
            helper.getView<RecyclerView>(R.id.rv_avatar).adapter =
                item.interact_avatars?.let { MakeFriendsRoomAvatarsAdapter(it) }
            // heat_show is shown as given, with no formatting or number conversion here.
            helper.setText(R.id.num, item.heat_show)

        }
    }
}
