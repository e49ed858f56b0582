/*
 * Binds a list of GiftBean items into the GiftItemView inside each room_gift_item row. A row is
 * marked selected when its item is the same object as selectedGift. When highlightSelected is set
 * at construction, every row created is put in the activated state.
 */
package cn.lannenia.peanut.module.lantaren.wishlist.adapter;

import android.view.ViewGroup;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.gift.GiftItemView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    /**
     * Compared by reference in convert, so an equal but distinct GiftBean is not shown as
     * selected, and a change here reaches only rows bound afterwards.
     */
    public GiftBean selectedGift;
    public boolean highlightSelected;

    public GiftAdapter(List<GiftBean> data, boolean highlightSelected) {
        super(R.layout.room_gift_item, data);
        this.highlightSelected = highlightSelected;
    }

    public void setSelectedGift(GiftBean selectedGift) {
        this.selectedGift = selectedGift;
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        GiftItemView root = helper.getView(R.id.view_gift_item);
        root.bindGift(item, selectedGift == item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (highlightSelected) {
            holder.itemView.setActivated(true);
        }
        return holder;
    }
}
