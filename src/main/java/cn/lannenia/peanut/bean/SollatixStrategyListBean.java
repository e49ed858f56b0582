package cn.lannenia.peanut.bean;

/**
 * The accost strategies of a user (the strategy home).
 */
public class SollatixStrategyListBean {
}
