/*
 * Right-side private gift row provider: it uses the outgoing gift layout and reports view type 17,
 * fills the content through GiftMessageHelper, and returns false from isReadStatusVisible to turn
 * off the read-status display for gift rows.
 */
package im.message.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

/**
 * 消息-- 右-礼物
 */

public class GiftOutProvider extends OutAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_gift_out;
    }

    @Override
    public int viewType() {
        return 17;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        GiftMessageHelper.showGiftMessage(holder,message,true);
    }


    @Override
    public boolean isReadStatusVisible() {
        return false;
    }
}
