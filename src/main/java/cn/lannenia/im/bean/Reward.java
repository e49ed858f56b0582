package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * A prize of a room lottery, shown like a gift.
 */
public class Reward implements Gift, Serializable {
    public String icon;
    public String name;
    public int num;

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getSendNum() {
        return num;
    }
}
