package cn.lannenia.peanut.bean;

import java.util.Map;

/**
 * 匹配结果数据
 */
public class MatchResultBean {
    /**
     * 是否匹配成功
     */
    public int is_matched;
    /**
     * 头像
     */
    public String avatar = "";
    /**
     * 匹配到的用户id
     */
    public long uid;
    /**
     * 匹配到的用户im id
     */
    public String accid;
    /**
     * 匹配到的用户昵称
     */
    public String nick = "";
    /**
     * 匹配id
     */
    public int match_id;
    /**
     * 匹配到的用户权重
     */
    public float ambiguity;
    /**
     * 禁言时间
     */
    public long ban_time = 0;
    /**
     * 用户额外属性
     */
    public Map<String, String> extra;
}
