/*
 * Left-side private gift row provider: it uses the incoming gift layout and reports view type 16,
 * and after the base bind it fills the gift name, count and icon through GiftMessageHelper.
 */
package im.message.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.InAvatarMessageProvider;

/**
 * 消息-- 左-礼物
 */

public class GiftInProvider extends InAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_gift_in;
    }

    @Override
    public int viewType() {
        return 16;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        GiftMessageHelper.showGiftMessage(holder,message,true);
    }
}
