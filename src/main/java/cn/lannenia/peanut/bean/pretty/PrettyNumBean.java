package cn.lannenia.peanut.bean.pretty;

/**
 * A pretty (vanity) number on sale: the number, how long it is worn ("30天") and its price in
 * diamonds.
 */
public class PrettyNumBean {
    public long number;
    public String days_str;
    public long diamond;
}
