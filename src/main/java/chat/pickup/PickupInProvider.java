/*
 * Provides the row for an incoming pickup message. It binds through PickupMessageHelper with isOut
 * set to false, which lets the helper hide the pickup label depending on the sender.
 */
package chat.pickup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

public class PickupInProvider  extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_pickup_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // Passing false enables the sex check in bindPickup. Outgoing rows always show the label.
        PickupMessageHelper.bindPickup(mContext,helper,item,false);
    }

    @Override
    public int viewType() {
        return 12;
    }
}
