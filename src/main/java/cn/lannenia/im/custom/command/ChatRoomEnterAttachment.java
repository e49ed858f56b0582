/*
 * Carries the entrance effect and greeting for a user joining a voice room; getDesc falls back to
 * an empty string when enter_content is null, so a preview never shows null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A user entered a voice room (CHAT_ROOM_ENTER): the entrance animation and greeting.
 */
public class ChatRoomEnterAttachment extends ChatRoomBaseAttachment {
    public String income_animation;
    public String income_animation_bg;
    public float heat;
    public String heat_rank;
    public String enter_content;

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_ROOM_ENTER;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return enter_content != null ? enter_content : "";
    }
}
