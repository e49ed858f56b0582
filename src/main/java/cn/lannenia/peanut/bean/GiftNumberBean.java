package cn.lannenia.peanut.bean;

import java.io.Serializable;

/** A preset count of gifts to send at once, with what it means (e.g. 520, "我爱你"). */
public class GiftNumberBean implements Serializable {
    public int num;
    public String desc;

    public GiftNumberBean() {
    }

    public GiftNumberBean(int num, String desc) {
        this.num = num;
        this.desc = desc;
    }
}
