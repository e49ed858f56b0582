/*
 * Uses the outgoing avatar-row layout and binds the common frame with isFromSelf true, which hides
 * nickname and gender; read status stays on through the inherited default.
 */
package chat.message.base;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

public abstract class OutAvatarMessageProvider extends AvatarMessageProvider {
    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.bindCommon(helper, data, position, true);
    }

    @Override
    public int layout() {
        return R.layout.list_item_message_with_avatar_out;
    }
}
