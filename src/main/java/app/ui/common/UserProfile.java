/*
 * Read-only access to a user's id, nickname, avatar and VIP flag.
 */
package app.ui.common;

public interface UserProfile {

    long getUid();

    String getNickName();

    String getAvatar();

    boolean isVip();
}
