/*
 * Base for message providers that pass item clicks on to a chat callback set through
 * setOnClickItemListener.
 */
package chat.message.base;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.common.ChatCallback;
import app.common.ChatPageCallback;

public abstract class ClickableMessageProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {
    public ChatCallback clickListener;

    @Override
    public void onClick(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.onClick(helper, data, position);
        // Only a ChatPageCallback is notified, after the superclass handler has run; a null
        // listener or any other ChatCallback is skipped.
        if (clickListener instanceof ChatPageCallback) {
            ((ChatPageCallback) clickListener).onItemClick();
        }
    }

    public void setOnClickItemListener(ChatCallback listener) {
        this.clickListener = listener;
    }
}
