package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * 消息弹幕列表
 */
public class DanmakuListWrapper {
    /**
     * 下一次查询时间
     */
    public long next_time;
    /**
     * 弹幕数据集合
     */
    public List<DanmakuEntity> contents;
}
