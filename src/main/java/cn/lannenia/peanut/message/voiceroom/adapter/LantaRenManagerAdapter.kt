/*
 * Lists room managers with an avatar thumbnail, a nickname and a remove button. The remove button
 * is shown and its click registered only for entries with a positive uid, so entries whose uid is
 * zero or negative are display-only rows.
 */
package cn.lannenia.peanut.message.voiceroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import app.core.main.util.getAvatarThumbnailUrl
import app.ui.util.getDefaultPlaceholder
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.peanut.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenManagerAdapter(data: MutableList<IMManagerInfo>) : BaseQuickAdapter<IMManagerInfo, BaseViewHolder>(R.layout.item_manager_layout, data) {

    override fun convert(helper: BaseViewHolder, info: IMManagerInfo?) {
        val ivAvatar: ImageView = helper.getView(R.id.iv_avatar)
        val ivRemoveBtn: ImageView = helper.getView(R.id.iv_remove)
        val tvNickName: TextView = helper.getView(R.id.tv_nick_name)
        info?.let {
            // The avatar loads from its thumbnail URL with the default placeholder options.
            ImageLoader2.getInstance().loadImage(mContext, ivAvatar, it.avatar.getAvatarThumbnailUrl(), getDefaultPlaceholder())
            tvNickName.text = it.nick
            if (it.uid > 0) {
                ivRemoveBtn.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.iv_remove)
            } else {
                // Visibility is set in both branches so a recycled row does not keep another
                // manager's remove button.
                ivRemoveBtn.visibility = View.GONE
            }

        }
    }


}
