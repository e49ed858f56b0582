package cn.lannenia.peanut.bean;

/**
 * One accost (sollatix) record: the user accosted or accosting, the last message, when, and
 * whether the user is online (1 online, 0 offline, -1 unknown).
 */
public class SollatixRecordListBean {
    public long uid;
    public String nick_name;
    public String avatar;
    public String message;
    public long create_time;
    public int online_status = -1;
}
