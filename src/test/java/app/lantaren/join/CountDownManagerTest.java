/*
 * Checks the singleton countdown manager against Robolectric's main-looper clock. A countdown
 * started for two users drops by one per simulated second and holds at zero. The entry of a user
 * missing from a given seat list is forgotten and reads back as -1.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cn.lannenia.im.bean.keep.CountDownInfo;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;

/**
 * The seats' countdowns: one second off each tick, to zero, and dropped for users who left their seat.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownManagerTest {

    @After
    public void clear() {
        // INSTANCE is shared by every test, so its countdowns are cleared here to keep one test's
        // entries out of the next.
        CountDownManager.INSTANCE.clearAll();
    }

    private static LantaRenSeat seatOf(long uid) {
        return new LantaRenSeat(1, LantaRenSeat.STATUS_ON, new LantaRenUser(uid, "a" + uid, "n", "", "", 0, 0, "", ""));
    }

    @Test
    public void countsDownEverySecondToZeroAndForgetsUsersOffTheirSeats() {
        CountDownManager manager = CountDownManager.INSTANCE;
        // Both users, uids 7 and 8, start at 2 seconds.
        manager.startCountDown(Arrays.asList(new CountDownInfo(1, 7L), new CountDownInfo(2, 8L)), 2);
        assertEquals(Integer.valueOf(2), manager.getRemainingCount(7L));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(1), manager.getRemainingCount(7L));
        // Six seconds in all would take 2 below zero, yet uid 8 reads 0, so the count stops there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Integer.valueOf(0), manager.getRemainingCount(8L));

        manager.removeAbsentSeats(Collections.singletonList(seatOf(7L)));
        assertEquals(Integer.valueOf(0), manager.getRemainingCount(7L));
        assertEquals(Integer.valueOf(-1), manager.getRemainingCount(8L));
    }
}
