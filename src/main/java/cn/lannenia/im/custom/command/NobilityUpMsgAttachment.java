package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's noble rank went up (NOBLE_LEVEL_UP): the dialog's title, its privileges and where
 * its button leads.
 */
public class NobilityUpMsgAttachment implements IAttachmentBean {
    /** Route the dialog's button opens; empty for the default nobility page. */
    public String schema = "";
    public String text;
    public List<NoblePrivilege> noble_privileges;
    /** The new rank (KNIGHT, VISCOUNT, ... MONARCH); empty for none. */
    public String level = "";
    /** The upgrade animation (SVGA) played in the voice room. */
    public String svg_ext_url;

    public String getSvgExtUrl() {
        return svg_ext_url;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.NOBLE_LEVEL_UP;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_NOBLE_LEVEL_UP;
    }

    @Override
    public CharSequence getDesc(boolean isChatHistory) {
        return text != null ? text : "";
    }

    /**
     * One privilege page of the dialog.
     */
    public static class NoblePrivilege implements Serializable {
        public String image_url;
        public String name;
        public String desc;
    }
}
