/*
 * Holds a tip line for a voice room: the message text, an icon and the HighLightBean list marking
 * its tappable parts; getDesc shows message, or an empty string when it is null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;

import java.util.List;

/**
 * A tip line of a voice room (CHAT_ROOM_TEXT_MSG) whose highlighted parts can be tapped.
 */
public class ChatRoomMultiTipAttachment extends ChatRoomBaseAttachment {
    public String message;
    public String icon;
    public List<HighLightBean> hl_texts;

    public ChatRoomMultiTipAttachment() {
    }

    /**
     * Keeps hl_texts by reference, so later changes to the caller's list show in this tip.
     */
    public ChatRoomMultiTipAttachment(String message, String icon, List<HighLightBean> hl_texts) {
        this.message = message;
        this.icon = icon;
        this.hl_texts = hl_texts;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_TEXT_MSG;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return message != null ? message : "";
    }
}
