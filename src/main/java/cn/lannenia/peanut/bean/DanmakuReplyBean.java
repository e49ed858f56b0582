/*
 * One danmaku reply, mapped to JSON with Gson annotations. @SerializedName binds snake_case keys
 * such as create_time and nick_name to camelCase fields. The un-annotated fields (college, moment,
 * reply_type, miss_type, constellation) take their JSON keys from the field names as written.
 * @Expose has an effect only when Gson is built with excludeFieldsWithoutExposeAnnotation. The
 * getters and setters only read and write the fields.
 */
package cn.lannenia.peanut.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 弹幕回复
 */
public class DanmakuReplyBean {
    @Expose
    public Long id;

    /**
     * 回复时间
     */
    @SerializedName("create_time")
    public Long createTime;

    @Expose
    public String address;
    /**
     * 用户年龄
     */
    @Expose
    public int age;
    /**
     * 用户大学信息
     */
    public UserCollegeInfo college;
    /**
     * 匹配uid
     */
    @SerializedName("replier_uid")
    public Long replierUid;
    /**
     * 用户头像
     */
    @Expose
    public String avatar;
    /**
     * 用户昵称
     */
    @SerializedName("nick_name")
    public String nickName;

    /**
     * 回复的消息
     */
    @SerializedName("reply_content")
    public String replyContent;
    @SerializedName("send_content")
    public String sendContent;
    /**
     * 动态
     */
    public MomentBean moment;

    /**
     * 回复类型
     */
    public String reply_type;

    /**
     * 回复miss_type
     */
    public String miss_type;

    /**
     * 星座
     */
    public String constellation;
    /**
     * 用户性别
     */
    @Expose
    public Long sex;

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * age is a primitive int, so a missing value reads as 0, while the boxed Long fields read as
     * null.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCollege(UserCollegeInfo college) {
        this.college = college;
    }

    /**
     * createTime is a boxed Long; a null passed here is stored as is.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Setter and getter names keep the underscore, matching the field names miss_type and
     * reply_type.
     */
    public void setMiss_type(String miss_type) {
        this.miss_type = miss_type;
    }

    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public void setReplierUid(Long replierUid) {
        this.replierUid = replierUid;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSex(Long sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public UserCollegeInfo getCollege() {
        return college;
    }

    /**
     * This can return null when create_time was absent, so unboxing it straight into a long would
     * throw.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getMiss_type() {
        return miss_type;
    }

    public MomentBean getMoment() {
        return moment;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReply_type() {
        return reply_type;
    }

    public Long getReplierUid() {
        return replierUid;
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    /**
     * sex is a boxed Long, so this can be null, unlike the int sex in DanmakuDetail.
     */
    public Long getSex() {
        return sex;
    }


}
