/*
 * Shows a post's media list: each TrendPostImageWrapper's item_type picks either the image
 * provider or the video provider to bind its row.
 */
package cn.lannenia.peanut.trend.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.bean.TrendPostImageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import lib.base.feature.trend.provider.ImageItemProvider;
import lib.base.feature.trend.provider.VideoItemProvider;

import java.util.List;

public class TrendPostImageAdapter extends MultipleItemRvAdapter<TrendPostImageWrapper, DefaultViewHolder> {

    public TrendPostImageAdapter(List<TrendPostImageWrapper> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public int getViewType(TrendPostImageWrapper str) {
        // item_type must equal the view type of one of the two registered providers, or the row
        // has no provider to bind it.
        return str.item_type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ImageItemProvider());
        mProviderDelegate.registerProvider(new VideoItemProvider());
    }
}
