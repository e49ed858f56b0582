/*
 * Binds each RoomMusic in the music stack list to a row with title, uploader and size, a
 * play/pause label and a status icon; four child views are reported as clicks. Unlike the play
 * list, selection is read only from the item's playState, on full bind and on the
 * BGMUSIC_MINE_PLAYER_STATE payload. Callers therefore set playState on the item before notifying.
 * The BGMUSIC_MINE_SONG_ADD_STATE payload redraws only the status icon from item.status.
 * bindSongInfo applies the selected state and the icon itself, so a full bind needs no further
 * call.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.common.util.FileSizeFormatter
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.RoomMusic
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 音乐栈列表
 * */
class MusicStackListAdapter(roomMusicList: MutableList<RoomMusic>) :
    BaseQuickAdapter<RoomMusic, DefaultViewHolder>(
        R.layout.item_music_stack_list,
        roomMusicList
    ) {
    override fun convert(helper: DefaultViewHolder, item: RoomMusic?) {
        if (item == null) return
        //基本信息
        bindSongInfo(helper, item)
        //点击事件
        bindClickListeners(helper)
    }

    fun bindSongInfo(helper: DefaultViewHolder, item: RoomMusic) {
        val context = helper.itemView.context
        // Same title rule as the play list: song_name first, then name with a text_unknown singer
        // dropped, otherwise the unknown song and singer strings.
        val name = with(item) {
            when {
                !song_name.isNullOrEmpty() -> context.getString(
                    R.string.nick_name_format, song_name, if (singer.isNullOrEmpty()) "" else "(${singer})"
                )
                !this.name.isNullOrEmpty() -> {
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
        helper.setText(R.id.mine_song_title_txt, name)
        // A null uploader falls back to text_unknown, and a content_size of 0 gives an empty size
        // argument instead of a formatted zero.
        val nick = context.getString(
            R.string.upload_music_info, item.uploader ?: context.getString(R.string.text_unknown),
            if (item.content_size != 0L) FileSizeFormatter.formatSize(item.content_size) else ""
        )
        helper.setText(R.id.mine_song_upload_people_txt, nick)
        val selected = item.playState
        updateSelectedState(
            selected, context, helper
        )
        setStatusIcon(item.status, helper)
    }

    /**
     * All four ids go to the item-child click listener, which tells them apart by view id. The
     * play status view is both a click target and the play/pause label.
     */
    fun bindClickListeners(helper: DefaultViewHolder) {
        helper.addOnClickListener(
            R.id.mine_song_parent_cl,
            R.id.tv_music_stack_del,
            R.id.iv_music_stack_li_status,
            R.id.iv_music_stack_play_status
        )
    }

    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: RoomMusic?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        if (item == null) return
        // Each matching payload string is applied in turn; unknown payloads fall to the empty else
        // branch.
        payloads.forEach {
            when (it) {
                "BGMUSIC_MINE_SONG_ADD_STATE"  -> {
                    //刷新添加状态图标
                    setStatusIcon(item.status, helper)
                }
                "BGMUSIC_MINE_PLAYER_STATE" -> {
                    val selected = item.playState
                    val context = helper.itemView.context
                    updateSelectedState(selected, context, helper)
                }
                else                                    -> {}
            }
        }
    }

    /**
     * 更新选中状态
     * @param selected 当前项是否被选中
     */
    fun updateSelectedState(
        selected: Boolean,
        context: Context,
        helper: DefaultViewHolder
    ) {
        // INVISIBLE rather than GONE keeps the flag's space, so the row layout stays the same
        // whether or not it is selected.
        helper.getView<View>(R.id.v_music_stack_flag_select).visibility =
            if (selected) View.VISIBLE else View.INVISIBLE
        val container = helper.getView<ConstraintLayout>(R.id.mine_song_parent_cl)
        container.isSelected = selected
        val tvName = helper.getView<TextView>(R.id.mine_song_title_txt)
        tvName.isSelected = selected
        val tvInfo = helper.getView<TextView>(R.id.mine_song_upload_people_txt)
        tvInfo.isSelected = selected
        val playStatus = helper.getView<TextView>(R.id.iv_music_stack_play_status)
        playStatus.isSelected = selected
        // A selected row shows the pause string and an unselected one the play string, set again
        // on each selection update.
        playStatus.text = if (selected) {
            context.getString(R.string.text_music_stack_pause)
        } else {
            context.getString(R.string.text_music_stack_play)
        }
    }

    fun setStatusIcon(status: Int, helper: DefaultViewHolder) {
        // Only status 0 maps to the no_li icon. Every other value, whether 1, negative or larger,
        // gets the on_li icon.
        val icon: Drawable? = if (status == 0) {
            ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_music_stack_no_li)
        } else {
            ContextCompat.getDrawable(helper.itemView.context, R.drawable.ic_music_stack_on_li)
        }
        helper.setImageDrawable(R.id.iv_music_stack_li_status, icon)
    }
}
