package cn.lannenia.im.custom.command;

import java.util.List;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.custom.ChatConstant;

/**
 * A gift given in a voice room to one or more users (CHAT_ROOM_TIP), with its combo: the number of
 * this send in the combo and the seconds the combo stays open for the next one.
 */
public class LantaRenGiftAttachment extends ChatRoomBaseAttachment {
    public GiftBean gift;
    public List<IMUserInfo> target_users;
    public int series_send_num;
    public long series_count_down_seconds;

    public GiftBean getGift() {
        return gift;
    }

    public List<IMUserInfo> getTargetUsers() {
        return target_users;
    }

    public int getSeriesSendNum() {
        return series_send_num;
    }

    public long getSeriesCountDownSeconds() {
        return series_count_down_seconds;
    }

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
