/*
 * Plain fields describing one danmaku user: profile, college, a moment, the text to send after a
 * match, and the user's daily counters as a DanmakuConfigBean.
 */
package cn.lannenia.peanut.bean;

public class DanmakuDetail {
    /**
     * 星座
     */
    public String constellation;
    /**
     * 年龄
     */
    public int age;
    /**
     * 用户id
     */
    public long id;
    /**
     * 用户配置
     */
    public DanmakuConfigBean user_stat;
    /**
     * 性别
     */
    public int sex;
    /**
     * 用户名称
     */
    public String nick_name;
    /**
     * 用户大学信息
     */
    public UserCollegeInfo college;
    /**
     * 动态
     */
    public MomentBean moment;
    /**
     * 匹配成功后，相互发送的内容
     */
    public String send_content;
    /**
     * 头像
     */
    public String avatar;

}
