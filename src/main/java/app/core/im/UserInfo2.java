package app.core.im;

/**
 * The user signed in to the IM, as message rows ask for it (IMSession.getUserInfo).
 */
public class UserInfo2 {
    private final long uid;

    public UserInfo2(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
