package app.core.main.message.provider;

import app.core.main.message.notice.NoticeMessageWrapper;
import app.message.recent.RecentItemBinder;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A notice row of the recent-contact list (item type 2, a NoticeMessageWrapper): the notices'
 * title, the newest one and the unread count, under the notice icon.
 */
public class NoticeItemProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {
    @Override
    public int viewType() {
        return NoticeMessageWrapper.ITEM_TYPE;
    }

    @Override
    public int layout() {
        return R.layout.item_recent;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        RecentItemBinder.bind(helper, data);
        helper.setImageResource(R.id.iv_avatar, R.drawable.icon_notice);
    }
}
