package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

/**
 * A user's privileges were upgraded, told to the voice room (PRIVILEGE_UPGRADE_MSG) with its
 * animation.
 */
public class RoomNobleUpgradeAttachment extends ChatRoomBaseAttachment {
    public String svg_url;

    public RoomNobleUpgradeAttachment() {
    }

    public RoomNobleUpgradeAttachment(String svgUrl) {
        this.svg_url = svgUrl;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.NOBLE_LEVEL_UPGRADLE;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_NOBLE_UPGRADLE;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return "";
    }
}
