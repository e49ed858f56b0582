/*
 * Renders outgoing audio/video call records: the outgoing base provider binds the self-side avatar
 * row, then the shared binder fills the call description with isOut true, which puts the icon on
 * the right.
 */
package chat.message.avchat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

public class AvOutMessageProvider extends OutAvatarMessageProvider {
    @Override
    public int viewType() {
        return 10;
    }

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_av_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.convert(helper, data, position);
        AvMessageBinder.bind(helper, data, true);
    }
}
