package cn.lannenia.peanut.bean;

/**
 * One picture of a user's profile album; frame_url is its address (null: an empty slot).
 */
public class MediaBean {
    public String frame_url;
}
