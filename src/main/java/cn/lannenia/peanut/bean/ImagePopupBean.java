package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * 图片弹框: one image popup of a tab, with how often it may show a day.
 */
public class ImagePopupBean {
    public long id;
    /**
     * Bottom tab it shows on.
     */
    public int tab;
    /**
     * Image URLs; the popup shows the first.
     */
    public List<String> images;
    /**
     * Deep link opened by a tap on the image.
     */
    public String link;
    /**
     * 1 keeps the close button hidden.
     */
    public int cant_close;
    /**
     * Times it may show a day.
     */
    public int show_count;
    /**
     * Times it was shown today (kept locally, not sent by the server).
     */
    public int todayShowCount;
}
