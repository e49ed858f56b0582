/*
 * Binds one contract-wall cell in BaseQuickAdapter's item-provider scheme, as view type 0 with the
 * item_contract_level layout. convert loads the level background image into the content holder
 * through BackgroundTarget, and loads the avatar. It shows the level icon either as an SVGA
 * animation through SvgaCallback or as a static image. It then fills in the nickname, creation
 * date and badges. Last it shows either the level progress block or, when the level is hidden, a
 * tip text in its place.
 */
package app.contract

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import shared.media.image.ImageLoader
import shared.media.image.ImageLoader as ImageLoaderProvider
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 契约墙
 */
class ContractItemProvider : BaseItemProvider<ContractInfoWrapper, BaseViewHolder>() {

    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.item_contract_level
    }

    /**
     * A null item binds nothing, so the recycled holder keeps the content it showed before.
     */
    override fun convert(helper: BaseViewHolder, data: ContractInfoWrapper?, position: Int) {
        data?.let { contractInfoWrapper ->
            ImageLoaderProvider.get().loadDrawable(mContext
                    , contractInfoWrapper.level.bg_img
                    , ImageLoader.ImageLoadOptions(0, 0)
                    , BackgroundTarget(helper.getView(R.id.content_holder))
            )
            ImageLoaderProvider.get().loadImage(mContext, helper.getView(R.id.iv_avatar), contractInfoWrapper.avatar)
            val levelIcon = helper.getView<ImageView>(R.id.iv_level_icon)
            val svgaPlayer = helper.getView<SVGAImageView>(R.id.svga_player)
            val tvHiddenTips = helper.getView<TextView>(R.id.trv_not_broadcast_tips)
            // An SVGA icon is decoded asynchronously, and SvgaCallback swaps which view is visible
            // when decoding finishes. A static icon resets both visibilities here, because a
            // recycled holder may still have the player showing from an earlier SVGA row.
            if (isSvgaUrl(contractInfoWrapper.level.icon)) {
                SVGAParser.shareParser().decodeFromURL(URL(contractInfoWrapper.level.icon)
                        , SvgaCallback(levelIcon, svgaPlayer))
            } else {
                levelIcon.visibility = View.VISIBLE
                svgaPlayer.visibility = View.GONE
                ImageLoaderProvider.get().loadImage(mContext, levelIcon, contractInfoWrapper.level.icon)
            }
            // The creation date is formatted as year.month.day, with the Chinese suffix for
            // "created" appended.
            helper.setText(R.id.tv_nick_name, contractInfoWrapper.nick_name)
                    .setText(R.id.tv_create, SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(contractInfoWrapper.create_time) + "建立")
                    .setVisible(R.id.trv_default, contractInfoWrapper.is_default == 1)
                    .setVisible(R.id.trv_hiding_level, contractInfoWrapper.is_hide != 0)
            val ivLevelIcon = helper.getView<ImageView>(R.id.iv_level)
            val cpbLevelIcon = helper.getView<ProgressBar>(R.id.cpb_level)
            val tvLevelProgress = helper.getView<TextView>(R.id.tv_level_progress)

            // An is_level_hide of 0 shows the level icon, progress bar and progress text and hides
            // the tip text. Any other value does the reverse.
            if (contractInfoWrapper.is_level_hide == 0) { //不隐藏
                ivLevelIcon.visibility = View.VISIBLE
                cpbLevelIcon.visibility = View.VISIBLE
                tvLevelProgress.visibility = View.VISIBLE
                tvHiddenTips.visibility = View.GONE
                //签约等级
                when (contractInfoWrapper.level.level) {
                    // Only levels 1 to 5 map to a drawable. Any other level loads nothing into
                    // ivLevelIcon.
                    1 -> {
                        ImageLoaderProvider.get().loadResource(mContext, ivLevelIcon, R.drawable.contract_one)
                    }
                    2 -> {
                        ImageLoaderProvider.get().loadResource(mContext, ivLevelIcon, R.drawable.contract_two)
                    }
                    3 -> {
                        ImageLoaderProvider.get().loadResource(mContext, ivLevelIcon, R.drawable.contract_three)
                    }
                    4 -> {
                        ImageLoaderProvider.get().loadResource(mContext, ivLevelIcon, R.drawable.contract_four)
                    }
                    5 -> {
                        ImageLoaderProvider.get().loadResource(mContext, ivLevelIcon, R.drawable.contract_five)
                    }
                }

                // A next_level of 0 or a non-empty full-level text counts as max level. The 0
                // check also keeps the division below from ever dividing by zero.
                if (contractInfoWrapper.level.next_level == 0 || contractInfoWrapper.level.full_level_txt.isNotEmpty()) { //满级
                    cpbLevelIcon.progress = 100
                    tvLevelProgress.text = contractInfoWrapper.level.current.toString()
                } else {
                    // Integer percentage that truncates, for example current 30 and next_level 120
                    // gives 3000 / 120 = 25. The text then reads "30/120".
                    cpbLevelIcon.progress = (contractInfoWrapper.level.current * 100 / contractInfoWrapper.level.next_level).toInt()
                    tvLevelProgress.text = "${contractInfoWrapper.level.current}/${contractInfoWrapper.level.next_level}"
                }
            } else {
                ivLevelIcon.visibility = View.GONE
                cpbLevelIcon.visibility = View.GONE
                tvLevelProgress.visibility = View.GONE
                tvHiddenTips.visibility = View.VISIBLE
                // The hidden-level tip reuses the same full_level_txt field that the progress
                // branch checks.
                tvHiddenTips.text = contractInfoWrapper.level.full_level_txt
            }

        }
    }

    /**
     * Substring test anywhere in the string, so "x.svga?v=2" also counts. After the isNullOrEmpty
     * check, iconUrl is smart-cast to non-null.
     */
    fun isSvgaUrl(iconUrl: String?): Boolean {
        return !iconUrl.isNullOrEmpty() && iconUrl.contains(".svga")
    }
}
