/*
 * Binds GiftItemBean rows into item_new_gift for the gift wall. Items whose type is "empty" show
 * only a placeholder block with its content text. All other items go through icon, gift info and
 * wall resource binding, and gift info splits into sender avatar, sender name and the count or buy
 * label. The constructor flags are fixed for the adapter's life, while selectable and mode change
 * through setters and only affect rows bound after the change. onBindViewHolder applies width and
 * selection state after every bind.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader

/**
 * 礼物墙—礼物列表适配器
 */
class GiftWallAdapter(
        data: MutableList<GiftItemBean>,
        val activated: Boolean = false,
        val itemWidth: Int = 0,
        val fadeBackground: Boolean = false,
        private val selectedOnly: Boolean = false) : BaseQuickAdapter<GiftItemBean, BaseViewHolder>(R.layout.item_new_gift, data) {

    //可选择模式
    private var selectable = false

    //0 显示收到的数量，1 显示送出的数量
    private var mode = 0

    /**
     * Only bindGiftCount reads this: for an unowned gift, a selectable adapter shows the buy label
     * instead of the go-to-buy prompt.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun convert(helper: BaseViewHolder, item: GiftItemBean) {
        // TextUtils.equals accepts a null type, and a null type falls through to the normal gift
        // branch.
        if (TextUtils.equals("empty", item.type)) {
            // Rows are recycled, so the empty branch hides every gift view that an earlier gift
            // row may have shown; setGone with false means GONE.
            helper.setGone(R.id.tv_gift_buy, false)
            helper.setGone(R.id.tv_gift_name, false).setGone(R.id.react_image, false).setGone(R.id.tv_gift_count, false)
            helper.setVisible(R.id.cl_content_empty, true)
            helper.setText(R.id.tv_empty_content, item.content)
            helper.addOnClickListener(R.id.cl_content_empty)
        } else {
            // In the same way, the gift branch hides the placeholder block left over from an
            // earlier empty row.
            helper.setGone(R.id.cl_content_empty, false).setGone(R.id.tv_gift_name, true)
            helper.setText(R.id.tv_gift_name, item.name)
            convertIcon(helper, item)
            convertGiftInfo(helper, item)
            convertWallResource(helper, item)
            // cl_content_empty is clickable only in the empty branch, and these three views only
            // in the gift branch.
            helper.addOnClickListener(R.id.cs_root, R.id.react_image, R.id.tv_gift_count)
        }
    }

    /**
     * Partial refresh: for each payload equal to "payload_refresh_gift", only sender info, count
     * and alpha are rebound, and images and name are left as they are. Other payloads and a null
     * item do nothing here.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: GiftItemBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        item?.let {
            for (payload in payloads) {
                if (payload == "payload_refresh_gift") {
                    convertGiftInfo(helper, it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        //布局的宽度修改
        if (itemWidth > 0) {
            val constraintLayout = holder.getView<ConstraintLayout>(R.id.cs_root)
            constraintLayout.layoutParams.apply { width = itemWidth }
        }
        // In selectedOnly mode the row is marked selected and its activated flag is left as it is;
        // otherwise activated follows the constructor flag.
        if (selectedOnly) holder.itemView.isSelected = true
        else holder.itemView.isActivated = activated
    }

    private fun convertIcon(helper: BaseViewHolder, bean: GiftItemBean) {
        val giftImg = helper.getView<NetImageView>(R.id.react_image)
        var visibility = View.VISIBLE
        // The icon loads only when it is non-empty and does not contain ".svga". For example,
        // "gift.svga" or an empty icon clears the image and sets the view INVISIBLE, which keeps
        // its space in the layout.
        if (!TextUtils.isEmpty(bean.icon) && bean.icon?.contains(".svga") == false) {
            ImageLoader.getInstance().loadWithOptions(giftImg.context, giftImg, ResUtil.formatImageUrl(bean.icon), ResUtil.defaultImageOptions())
        } else {
            giftImg.setImageResource(0)
            visibility = View.INVISIBLE
        }
        giftImg.visibility = visibility
    }

    private fun convertGiftInfo(helper: BaseViewHolder, bean: GiftItemBean) {
        //仅选择模式、未拥有或模式为 1 时隐藏发送者信息
        if (selectedOnly || bean.receive_gift_num <= 0 || mode == 1) {
            helper.setGone(R.id.iv_user_avatar, false)
            helper.setGone(R.id.tv_user_nick_name, false)
        } else {
            convertSenderAvatar(helper, bean)
            convertSenderName(helper, bean)
        }
        // The count is rebound whether or not the sender views were shown.
        convertGiftCount(bean, helper)
    }

    /**
     * 礼物数量
     *
     * @param helper 视图
     * @param bean   GiftItemBean
     */
    private fun convertGiftCount(bean: GiftItemBean, helper: BaseViewHolder) {
        // Mode 0 counts received gifts and mode 1 counts sent ones; any other mode binds neither a
        // count nor the alpha.
        when (mode) {
            0 -> {
                bindGiftCount(helper, bean.receive_gift_num)
            }
            1 -> {
                bindGiftCount(helper, bean.send_gift_num)
            }
        }
    }

    private fun bindGiftCount(helper: BaseViewHolder, num: Int) {
        // A count of zero or less means the gift is not owned. Selection contexts and mode 1 show
        // the buy label, while the plain received view shows the go-to-buy prompt in tv_gift_count
        // instead.
        if (num <= 0) {
            if (selectedOnly || selectable || mode == 1) {
                helper.setGone(R.id.tv_gift_count, false).setVisible(R.id.tv_gift_buy, true).setText(R.id.tv_gift_buy, ResUtil.getString(R.string.string_buy))
            } else {
                helper.setVisible(R.id.tv_gift_count, true).setVisible(R.id.tv_gift_buy, false).setText(R.id.tv_gift_count, ResUtil.getString(R.string.string_go_to_buy))
            }
        } else {
            // For a positive count the label reads "x" plus the number, so 3 becomes "x3".
            val countStr = if (num == 0) ResUtil.getString(R.string.string_buy) else "x" + num
            helper.setGone(R.id.tv_gift_count, false).setVisible(R.id.tv_gift_buy, true).setText(R.id.tv_gift_buy, countStr)
        }
        // Dimming uses the same num <= 0 test as the label choice, so unowned gifts are always
        // dimmed.
        setItemAlpha(helper, num <= 0, fadeBackground)
    }

    /**
     * 设置Item Alpha
     *
     * @param helper     视图
     * @param grayscale  是否灰阶 Alpha 0.4
     * @param background 背景是否灰度
     */
    private fun setItemAlpha(helper: BaseViewHolder, grayscale: Boolean, background: Boolean) {
        // The background alpha scales 0xe1 (225) by the same factor, giving 225 at full opacity
        // and 90 when dimmed. It is applied only when fadeBackground is set and the view has a
        // background.
        val alphaValue = if (grayscale) 0.4f else 1.0f
        helper.setAlpha(R.id.react_image, alphaValue)
        helper.setAlpha(R.id.tv_gift_name, alphaValue)
        helper.setAlpha(R.id.tv_gift_buy, alphaValue)
        if (background) {
            helper.itemView.background?.let { it.alpha = (0xe1 * alphaValue).toInt() }
        }
    }

    /**
     * 礼物发送者头像
     *
     * @param helper 视图
     * @param bean   GiftItemBean
     */
    private fun convertSenderAvatar(helper: BaseViewHolder, bean: GiftItemBean) {
        val icUserAvatar = helper.getView<RoundedImageView>(R.id.iv_user_avatar)
        var visibility = View.VISIBLE
        // An empty avatar url clears the background resource and sets the view GONE instead of
        // loading an image.
        if (TextUtils.isEmpty(bean.sender_avatar)) {
            icUserAvatar.setBackgroundResource(0)
            visibility = View.GONE
        } else {
            ImageLoader.getInstance().load(icUserAvatar.context, icUserAvatar, bean.sender_avatar)
        }
        icUserAvatar.visibility = visibility
    }

    private fun convertWallResource(helper: BaseViewHolder, bean: GiftItemBean) {
        val views = helper.getView<NetImageView>(R.id.iv_gift_wall)
        // Only the first wall_resource entry is used; a null or empty collection gives an empty
        // string, which hides the view.
        val wallImg = if (!bean.wall_resource.isNullOrEmpty()) bean.wall_resource?.let { it[0] } else ""
        var show = View.VISIBLE
        wallImg?.let {
            if (it.isNotEmpty()) {
                ImageLoader.getInstance().load(mContext, views, ResUtil.formatImageUrl(it))
            } else {
                show = View.GONE
            }
        }
        views.visibility = show

    }

    /**
     * 赠送者昵称
     *
     * @param helper 视图
     * @param bean   GiftItemBean
     */
    private fun convertSenderName(helper: BaseViewHolder, bean: GiftItemBean) {
        val tvUserNickName = helper.getView<TextView>(R.id.tv_user_nick_name)
        var visibility = View.GONE
        // The nickname view stays GONE unless a non-empty sender name is present.
        if (!TextUtils.isEmpty(bean.sender_name)) {
            tvUserNickName.text = bean.sender_name
            tvUserNickName.isSelected = true
            visibility = View.VISIBLE
        }
        tvUserNickName.visibility = visibility
    }
}
