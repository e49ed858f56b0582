/*
 * Binds each MedalWallBean to an item_medal_wall row with four parts: a status tag image, the
 * medal icon, the name and a tip line. data_status drives most choices, and EXPIRE and NEVER_HAD
 * are the special values. convert binds all four parts. convertPayloads, used for partial updates,
 * rebinds everything except the icon. Every image goes through loadImage.
 */
package cn.lannenia.peanut.module.user.medal.adapter

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.medal.MedalWallBean
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader
import shared.media.image.ImageOptions

/**
 * 獎章牆適配器
 */
class MedalAdapter : BaseQuickAdapter<MedalWallBean, DefaultViewHolder>(R.layout.item_medal_wall) {

    /**
     * An empty or null status_tag clears the bitmap and hides the view as INVISIBLE, so it keeps
     * its space and a reused row shows no old tag.
     */
    fun bindStatusTag(item: MedalWallBean, helper: DefaultViewHolder) {
        val tagImg: NetImageView = helper.getView(R.id.ac_iv_tag)
        if (TextUtils.isEmpty(item.status_tag)) {
            tagImg.setImageBitmap(null)
            tagImg.visibility = View.INVISIBLE
        } else {
            tagImg.visibility = View.VISIBLE
            loadImage(item.status_tag, helper, R.id.ac_iv_tag)
        }
    }

    fun bindName(helper: DefaultViewHolder, item: MedalWallBean) {
        val nameTv = helper.getView<TextView>(R.id.tv_name)
        nameTv.text = item.name
        // Expired medals get the color_F0315C name color and every other status gets base_black,
        // so a reused row is always reset.
        val color =
            if (item.data_status == "EXPIRE") ResUtil.getColor(R.color.color_F0315C) else ResUtil.getColor(R.color.base_black)
        nameTv.setTextColor(color)
    }

    fun bindExpireTip(helper: DefaultViewHolder, item: MedalWallBean) {
        val expireTipTv: TextView = helper.getView(R.id.tv_medal_status)
        // EXPIRE and NEVER_HAD show fixed strings and ignore expire_tip; any other status shows
        // expire_tip as it arrives.
        val expireTip = when (item.data_status) {
            "EXPIRE" -> {
                ResUtil.getString(R.string.expired)
            }

            "NEVER_HAD" -> {
                ResUtil.getString(R.string.medal_wall_get_after_follow)
            }

            else -> {
                item.expire_tip
            }
        }
        expireTipTv.text = expireTip
        // The color comes from expire_tip_rgb whatever the status. It must be a string that
        // Color.parseColor accepts, such as #FF8800, or parsing throws.
        val color = if (!TextUtils.isEmpty(item.expire_tip_rgb)) {
            Color.parseColor(item.expire_tip_rgb)
        } else {
            ResUtil.getColor(R.color.color_subtitle)
        }
        expireTipTv.setTextColor(color)
    }


    override fun convert(helper: DefaultViewHolder, item: MedalWallBean?) {
        item?.let {
            //狀態標籤
            bindStatusTag(it, helper)
            //圖標
            bindIcon(it, helper)
            //名稱
            bindName(helper, it)
            //標籤
            bindExpireTip(helper, it)
        }
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: MedalWallBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        item?.let {
            // The same three binds run once per payload entry, so an empty payload list rebinds
            // nothing here.
            for (i in payloads) {
                //狀態標籤
                bindStatusTag(it, helper)
                //名稱
                bindName(helper, it)
                //標籤
                bindExpireTip(helper, it)
            }
        }
    }

    /**
     * 本地修改圖片透明度
     */
    fun bindIconState(helper: DefaultViewHolder, item: MedalWallBean) {
        val imageView = helper.getView<NetImageView>(R.id.iv_medal)
        // Alpha and the filter are reset first because rows are reused; without this, an expired
        // row's fade or a grey filter would carry over to other medals.
        imageView.alpha = 1f
        imageView.clearColorFilter()
        when (item.data_status) {
            "EXPIRE" -> {
                //已過期本地修改透明度
                imageView.alpha = 0.5f
            }
            "NEVER_HAD" -> {
                //未獲得：後台如未配置則本地修改圖片飽和度
                if (TextUtils.isEmpty(item.gray_icon_url)) {
                    // Saturation 0 draws the icon in greyscale. This applies only when there is no
                    // gray_icon_url, because bindIcon then loads the colored icon_url.
                    val colorMatrix = ColorMatrix()
                    colorMatrix.setSaturation(0f)
                    val filter = ColorMatrixColorFilter(colorMatrix)
                    imageView.colorFilter = filter
                }
            }
        }
    }

    /**
     * 加載圖片
     * @param item        MedalWallBean
     */
    fun bindIcon(
        item: MedalWallBean,
        helper: DefaultViewHolder
    ) {
        // NEVER_HAD prefers gray_icon_url and falls back to icon_url when it is empty; all other
        // statuses use icon_url. For example, NEVER_HAD with no gray URL loads icon_url, and
        // bindIconState then greys it.
        val url = if (TextUtils.equals(item.data_status, "NEVER_HAD")) {
            if (TextUtils.isEmpty(item.gray_icon_url)) item.icon_url else item.gray_icon_url
        } else {
            item.icon_url
        }
        loadImage(url, helper, R.id.iv_medal)
        bindIconState(helper, item)
    }

    /**
     * 加载图片
     * @param url String?
     * @param resource Int
     */
    fun loadImage(url: String?, helper: DefaultViewHolder, resource: Int): Unit? {
        // A null url skips loading and returns null; otherwise the image is loaded into the view
        // with the given id using CENTER scale type.
        return url?.let {
            val builder = ImageOptions.Builder(0, 0, ImageView.ScaleType.CENTER)
            ImageLoader.getInstance().loadImage(helper.itemView.context, helper.getView<ImageView>(resource), it, builder)
        }
    }

}
