package cn.lannenia.peanut.bean;

/**
 * One entry of the mine tab: icon, title and description with their colours ("rrggbb" or
 * "#rrggbb", empty for the default), a red dot (1 shows it) and the address it opens.
 */
public class UserTabItem {
    public String icon;
    public String title;
    public String title_rgb;
    public String desc;
    public String desc_rgb;
    public int red_dot;
    public String url;
}
