package cn.lannenia.peanut.bean;

import java.io.Serializable;

/**
 * A red packet of a chat as ChatRedPacketDialog shows it. Field names follow the chat's red-packet
 * attachment (desc_text, status).
 */
public class ChatRedPackageBean implements Serializable {
    /** Avatar url of the sender; may be empty. */
    public String avatar;
    /** Diamonds the packet holds. */
    public int diamond;
    public String desc_text;
    /** Shares still to take, of total_num. */
    public int left_num;
    public int total_num;
    /** Status text of the packet (e.g. taken, expired); empty while it can be opened. */
    public String status;
    /** Whether the local user has already opened it. */
    public boolean received;

    public ChatRedPackageBean(String avatar, int diamond, String desc_text, int left_num, int total_num,
                              String status, boolean received) {
        this.avatar = avatar;
        this.diamond = diamond;
        this.desc_text = desc_text;
        this.left_num = left_num;
        this.total_num = total_num;
        this.status = status;
        this.received = received;
    }

    /** Openable while not received yet and a share is left. */
    public boolean canOpen() {
        return !received && left_num > 0;
    }
}
