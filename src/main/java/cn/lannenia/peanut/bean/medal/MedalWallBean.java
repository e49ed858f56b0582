package cn.lannenia.peanut.bean.medal;

/**
 * One medal of a user's medal wall. data_status: "HAD" (worn), "EXPIRE" (had, run out) or
 * "NEVER_HAD"; gray_icon_url is the icon shown while never had (empty: the colour icon greyed);
 * status_tag an image over the medal (empty: none); expire_tip with its colour ("#rrggbb").
 */
public class MedalWallBean {
    public String name;
    public String icon_url;
    public String gray_icon_url;
    public String status_tag;
    public String data_status;
    public String expire_tip;
    public String expire_tip_rgb;
}
