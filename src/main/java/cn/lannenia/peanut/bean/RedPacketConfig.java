package cn.lannenia.peanut.bean;

import java.io.Serializable;

/**
 * What the send form of a red packet shows: the sender's balance (money, in fen), how many fen one
 * diamond costs (money_to_diamonds; 0 when unknown) and a description of the rules.
 */
public class RedPacketConfig implements Serializable {
    public String desc;
    public long money;
    public long money_to_diamonds;
}
