package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;

/**
 * A gift sent to a user in a chat room (CHAT_ROOM_TIP).
 */
public class GiftChatRoomAttachment extends ChatRoomBaseAttachment {
    public GiftBean gift;
    public IMUserInfo target_user;
    /** Same for every message of one combo; empty for a single gift. */
    public String series_send_id;
    /** The last message of a combo. */
    public boolean series_stop;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_GIFT;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[礼物]" + (gift != null && gift.name != null ? gift.name : "");
    }
}
