package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.bean.Reward;
import cn.lannenia.im.custom.ChatConstant;

import java.util.List;

/**
 * A lottery result in a voice room (CHAT_ROOM_LOTTERY_MSG): the message with its highlights and
 * prizes.
 */
public class ChatRoomLotteryAttachment extends ChatRoomBaseAttachment {
    /** "#RRGGBB" or "RRGGBB". */
    public String background_color;
    public String message;
    public List<HighLightBean> hl_texts;
    public String placeholder;
    public List<Reward> rewards;

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_LOTTERY;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LOTTERY;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return message != null ? message : "";
    }
}
