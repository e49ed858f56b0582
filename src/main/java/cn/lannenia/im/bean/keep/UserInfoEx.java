package cn.lannenia.im.bean.keep;

/**
 * The extension of a user's IM card (JSON with short keys): the app's uid, the voice room the user
 * is in, dress-up, wealth and real-auth badges (relative or full URLs), online state, place, age,
 * VIP and official marks.
 */
public class UserInfoEx {
    public long uid;
    /** The voice room the user is in, 0 when none. */
    public long vm_id;
    /** Avatar frame (head dress). */
    public String hd;
    /** Wealth level badge. */
    public String weal;
    /** Real-person auth badge. */
    public String rap;
    /** "1" while online. */
    public String ol;
    public String address;
    public int age;
    /** 1 for a VIP. */
    public int vip;
    /** 1 for an official account. */
    public int official;

    public boolean getOl() {
        return "1".equals(ol);
    }

    public boolean isVip() {
        return vip == 1;
    }

    public boolean isOfficial() {
        return official == 1;
    }
}
