package cn.lannenia.im.lantaren.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One seat (mic) of a voice room: its index (0 is the host's seat), its state and the user on it.
 * States: 0 empty, 1 applied for, 2 taken, 3 closed, 4 taken and muted by the host, 5 taken and
 * muted by its user, 7 muted by both.
 */
public class LantaRenSeat implements Serializable {
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_APPLY = 1;
    public static final int STATUS_ON = 2;
    public static final int STATUS_CLOSED = 3;
    public static final int STATUS_FORBID = 4;
    public static final int STATUS_SELF_MUTED = 5;
    public static final int STATUS_MUTED_BOTH = 7;

    public int index;
    public int status;
    public LantaRenUser user;
    /** The seat's name set by the host; blank for the default label. */
    public String mic_name;
    /** The speaking volume last reported for the seat's user. */
    public int volume;
    /** Marked in a seat picker (count down, heart beat) or as a recipient of a gift being sent. */
    public boolean select;

    public LantaRenSeat(int index) {
        this.index = index;
    }

    public LantaRenSeat(int index, int status, LantaRenUser user) {
        this.index = index;
        this.status = status;
        this.user = user;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LantaRenUser getUser() {
        return user;
    }

    public void setUser(LantaRenUser user) {
        this.user = user;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** A user holds the seat. */
    public boolean isOn() {
        return user != null && status != STATUS_EMPTY && status != STATUS_CLOSED && status != STATUS_APPLY;
    }

    /** The host muted the seat. */
    public boolean isMute() {
        return status == STATUS_FORBID || status == STATUS_MUTED_BOTH;
    }

    /** The seat's user muted their own mic. */
    public boolean isMuteBySelf() {
        return status == STATUS_SELF_MUTED || status == STATUS_MUTED_BOTH;
    }

    /** No sound goes out from the seat, whoever muted it. */
    public boolean isMuteLocal() {
        return isMute() || isMuteBySelf();
    }

    public boolean isSameAccount(String accid) {
        return user != null && accid != null && TextUtils.equals(user.accid, accid);
    }

    /** The seats of the list that the user of accid holds. */
    public static List<LantaRenSeat> find(List<LantaRenSeat> seats, String accid) {
        List<LantaRenSeat> found = new ArrayList<>();
        if (seats != null) {
            for (LantaRenSeat seat : seats) {
                if (seat != null && seat.isSameAccount(accid)) {
                    found.add(seat);
                }
            }
        }
        return found;
    }
}
