package cn.lannenia.peanut.bean;

/**
 * A user who praised a trend post (user_info), and when (create_time, ms since the epoch; 0 when unknown).
 */
public class TrendPraiseUsersBean {
    public UserInfo user_info;
    public long create_time;
}
