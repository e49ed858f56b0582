package cn.lannenia.peanut.bean;

import java.io.Serializable;

import cn.lannenia.im.bean.keep.IMUserInfo;

/**
 * One red packet of a one-to-one chat as the server tells it: who sent it to whom, the diamonds it
 * holds, and how it stands (waiting, opened by its target, or refunded to its sender).
 */
public class RedPackageResult implements Serializable {
    public static final int STATE_WAITING = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_REFUNDED = 2;

    public long red_packet_id;
    public long diamonds;
    /** STATE_WAITING, STATE_OPENED or STATE_REFUNDED. */
    public int state;
    /** How the packet stands, as shown on its chat message; empty while it can still be opened. */
    public String status;
    /** When the state last changed (ms since the epoch). */
    public long update_time;
    public IMUserInfo send_user;
    public IMUserInfo target_user;

    public String getStatus() {
        return status;
    }

    public IMUserInfo getTarget_user() {
        return target_user;
    }

    /** Still waiting to be opened. */
    public boolean canOpen() {
        return state == STATE_WAITING;
    }

    /** Its target has opened it. */
    public boolean hasOpen() {
        return state == STATE_OPENED;
    }

    /** It went back to its sender unopened. */
    public boolean refund() {
        return state == STATE_REFUNDED;
    }
}
