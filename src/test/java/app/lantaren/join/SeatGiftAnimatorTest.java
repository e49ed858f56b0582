/*
 * Drives SeatGiftAnimator against a hand-built SeatLayout whose seat views hold only the two
 * children looked up by id: the gift picture and the SVGA player. The layout puts user 11 on seat
 * 0 and no one on seat 1, so user 12 has no seat. Each test queues gifts for a user id, then moves
 * the Robolectric main looper forward and reads visibility and isPlaying. Picture gifts are
 * advanced by fixed idle times. SVGA gifts are advanced by a short sleep-and-idle loop, because
 * their loading is not finished by idling the looper alone.
 */
package app.lantaren.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.peanut.R;

/**
 * Gifts played onto the seats of a room: a picture gift shows for its animation and the next one
 * of the same user follows; an SVGA gift plays through the stand-in player, and one whose file fails to
 * load lets the next gift play; a user on no seat gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatGiftAnimatorTest {
    /**
     * Gives each test a fresh directory for SVGA files that is deleted afterwards, so files
     * written or left missing never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Two seats: user 11 on seat 0, seat 1 empty. */
    private static final class TwoSeats implements SeatLayout {
        /**
         * Seat models indexed like views: seats.get(i) describes views.get(i).
         */
        final List<LantaRenSeat> seats = new ArrayList<>();
        final List<View> views = new ArrayList<>();

        /**
         * Both seat views start with picture and player GONE, so a VISIBLE view in a test can only
         * have been set by the animator.
         */
        TwoSeats(Context context) {
            seats.add(new LantaRenSeat(0, 1, new LantaRenUser(11, "a11", "u11", "", "", 1, 20, "", "")));
            seats.add(new LantaRenSeat(1));
            for (int i = 0; i < 2; i++) {
                FrameLayout seat = new FrameLayout(context);
                NetImageView gift = new NetImageView(context);
                gift.setId(R.id.gift_image);
                SVGAImageView svga = new SVGAImageView(context);
                svga.setId(R.id.svga_animation_view);
                gift.setVisibility(View.GONE);
                svga.setVisibility(View.GONE);
                seat.addView(gift);
                seat.addView(svga);
                views.add(seat);
            }
        }

        /**
         * These callbacks do nothing and bindSeats returns null; only getUserAt, getSeats and
         * getSeatView hand real data to the animator.
         */
        @Override
        public View bindSeats(List<? extends LantaRenSeat> roomSeats, LantaRenSeatListener listener) {
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public void setSeatMuted(int index, boolean muted) {
        }

        @Override
        public void updateSeat(LantaRenSeat roomSeat, boolean isMaster) {
        }

        @Override
        public void setSeats(List<? extends LantaRenSeat> seatList) {
        }

        @Override
        public void removeSeat(int index) {
        }

        @Override
        public LantaRenUser getUserAt(int index) {
            return seats.get(index).user;
        }

        @Override
        public List<LantaRenSeat> getSeats() {
            return seats;
        }

        @Override
        public View getSeatView(int index) {
            return views.get(index);
        }

        @Override
        public void clear() {
        }

        @Override
        public void recycle() {
        }
    }

    /**
     * Every gift gets id 1. The tests build picture gifts as NORMAL with an icon and no ani_url,
     * and SVGA gifts as MAGIC with an empty icon and an ani_url.
     */
    private static GiftBean gift(String type, String icon, String aniUrl) {
        GiftBean gift = new GiftBean();
        gift.id = 1L;
        gift.type = type;
        gift.icon = icon;
        gift.ani_url = aniUrl;
        return gift;
    }

    @Test
    public void pictureGiftsOfOneUserPlayInTurn() {
        TwoSeats layout = new TwoSeats(RuntimeEnvironment.getApplication());
        SeatGiftAnimator animator = new SeatGiftAnimator(layout);
        View picture = layout.views.get(0).findViewById(R.id.gift_image);

        // Two gifts for one user: the first is shown during the enqueueGifts call itself, and the
        // second waits behind it on the same seat view.
        animator.enqueueGifts(11, Arrays.asList(gift("NORMAL", "rose.png", null), gift("NORMAL", "rocket.png", null)));
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(animator.isPlaying(11));

        // 1100 ms covers one picture but not two. The second gift has taken over the same view, so
        // it stays VISIBLE and the user still counts as playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(animator.isPlaying(11));

        // At 2200 ms in total both pictures are done and nothing is left queued, so the view is
        // hidden and isPlaying turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(animator.isPlaying(11));
    }

    @Test
    public void svgaGiftPlaysThroughThePlayer() throws Exception {
        File animation = folder.newFile("heart.svga");
        // The file exists with three bytes of content, giving the player a real path to open.
        Files.write(animation.toPath(), new byte[]{1, 2, 3});
        TwoSeats layout = new TwoSeats(RuntimeEnvironment.getApplication());
        SeatGiftAnimator animator = new SeatGiftAnimator(layout);
        SVGAImageView player = layout.views.get(0).findViewById(R.id.svga_animation_view);

        animator.enqueueGift(11, gift("MAGIC", "", animation.toURI().toString()));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(animator.isPlaying(11));
        // Up to 200 rounds of a 5 ms sleep plus a looper idle, about one second at most, let work
        // posted from other threads reach the main looper. The loop stops as soon as the user is
        // idle.
        for (int i = 0; i < 200 && animator.isPlaying(11); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the stand-in player ends at once: the seat is free for the next gift
        assertFalse(animator.isPlaying(11));
        assertEquals(View.GONE, player.getVisibility());
        // The animator set the player to play once.
        assertEquals(1, player.getLoops());
    }

    @Test
    public void giftAfterAnSvgaThatFailsToLoadStillPlays() throws Exception {
        // The file is never created, so the URI points at nothing and loading the SVGA fails.
        String missing = new File(folder.getRoot(), "gone.svga").toURI().toString();
        TwoSeats layout = new TwoSeats(RuntimeEnvironment.getApplication());
        SeatGiftAnimator animator = new SeatGiftAnimator(layout);
        View picture = layout.views.get(0).findViewById(R.id.gift_image);

        animator.enqueueGift(11, gift("MAGIC", "", missing));
        // Queued behind the failing SVGA for the same user, so it can only show once that failure
        // frees the seat.
        animator.enqueueGift(11, gift("NORMAL", "rose.png", null));
        // Same bounded sleep-and-idle loop, ending as soon as the picture becomes visible.
        for (int i = 0; i < 200 && picture.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the failed animation frees the seat: the picture gift plays, then the user is idle
        assertEquals(View.VISIBLE, picture.getVisibility());
        // 1100 ms then covers the whole showing time of the picture, after which no gift is left
        // for user 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(animator.isPlaying(11));
    }

    @Test
    public void userOnNoSeatGetsNoGift() {
        TwoSeats layout = new TwoSeats(RuntimeEnvironment.getApplication());
        SeatGiftAnimator animator = new SeatGiftAnimator(layout);
        // User 12 sits on neither seat, so the gift goes nowhere and both seat pictures keep their
        // initial GONE.
        animator.enqueueGift(12, gift("NORMAL", "rose.png", null));
        assertFalse(animator.isPlaying(12));
        assertEquals(View.GONE, layout.views.get(0).findViewById(R.id.gift_image).getVisibility());
        assertEquals(View.GONE, layout.views.get(1).findViewById(R.id.gift_image).getVisibility());
    }
}
