package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The body of saving an accost strategy: the user's, the strategy's id (0 for a new one) and its
 * greetings in order.
 */
public class PostSollatixBody {
    public long uid;
    public int strategy_id;
    public List<SollatixStrategyBean.Content> contents;
}
