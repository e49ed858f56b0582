/*
 * Wraps one LantaRenDynamicData snapshot as a voice-room command, with the inherited visible_uids
 * able to limit who sees it; getDesc gives an empty preview.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.LantaRenDynamicData;
import cn.lannenia.im.custom.ChatConstant;

/**
 * New figures of a voice room (VOICE_ROOM_DYNAMIC_DATA): top users, heart rates, ranks, a gift
 * tip.
 */
public class ChatRoomDynamicDataAttachment extends ChatRoomBaseAttachment {
    public LantaRenDynamicData voice_room_dynamic_data;

    public ChatRoomDynamicDataAttachment() {
    }

    /**
     * Stores the given reference as is, so later changes to data show through this attachment.
     */
    public ChatRoomDynamicDataAttachment(LantaRenDynamicData data) {
        this.voice_room_dynamic_data = data;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_DYNAMIC_DATA;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_DYNAMIC_DATA;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
