/*
 * Binds a voice room item in the same multi-type feed. Items with viewType 1 come here. convert
 * sets tracking data, then binds the cover and room info when the feed item has a room, and
 * finally registers click targets. Every optional field has a fallback: either the view is hidden
 * or a default resource is shown.
 */
package app.makefriend.provider

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.createEmptyOptions
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import app.image.ImageLoader2
import app.common.JSONObjectBuilder

/**
 * FileName: RoomProvider
 * Description: 交友 - 房间卡片
 *
 */

class RoomProvider : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    private val mRoomHasInfo = HashMap<Int, Boolean>()

    override fun layout(): Int {
        return R.layout.makefriends_item_room
    }

    override fun viewType(): Int {
        return 1
    }

    /**
     * A null bean skips all binding. A bean without a room still gets tracking and click
     * listeners.
     */
    override fun convert(helper: DefaultViewHolder, bean: FeedsBean?, position: Int) {
        bean?.let {
            bindTracking(helper, it)
            it.room?.let { room -> bindRoom(room, helper) }
            bindClicks(helper)
        }
    }

    /**
     * 绑定房间
     */
    private fun bindRoom(bean: RoomBean, helper: DefaultViewHolder) {
        bindCover(helper, bean)
        bindRoomInfo(helper, bean)
    }

    /**
     * 埋点
     */
    private fun bindTracking(helper: DefaultViewHolder, bean: FeedsBean?) {
        val binding = helper.getView<ETADLayout>(R.id.layout_room_card)
        // The JSON extension carries only the room's voice_room_id.
        val extend = JSONObjectBuilder
                .build()
                .put("room_id", bean?.room?.voice_room_id)
                .create()
                .toString()
        binding.setEventIds(-117, 26, 0)
        binding.setExtraData(bean?.content_model, "", extend)
    }

    /**
     * 绑定房间封面
     */
    private fun bindCover(helper: DefaultViewHolder, bean: RoomBean) {
        val ivCover = helper.getView<RoundedImageView>(R.id.iv_cover)
        ImageLoader2.getInstance().display(ivCover.context, ivCover, bean.cover)

        val ivTag = helper.getView<NetImageView>(R.id.iv_tag)
        // Without a type icon, the tag falls back to a local drawable and its container is set to
        // GONE. With an icon, the container becomes visible and the icon loads from the URL.
        if (bean.room_type_icon.isNullOrEmpty()) {
            ivTag.setImageResource(R.drawable.ic_small_room_tag)
            helper.setGone(R.id.cl_container, false)
        } else {
            helper.setVisible(R.id.cl_container, true)
            ImageLoader2.getInstance().display(mContext, ivTag, bean.room_type_icon, createEmptyOptions())
        }
    }

    /**
     * 绑定房间信息
     */
    private fun bindRoomInfo(helper: DefaultViewHolder, bean: RoomBean) {
        helper.setText(R.id.tv_room_name, bean.name)

        val tvTitle = helper.getView<TextView>(R.id.tv_room_title)
        if (bean.rank_desc.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = bean.rank_desc
            tvTitle.visibility = View.VISIBLE
        }

        // An empty interact_desc falls back to the room_peanut_number string.
        if (bean.interact_desc.isNullOrEmpty()) {
            helper.setText(R.id.tv_room_nick_name, mContext.resources.getString(R.string.room_peanut_number))
        } else {
            helper.setText(R.id.tv_room_nick_name, bean.interact_desc)
        }

        val rvRoomAvatars = helper.getView<RecyclerView>(R.id.rv_room_avatars)
        // Each bind with avatars creates a new adapter. When the avatar list is null or empty, the
        // list is only hidden and its previous adapter stays attached.
        if (bean.interact_avatars.isNullOrEmpty()) {
            rvRoomAvatars.visibility = View.GONE
        } else {
            bean.interact_avatars?.let { rvRoomAvatars.adapter = MakeFriendsRoomAvatarsAdapter(it) }
            rvRoomAvatars.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定事件
     */
    private fun bindClicks(helper: DefaultViewHolder) {
        // Clicks on the card and on the enter button reach the adapter's child click listener and
        // are told apart by view id.
        helper.addOnClickListener(R.id.layout_room_card, R.id.layout_room_enter)
    }
}
