package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The live of a voice room was closed (CLOSE_VOICE_ROOM), with the figures of the live that
 * ended.
 */
public class CloseRoomAttach extends ChatRoomBaseAttachment {
    public long live_record_id;
    public String cover_img;
    public String diamond_cnt;
    public String live_duration;
    public String participate_user_cnt;
    public String room_name;

    @Override
    public String getMsgType() {
        return ChatConstant.CLOSE_VOICE_ROOM;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CLOSE_ROOM;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
