package cn.lannenia.peanut.bean.pretty;

/**
 * A pretty number the user owns, worn until expire_time (ms since the epoch; null: already run
 * out).
 */
public class MinePrettyNumBean {
    public long number;
    public Long expire_time;
}
