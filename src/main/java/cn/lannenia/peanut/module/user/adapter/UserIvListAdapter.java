/*
 * Multi-type RecyclerView adapter over a mixed Object list. String entries get view type 0 and
 * everything else type 1, and two item providers are registered to draw them, with the image
 * provider receiving the span count.
 */
package cn.lannenia.peanut.module.user.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import mine.tab.provider.NoLongClickProvider;
import mine.tab.provider.ImageUrlProvider;

import java.util.List;

public class UserIvListAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public int spanCount = 3;//默认

    public UserIvListAdapter(List<Object> data, int spanCount) {
        super(data);
        this.spanCount = spanCount;
        // Runs after spanCount is assigned, so that the provider registration it triggers sees the
        // constructor value rather than the default of 3.
        finishInitialize();
    }

    @Override
    public int getViewType(Object entity) {
        if (entity instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ImageUrlProvider(spanCount));
        mProviderDelegate.registerProvider(new NoLongClickProvider());
    }
}
