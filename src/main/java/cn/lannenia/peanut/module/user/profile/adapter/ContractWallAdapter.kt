/*
 * Fills item_contract_wall rows from ContractInfoWrapper items, loading an avatar image and an
 * SVGA level icon through ImageLoader. When a row is recycled, the same two views are handed back
 * to ImageLoader.clear.
 */
package cn.lannenia.peanut.module.user.profile.adapter

import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.ContractInfoWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import lib.app.main.util.ResUtil
import shared.media.image.ImageLoader

class ContractWallAdapter(dataList: MutableList<ContractInfoWrapper>) : BaseQuickAdapter<ContractInfoWrapper, BaseViewHolder>(
    R.layout.item_contract_wall, dataList) {

    override fun convert(helper: BaseViewHolder, item: ContractInfoWrapper) {
        val avatar = helper.getView<NetImageView>(R.id.iv_avatar)
        ImageLoader.getInstance().loadAvatar(mContext, avatar, item.avatar)

        val svgaImageView = helper.getView<SVGAImageView>(R.id.svga_level)
        // The level icon is loaded into the SVGAImageView with ResUtil's default image options.
        ImageLoader.getInstance().load(mContext, svgaImageView, item.level.icon, ResUtil.defaultImageOptions())
    }

    /**
     * Clears both views on recycle, the level view first, so a reused row starts from cleared
     * views.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        ImageLoader.getInstance().clear(mContext, holder.getView(R.id.svga_level))
        ImageLoader.getInstance().clear(mContext, holder.getView(R.id.iv_avatar))
    }
}
