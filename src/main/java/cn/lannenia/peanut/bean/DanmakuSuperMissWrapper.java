/*
 * Response wrapper for the super-miss call: status, desc and a DanmakuMissResult.
 */
package cn.lannenia.peanut.bean;

/**
 * 超级相亲返回
 */
public class DanmakuSuperMissWrapper {
    public DanmakuMissResult data;
    public String desc;
    public int status;
}
