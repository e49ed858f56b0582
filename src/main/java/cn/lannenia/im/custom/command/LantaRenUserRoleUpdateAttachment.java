/*
 * A voice-room command with no user or role fields, so the type alone tells receivers that a role
 * changed; the inherited visible_uids may limit who gets it, and its preview is empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A user's role in a voice room changed (VOICE_ROOM_USER_ROLE_UPDATE).
 */
public class LantaRenUserRoleUpdateAttachment extends ChatRoomBaseAttachment {

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_USER_ROLE_UPDATE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
