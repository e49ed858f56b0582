/*
 * A voice-room command with no fields of its own: the type string and number alone signal the heat
 * change, the inherited visible_uids may limit who gets it, and its preview is empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The heat of a voice room changed (VOICE_ROOM_REFRESH_HEAT).
 */
public class LantaRenRefreshHeatAttachment extends ChatRoomBaseAttachment {

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_REFRESH_HEAT;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_REFRESH_HEAT;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
