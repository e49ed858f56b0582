package cn.lannenia.peanut.bean;

/**
 * A lucky gift of the gift wall: its icon, name and base price, and how many of it the user got
 * (0: not yet unlocked).
 */
public class LuckyGiftsBean {
    public String icon;
    public String name;
    public long price;
    public int number;
}
