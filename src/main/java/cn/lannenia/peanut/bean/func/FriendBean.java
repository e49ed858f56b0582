/*
 * Profile record for one friend entry that exposes its public fields through the UserProfile
 * getters. Its string fields start out empty and vip is mapped to a boolean.
 */
package cn.lannenia.peanut.bean.func;

import app.ui.common.UserProfile;

public class FriendBean implements UserProfile {
    public long uid;
    /**
     * The string fields begin as "", so their getters return an empty string rather than null
     * until something else is assigned.
     */
    public String address = "";
    public String nick_name = "";
    public String accid = "";
    public String avatar = "";
    public int age;
    public long create_time;
    public String status = "";
    public String desc = "";
    public int sex;
    public int vip;

    public long voice_room_id;
    /** Picked in a share list (ShareFriendListAdapter's checkbox). */
    public boolean isSelect;
    public FriendBean() {
    }

    public String getAddress() {
        return address;
    }

    /**
     * Always returns 0; no field backs this value.
     */
    public long getCode() {
        return 0;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    public String getNimId() {
        return accid;
    }

    public int getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public long getUid() {
        return uid;
    }

    /**
     * Only a vip value of exactly 1 counts; 0, 2 or a negative value gives false.
     */
    @Override
    public boolean isVip() {
        return vip == 1;
    }
}
