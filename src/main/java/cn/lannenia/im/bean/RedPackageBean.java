package cn.lannenia.im.bean;

import java.io.Serializable;

/** A red packet just sent: its id (the chat message's rid) and the diamonds it holds. */
public class RedPackageBean implements Serializable {
    public long red_packet_id;
    public long diamonds;
}
