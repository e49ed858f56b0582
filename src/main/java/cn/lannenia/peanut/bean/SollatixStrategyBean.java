package cn.lannenia.peanut.bean;

/**
 * An accost strategy as the backend keeps it after saving.
 */
public class SollatixStrategyBean {
}
