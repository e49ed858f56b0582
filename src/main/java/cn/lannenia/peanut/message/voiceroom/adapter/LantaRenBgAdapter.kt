/*
 * Renders a grid of room background choices. An entry with an empty url stands for the add tile,
 * and every other entry shows its thumbnail with selected, used, change-content and checkbox
 * markers. setEditMode only stores a flag that convert reads, so rows already on screen change
 * only once they are bound again, for example after notifyDataSetChanged. Taps on the add icon and
 * the change-content label reach the adapter's child click listener.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import app.ui.util.dpToPx
import app.ui.util.getThumbnailUrl
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.LantaRenBgBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenBgAdapter(data: MutableList<LantaRenBgBean>) : BaseQuickAdapter<LantaRenBgBean, BaseViewHolder>(R.layout.item_voice_room_bg, data) {
    private var editMode = false
    /**
     * Pixel size passed with each url to getThumbnailUrl, so covers are requested at about 100dp.
     */
    private val coverSize = dpToPx(100)

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun convert(helper: BaseViewHolder, bean: LantaRenBgBean?) {
        val ivCover: RoundedImageView = helper.getView(R.id.iv_bg_cover)
        val ivPreview: ImageView = helper.getView(R.id.iv_preview)
        val ivSelected: ImageView = helper.getView(R.id.iv_selected)
        val tvUsed: TextView = helper.getView(R.id.tv_used)
        val ivAdd: ImageView = helper.getView(R.id.iv_add)
        val tvChangeContent: TextView = helper.getView(R.id.tv_change_content)
        val cbSelect: CheckBox = helper.getView(R.id.cb_select)
        bean?.let {
            if (it.url.isNotEmpty()) {
                ImageLoader2.getInstance().load(mContext, ivCover, getThumbnailUrl(it.url, coverSize))
                if (it.selected) {
                    ivPreview.visibility = View.VISIBLE
                    ivSelected.visibility = View.VISIBLE
                } else {
                    ivPreview.visibility = View.GONE
                    ivSelected.visibility = View.GONE
                }
                tvUsed.visibility = if (it.used) View.VISIBLE else View.GONE
                ivAdd.visibility = View.GONE
                // The change-content label shows only on the first row and only when its md5 is
                // blank; a background at any other position never shows it.
                if (helper.adapterPosition == 0 && it.md5.isBlank()) {
                    tvChangeContent.visibility = View.VISIBLE
                } else {
                    tvChangeContent.visibility = View.GONE
                }
                cbSelect.visibility = if (editMode) View.VISIBLE else View.GONE
                // The checkbox mirrors the bean's choose flag, which is separate from selected.
                cbSelect.isChecked = it.choose
            } else {
                //添加按钮
                ivCover.setImageDrawable(null)
                // The cover is emptied first because a recycled row may still show another
                // background's thumbnail. The add tile hides every marker and the checkbox, even
                // in edit mode.
                ivAdd.visibility = View.VISIBLE
                tvChangeContent.visibility = View.GONE
                ivPreview.visibility = View.GONE
                ivSelected.visibility = View.GONE
                tvUsed.visibility = View.GONE
                cbSelect.visibility = View.GONE
            }
            // This runs for both kinds of row, so the checkbox only ever shows choose and is never
            // toggled by a tap. Both click ids are registered on every bind, and a GONE view
            // receives no taps.
            cbSelect.isEnabled = false
            helper.addOnClickListener(R.id.iv_add, R.id.tv_change_content)
        }
    }
}
