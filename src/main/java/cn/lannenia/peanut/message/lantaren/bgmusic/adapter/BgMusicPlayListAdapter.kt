/*
 * Binds each RoomMusic in the background-music play list to a row with a title, an uploader and
 * size line, three clickable child views, and a selected look. A full bind marks a row selected
 * when its id equals BgMusicPlayerManager's playingMusicId. The two payload refreshes read the
 * item's own playState instead. updateSelectedState and setSelectTagVisible share one rule: the
 * pin-to-top tag shows only on unselected rows below position 0. Every selection update also asks
 * the player manager to refresh its state.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.common.util.FileSizeFormatter
import app.lantaren.join.BgMusicPlayerManager
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 背景音乐播放列表
 * */
class BgMusicPlayListAdapter(roomMusicList: MutableList<RoomMusic>) :
    BaseQuickAdapter<RoomMusic, DefaultViewHolder>(
        R.layout.item_bg_music_play_list,
        roomMusicList
    ) {

    override fun convert(helper: DefaultViewHolder, item: RoomMusic?) {
        if (item == null) return
        //基本信息
        bindSongInfo(helper, item)
        //点击事件
        bindClickListeners(helper)
        //选中状态
        val selected = BgMusicPlayerManager.instance.playingMusicId == item.id
        updateSelectedState(selected, helper)
    }

    fun bindSongInfo(helper: DefaultViewHolder, item: RoomMusic) {
        val context = helper.itemView.context
        // The title takes song_name first, then name, and otherwise the unknown placeholders. For
        // example, song_name "A" with singer "B" passes "A" and "(B)" to nick_name_format, and an
        // empty singer passes an empty suffix.
        val name = with(item) {
            when {
                !song_name.isNullOrEmpty() -> context.getString(
                    R.string.nick_name_format, song_name, if (singer.isNullOrEmpty()) "" else "(${singer})"
                )
                !this.name.isNullOrEmpty() -> {
                    // Only this branch also drops a singer equal to the text_unknown string, so
                    // name "A" with that singer formats with an empty suffix.
                    val singerName = if (singer.isNullOrEmpty() || singer == context.getString(R.string.text_unknown)) "" else "(${singer})"
                    context.getString(R.string.nick_name_format, this.name, singerName)
                }
                else -> context.getString(
                    R.string.nick_name_format,
                    context.getString(R.string.text_unknown_song_name),
                    context.getString(R.string.text_unknown)
                )
            }
        }
        helper.setText(R.id.bgmusic_title, name)
        // A content_size of 0 shows no size at all rather than a formatted zero.
        val size = if (item.content_size != 0L) {
            FileSizeFormatter.formatSize(item.content_size)
        } else {
            ""
        }
        val nick = context.getString(
            R.string.upload_music_info, item.uploader ?: context.getString(R.string.text_unknown), size
        )
        helper.setText(R.id.bgmusic_upload_people, nick)
    }

    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: RoomMusic?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        if (item == null) return
        // Payloads are matched by exact string. Several payloads in one refresh are each applied
        // in order, and any other payload does nothing beyond the base call.
        payloads.forEach {
            when (it) {
                "BGMUSIC_MINE_PLAYER_TOP_STATE"   -> {
                    //仅仅更新是否显示置顶的提示
                    setSelectTagVisible(helper, item.playState)
                }
                "BGMUSIC_MINE_PLAYER_STATE" -> {
                    //更新选中状态
                    updateSelectedState(item.playState, helper)
                }
            }
        }
    }

    /**
     * The row, the delete icon and the top tag are reported to the adapter's item-child click
     * listener, which tells them apart by view id.
     */
    fun bindClickListeners(helper: DefaultViewHolder) {
        helper.addOnClickListener(
            R.id.bgmusic_parent_cl
            , R.id.iv_play_list_bg_music_del
            , R.id.tv_bg_music_play_list_play_top_tag
        )
    }

    /**
     * 更新选中状态
     * @param selected 当前项是否被选中
     */
    fun updateSelectedState(
        selected: Boolean,
        helper: DefaultViewHolder
    ) {
        //1.设置选中后的编辑UI,注意是选中后的，不是选择状态下的UI
        if (selected) {
            //拿到焦点
            helper.itemView.requestFocus()
        }
        // The selected flag goes onto the container and both texts so that any state-based
        // drawables or colors on them follow the selection.
        helper.setVisible(R.id.tv_bg_music_flag_select, selected)
        val container = helper.getView<ConstraintLayout>(R.id.bgmusic_parent_cl)
        container.isSelected = selected
        val tvName = helper.getView<TextView>(R.id.bgmusic_title)
        tvName.isSelected = selected
        val tvInfo = helper.getView<TextView>(R.id.bgmusic_upload_people)
        tvInfo.isSelected = selected
        val lottType = helper.getView<LottieAnimationView>(R.id.lott_bg_music_selected)
        // When unselected, the Lottie view is GONE rather than just hidden, and its animation is
        // cancelled at the end of this method.
        lottType.visibility = if (selected) View.VISIBLE else View.GONE
        //不在首位且未选中时才展示置顶的提示
        setSelectTagVisible(helper, selected)
        //强制更新播放状态
        BgMusicPlayerManager.instance.refreshState()
        //2.设置选中后的Lottie动画
        if (selected) {
            lottType.playAnimation()
            return
        }
        lottType.cancelAnimation()
    }

    fun setSelectTagVisible(helper: DefaultViewHolder, selected: Boolean) {
        // Position 0 never shows the top tag; other rows show it only when unselected. For
        // example, an unselected row at position 3 shows it and a selected one hides it.
        // layoutPosition is read at bind time, so the tag follows the row's current place.
        val topTip = if (helper.layoutPosition == 0) {
            false
        } else {
            !selected
        }
        helper.setVisible(R.id.tv_bg_music_play_list_play_top_tag, topTip)
    }
}
