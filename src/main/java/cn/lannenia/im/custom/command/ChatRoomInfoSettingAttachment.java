/*
 * Carries the changed voice-room settings as a LantaRenInfoSetting, either set by the constructor
 * or left null by the no-argument one; getDesc returns an empty string, so the command adds no
 * preview text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * The cover or notice of a voice room changed (VOICE_ROOM_INFO_SETTING).
 */
public class ChatRoomInfoSettingAttachment extends ChatRoomBaseAttachment {
    /** The settings that changed. */
    public cn.lannenia.im.bean.keep.LantaRenInfoSetting voice_room_info;

    public ChatRoomInfoSettingAttachment() {
    }

    /**
     * Keeps the given reference, not a copy.
     */
    public ChatRoomInfoSettingAttachment(cn.lannenia.im.bean.keep.LantaRenInfoSetting voiceRoomInfo) {
        this.voice_room_info = voiceRoomInfo;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_INFO_SETTING;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_INFO_SETTING;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
