package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * An emoji sent from a seat of a voice room (VOICE_ROOM_EMOJI).
 */
public class ChatRoomEmojiAttachment extends ChatRoomBaseAttachment {
    public int seat_index;
    public cn.lannenia.im.bean.keep.EmoticonBean emoji;
    /** Local: an animated emoji plays only the first time it is shown. */
    public boolean isFirst = true;

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_EMOJI;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "[表情]";
    }
}
