/*
 * Result of a miss action: the match outcome plus the updated daily counters.
 */
package cn.lannenia.peanut.bean;

public class DanmakuMissResult {
    public MatchResultBean match_result;
    public DanmakuConfigBean user_stat;
}
