/*
 * Draws the chat rows of the recent-contact list: rows of view type 1 use the item_recent layout
 * and are filled by RecentItemBinder.
 */
package app.core.main.message.provider;

import app.message.recent.RecentItemBinder;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A chat row of the recent-contact list (item type 1, a ContactMessageWrapper).
 */
public class ChatItemProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {
    @Override
    public int viewType() {
        // This differs from NoticeMessageWrapper.ITEM_TYPE (2), so the adapter picks this provider
        // only for chat rows.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_recent;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        RecentItemBinder.bind(helper, data);
    }
}
