/*
 * Renders incoming audio/video call records: the incoming base provider binds the avatar row, then
 * the shared binder fills the call description with isOut false.
 */
package chat.message.avchat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

public class AvInMessageProvider extends InAvatarMessageProvider {

    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_av_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        // The base call binds avatar, time and send status before the call text is set.
        super.convert(helper, data, position);
        AvMessageBinder.bind(helper, data, false);
    }
}
