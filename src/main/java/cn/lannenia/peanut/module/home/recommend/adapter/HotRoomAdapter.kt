/*
 * Binds RoomBean entries into hot-room cards and reports an exposure event on each bind when
 * roomType is 1 or 2. Because convert runs again whenever a row is rebound, scrolling back
 * re-reports. Layout position modulo 5 picks both the rank badge and the pastel background, so the
 * styling repeats every five rows. The cover, room-type icon, member avatars and heat text come
 * from the bean.
 */
package cn.lannenia.peanut.module.home.recommend.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import shared.media.image.ImageLoader
import lib.app.main.util.ResUtil
import lib.core.util.JsonObjectBuilder
import app.common.track.EventTracker

@Suppress("DEPRECATION")
class HotRoomAdapter(data: List<RoomBean>, val roomType: Int) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_hot_room_layout, data) {

    //颜色数组
    val colorArray = arrayListOf("#FEF5FA", "#F2F9FD", "#FFF9F0", "#F3F2FD", "#F1FCF2")

    //左上角图标
    val leftTopResArray =
        arrayListOf(
            R.drawable.shape_rank_room_no1_bg,
            R.drawable.shape_rank_room_no2_bg,
            R.drawable.shape_rank_room_no3_bg,
            R.drawable.shape_rank_room_no4_bg,
            R.drawable.shape_rank_room_no5_bg
        )

    override fun convert(helper: BaseViewHolder, item: RoomBean?) {
        item ?: return
        //房间曝光上报
        val extraMap = JsonObjectBuilder.build().put("room_id", item.voice_room_id).create().toString()
        // roomType 1 maps to -211 with 26 and roomType 2 to -102 with 31; any other type yields
        // zeros, and the check below then skips reporting.
        val eventId =
            if (roomType == 1) -211L
            else if (roomType == 2) -102L
            else 0L
        val eventAn =
            if (roomType == 1) 26
            else if (roomType == 2) 31
            else 0
        if (eventId != 0L && eventAn != 0) {
            EventTracker.reportEvent(mContext, eventId, eventAn, extraMap)
        }
        val ivTopLeft = helper.getView<ImageView>(R.id.riv_top_left)
        // Position 7 gives 7 % 5 = 2, the third badge; the five-entry lists keep the index in
        // range for non-negative positions.
        ivTopLeft.setBackgroundResource(leftTopResArray[helper.layoutPosition % 5])
        val ivAvatar = helper.getView<RoundedImageView>(R.id.riv_cover)
        ImageLoader.getInstance().displayImage(ivAvatar.context, ivAvatar, item.cover)
        helper.setText(R.id.tv_room_name, item.name)
        //房间类型
        val ivType = helper.getView<ImageView>(R.id.riv_room_type)
        ImageLoader.getInstance().loadImage(ivType.context, ivType, item.room_type_icon, ResUtil.iconImageOptions())
        val rvAvatars = helper.getView<RecyclerView>(R.id.rv_room_users)
        // A null avatar list clears the adapter that the recycled list had.
        rvAvatars.adapter = item.interact_avatars?.let { MakeFriendsRoomAvatarsAdapter(it) }
        // A null heat_show passes null to setText instead of keeping the old text.
        helper.setText(R.id.tv_play_num, item.heat_show?.toUpperCase())

        val clRoot = helper.getView<ConstraintLayout>(R.id.cl_root)
        val colorStr = colorArray[helper.layoutPosition % 5]
        // Start and end colors are the same, so the gradient draws as a solid rounded fill.
        clRoot.background = createBackground(colorStr, colorStr)
    }

    /**
     * Builds a rectangle with a 34px corner radius and a bottom-left to top-right gradient between
     * two hex colors that ResUtil parses.
     */
    fun createBackground(startColor: String, endColor: String): GradientDrawable {
        val bgDraw = GradientDrawable()
        bgDraw.cornerRadius = 34f
        bgDraw.shape = GradientDrawable.RECTANGLE
        bgDraw.orientation = GradientDrawable.Orientation.BL_TR
        bgDraw.colors = intArrayOf(ResUtil.parseColor(startColor), ResUtil.parseColor(endColor))
        return bgDraw
    }

    companion object
}
