package cn.lannenia.peanut.message.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import app.core.main.message.provider.ChatItemProvider;
import app.core.main.message.provider.NoticeItemProvider;

import java.util.List;

public class RecentContactAdapter extends MultipleItemRvAdapter<IMessageWrapper, DefaultViewHolder> {

    @Override
    public int getViewType(IMessageWrapper iMessageWrapper) {
        return iMessageWrapper.getItemType();
    }

    public RecentContactAdapter(List<IMessageWrapper> data) {
        super(data);
        // Must run in the constructor so registerItemProvider is called before the adapter binds
        // rows.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ChatItemProvider());
        mProviderDelegate.registerProvider(new NoticeItemProvider());
    }
}
