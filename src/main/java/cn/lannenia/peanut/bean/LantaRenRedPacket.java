package cn.lannenia.peanut.bean;

import java.io.Serializable;

/** The choices of the send form of a room's lucky red packet: amounts and countdown times. */
public class LantaRenRedPacket implements Serializable {

    /** An amount of diamonds to choose, with an optional badge picture (label); isSelect while chosen. */
    public static class AmountInfosBean implements Serializable {
        public int amount;
        public String label;
        public boolean isSelect;
    }

    /** A countdown before the packet may be grabbed, by its shown name; isSelect while chosen. */
    public static class TimeInfosBean implements Serializable {
        public String name;
        public int seconds;
        public boolean isSelect;
    }
}
