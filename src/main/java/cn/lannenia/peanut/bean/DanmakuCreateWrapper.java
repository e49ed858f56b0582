/*
 * Response wrapper: a status code and desc, with the updated counters in data.
 */
package cn.lannenia.peanut.bean;

/**
 * 弹幕添加返回
 */
public class DanmakuCreateWrapper {
    public DanmakuConfigBean data;
    public int status;
    public String desc;
}
