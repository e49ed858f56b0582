package core.common.app.room.bean;

/**
 * One row of a voice room's share list: a user (nickname, avatar and its frame, online state, a
 * tag) to invite into the room; a row with both colours has a gradient background.
 */
public class RoomShareItem {

    private long uid;
    private String nick_name;
    private String avatar;
    private String avatar_dress;
    private boolean online;
    private String tag;
    private String start_color;
    private String end_color;

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarDress() {
        return avatar_dress;
    }

    public boolean isOnline() {
        return online;
    }

    public String getTag() {
        return tag;
    }

    public String getStartColor() {
        return start_color;
    }

    public String getEndColor() {
        return end_color;
    }
}
