package cn.lannenia.peanut.bean;

import java.io.Serializable;

/** A box of gifts that a user can put together and send: its picture, title and price in diamonds; isSelect while chosen. */
public class GiftBox implements Serializable {
    public long id;
    public String icon;
    public String title;
    public int diamond;
    public boolean isSelect;
}
