/*
 * Checks how one SeaTurtleSeatAdapter fills its left and right seat lists from a player list,
 * reading them through two more adapters built on those same lists.
 */
package cn.lannenia.peanut.home.playground.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lannenia.peanut.bean.PlayersBean;

/**
 * The seats of a sea-turtle game preview: the host (first player) sits on no seat, mike_index 1-4 fill the left
 * side, 5-8 the right; the other slots stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SeaTurtleSeatAdapterTest {

    private static PlayersBean player(int uid, int mike, String name) {
        return new PlayersBean(uid, mike, name, null);
    }

    @Test
    public void playersTakeTheSeatsOfTheirMikeIndex() {
        // The host has mike 0, ann sits on 3, bo on 6, and mike 9 lies outside both ranges, so
        // that player lands on no seat.
        List<PlayersBean> players = Arrays.asList(player(1, 0, "host"), player(2, 3, "ann"), player(3, 6, "bo"),
                player(4, 9, "nobody"));
        SeaTurtleSeatAdapter source = new SeaTurtleSeatAdapter(new ArrayList<>());
        // These adapters are built on the source's own seat lists, so the source's fills show up
        // in their data.
        SeaTurtleSeatAdapter left = new SeaTurtleSeatAdapter(source.getLeftSeats());
        SeaTurtleSeatAdapter right = new SeaTurtleSeatAdapter(source.getRightSeats());

        source.fillLeftSeats(players);
        source.fillRightSeats(players);

        assertEquals(4, left.getData().size());
        // Mike 3 is left index 2 (mike minus one), and bo's mike 6 is right index 1 (mike minus
        // five). Left index 0 stays an empty seat named "".
        assertEquals("ann", left.getData().get(2).getName());
        assertEquals("", left.getData().get(0).getName());
        assertEquals("bo", right.getData().get(1).getName());
        assertEquals(4, right.getData().size());
        // After both fills, the source adapter's data is the same list object as getRightSeats().
        assertSame(source.getRightSeats(), source.getData());
    }
}
