package cn.lannenia.peanut.bean;

/**
 * The body of saving an accost strategy.
 */
public class PostSollatixBody {
}
