package cn.lannenia.peanut.bean;

/**
 * 动态
 */
public class MomentBean {
}
