package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The accost strategies of a user (the strategy home), with what the user's accosting came to
 * today (progress_desc).
 */
public class SollatixStrategyListBean {
    public String progress_desc;
    public List<SollatixStrategyBean> strategies;
}
