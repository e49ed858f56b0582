/*
 * Binds each InquireMusicBean awaiting upload to a row with its name, singer, file size and an
 * upload indicator chosen by status. Status 0 and 2 show a static icon, each with its own
 * drawable, and hide and stop the Lottie view. Status 1 hides the icon and plays the Lottie
 * animation instead. Any other status leaves both views as a recycled holder last set them.
 */
package cn.lannenia.peanut.message.lantaren.bgmusic.adapter

import android.view.View
import android.widget.ImageView
import app.core.common.util.FileSizeFormatter
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.InquireMusicBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 待上传列表Adapter
 * */
class UploadMusicAdapter(data: List<InquireMusicBean>) :
    BaseQuickAdapter<InquireMusicBean, BaseViewHolder>(R.layout.item_upload_music, data) {
    override fun convert(helper: BaseViewHolder, bean: InquireMusicBean?) {
        if (bean == null) return
        // The singer is always wrapped in parentheses here, whatever its value.
        helper.setText(R.id.upload_song_info_tv, mContext.getString(
            R.string.nick_name_format,
            bean.name, "(${bean.singer})")
        )
        helper.setText(R.id.tv_upload_file_size, FileSizeFormatter.formatSize(bean.size))

        val musicSelectIv = helper.getView<ImageView>(R.id.iv_upload_status)
        val uploadMusicIv = helper.getView<LottieAnimationView>(R.id.lott_uploading)
        when (bean.status) {
            0 -> {
                musicSelectIv.visibility = View.VISIBLE
                uploadMusicIv.cancelAnimation()
                uploadMusicIv.visibility = View.GONE
                musicSelectIv.setImageResource(R.drawable.ic_upload_to_cloud)
            }
            1 -> {
                // INVISIBLE keeps the icon's space, so the row does not shift while the animation
                // shows.
                musicSelectIv.visibility = View.INVISIBLE
                uploadMusicIv.visibility = View.VISIBLE
                uploadMusicIv.playAnimation()
            }
            2 -> {
                musicSelectIv.visibility = View.VISIBLE
                uploadMusicIv.cancelAnimation()
                uploadMusicIv.visibility = View.GONE
                musicSelectIv.setImageResource(R.drawable.ic_to_upload)
            }
        }
    }

}
