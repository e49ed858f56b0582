/*
 * Plain JUnit checks of ChatInfo's server flags and live status, and of FriendBean.isVip, each
 * done by setting the public fields directly.
 */
package cn.lannenia.peanut.bean.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Server flags count only when exactly 1, and the live tag puts the seat before the room.
 */
public class ChatInfoTest {

    @Test
    public void flagsCountOnlyForOne() {
        ChatInfo info = new ChatInfo();
        // 0, 2 and -1 all read as false, so only the exact value 1 turns a flag on.
        for (int value : new int[]{0, 2, -1}) {
            info.friend = value;
            info.friend_apply = value;
            info.show_card = value;
            assertFalse(info.isFriend());
            assertFalse(info.hasApplyFriend());
            assertFalse(info.showCard());
        }
        // friend is set through setFriend here and directly above, so both paths feed isFriend.
        info.setFriend(1);
        info.friend_apply = 1;
        info.show_card = 1;
        assertTrue(info.isFriend());
        assertTrue(info.hasApplyFriend());
        assertTrue(info.showCard());

        FriendBean friend = new FriendBean();
        friend.vip = 2;
        assertFalse(friend.isVip());
        friend.vip = 1;
        assertTrue(friend.isVip());
    }

    @Test
    public void liveTagPrefersSeatOverRoom() {
        ChatInfo info = new ChatInfo();
        // A live_status of 0 gives an empty tag, and 1 and 3 give the room tag. Status 2 is the
        // one that counts as on a seat: it gives the live tag and still counts as in the room.
        info.live_status = 0;
        assertEquals("", info.getLiveTag());
        assertFalse(info.isInLantaRen());
        info.live_status = 1;
        assertEquals("房间中", info.getLiveTag());
        assertFalse(info.isOnSeat());
        info.live_status = 2;
        assertTrue(info.isInLantaRen());
        assertTrue(info.isOnSeat());
        assertEquals("直播中", info.getLiveTag());
        info.live_status = 3;
        assertEquals("房间中", info.getLiveTag());
    }
}
