package cn.lannenia.im.lantaren.model;

import java.io.Serializable;

/**
 * A user of a voice room as the room layer knows them: uid, IM account and what a seat shows.
 */
public class LantaRenUser implements Serializable {
    public long uid;
    public String accid;
    public String nick;
    public String avatar;
    public String avatarFrame;
    public int sex;
    public int age;
    public String medal;
    public String extra;
    /** The icon of the user's contract (a picture, or an .svga animation), shown on the seat. */
    public String contractIcon;
    /** The user's own speaking halo on a seat (an .svga url or asset name); empty: the default one. */
    public String mike_halo;

    public LantaRenUser() {
    }

    /** A user known by its card only: no age, medal or extra. */
    public LantaRenUser(long uid, String accid, String nick, String avatar, String avatarFrame, int sex) {
        this(uid, accid, nick, avatar, avatarFrame, sex, 0, null, null);
    }

    public LantaRenUser(long uid, String accid, String nick, String avatar, String avatarFrame, int sex, int age,
                        String medal, String extra) {
        this.uid = uid;
        this.accid = accid;
        this.nick = nick;
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.sex = sex;
        this.age = age;
        this.medal = medal;
        this.extra = extra;
    }

    public long getUid() {
        return uid;
    }

    public String getAccid() {
        return accid;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The frame (dress) shown around the avatar; the same as avatarFrame. */
    public String getAvatar_dress() {
        return avatarFrame;
    }
}
