/*
 * One danmaku item. The TYPE_ constants share their values with style, and isVip tests style
 * against them.
 */
package cn.lannenia.peanut.bean;

/**
 * 弹幕实体类
 */
public class DanmakuEntity {

    public static final int TYPE_NORMAL = 1;//正常文字弹幕
    public static final int TYPE_GUIDE = 2;
    public static final int TYPE_EDIT = 3;
    public static final int TYPE_ad = 4;//展示超级弹幕广告
    public static final int TYPE_VIP = 5;//展示vip弹幕
    public static final int TYPE_VIDEO = 6;//展示发布视频brief

    /**
     * 内容
     */
    public String content = "";
    /**
     * 创建时间
     */
    public long create_time;
    /**
     * 样式（1-普通弹幕、3-编辑弹幕）
     */
    public int style;
    /**
     * 图片
     */
    public String image;
    /**
     * 发布者uid
     */
    public long uid;
    /**
     * id
     */
    public long id;
    /**
     * 链接
     */
    public String link;

    /**
     * Only style 5 (TYPE_VIP) counts as VIP; style 1 or 3 returns false.
     */
    public boolean isVip() {
        return style == TYPE_VIP;
    }
}
