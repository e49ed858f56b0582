package cn.lannenia.peanut.bean;

/**
 * One person on a seat of a room's game: uid, avatar and seat number; select marks the one picked
 * in a single-choice list.
 */
public class LantaRenStaffInfo {
    private long uid;
    private String avatar;
    private int microphoneOrder;
    private boolean select;
    private String nickName;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getMicrophoneOrder() { return microphoneOrder; }
    public void setMicrophoneOrder(int microphoneOrder) { this.microphoneOrder = microphoneOrder; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
