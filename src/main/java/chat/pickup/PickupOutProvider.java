/*
 * Provides the row for an outgoing pickup message, using its own layout and view type 13 and the
 * shared PickupMessageHelper binding.
 */
package chat.pickup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

public class PickupOutProvider  extends OutAvatarMessageProvider {
    @Override
    public int contentLayout() {
        return R.layout.list_item_message_pickup_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // Passing true makes bindPickup skip the sex check, so the pickup label is always visible
        // on outgoing rows.
        PickupMessageHelper.bindPickup(mContext,helper,item,true);
    }

    @Override
    public int viewType() {
        return 13;
    }

}
