/*
 * Right-side chat-room gift row provider: it shares the chat-room gift layout, reports view type
 * 25, extends the out-avatar base, and passes the content to GiftChatRoomHelper with the flag set
 * to true.
 */
package im.message.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.OutAvatarMessageProvider;

/**
 * 消息-- 右-礼物-聊天室
 */

public class GiftChatRoomRightProvider extends OutAvatarMessageProvider {

    @Override
    public int contentLayout() {
        return R.layout.list_item_message_gift_chat_room;
    }

    @Override
    public int viewType() {
        return 25;
    }


    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);
        GiftChatRoomHelper.showGiftChatRoom(holder,message,true);
    }
}
