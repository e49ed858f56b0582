/*
 * Plain holder for one gift's attributes; num_show, name and icon start as empty strings, not
 * null.
 */
package cn.lannenia.im.bean.keep;

/**
 * 礼物属性
 */
public class GiftAttBean {
    public long gift_id;
    public int gift_num;
    public long scroll_reside_time;//队列滚动位移时间
    public String num_show = "";//收到的数量连击效果展示
    public String name = "";//名称
    public String icon = "";//图标
    public String ani_type;
    public String ani_url;
}
