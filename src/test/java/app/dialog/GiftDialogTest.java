/*
 * Sets up a room through RoomBackend and GiftPaths: two gifts, and 100 diamonds for the user. The
 * owner opens the live room and applies for seat 0 through backend.send, and then the user enters
 * the room. The test opens the gift panel from voice_room_gift and clicks the first row. The user
 * must end with 90 diamonds, with "玫瑰 ×1" among the room's messages and gift_image visible on seat
 * 0. The panel must also be closed, and a WelfareAnimDialog must appear after three seconds.
 */
package app.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import app.ui.util.GiftCache;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.GiftPaths;

/**
 * The room's gift panel (GiftDialog) from the room screen's gift control: the gift picked is paid
 * from the user's diamonds, shows as the room's gift message and plays on the receiver's seat.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /**
     * Created inside the test; stop() clears GiftCache's saved combine and shuts the backend down.
     */
    private RoomBackend backend;

    @After
    public void stop() {
        GiftCache.saveGiftCombine(null);
        backend.stop();
    }

    @Test
    public void aGiftForTheHostIsPaidShownAndPlayedOnTheHostsSeat() throws Exception {
        backend = new RoomBackend();
        GiftPaths gifts = backend.server.group(GiftPaths.class);
        gifts.addGift(3, "玫瑰", 10, "rose.png");
        gifts.addGift(7, "火箭", 520, "rocket.png");
        gifts.setDiamonds(backend.userUid, 100);
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        // backend.record(roomId) builds the request body for the room; the owner posts it to open
        // the live room.
        backend.send(backend.ownerUid, "POST", "voice_room/live/open", backend.record(roomId));
        JsonObject apply = backend.record(roomId); // the host's app then asks for seat 0
        apply.addProperty("operate", "APPLY");
        apply.addProperty("apply_mike", 0);
        backend.send(backend.ownerUid, "POST", "voice_room/seat/operate", apply);
        LantaRenActivity activity = backend.enterFromTab(roomId);
        LantaRenManager manager = LantaRenManager.Companion.getInstance();
        // Waits until seat 0 has a user, so the gift has a receiver before the panel opens.
        await(() -> manager.getSeats() != null && manager.getSeats().get(0).getUser() != null);

        activity.findViewById(R.id.voice_room_gift).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift);
        // RoomBackend.layout runs a layout pass so the list's rows exist as children.
        RoomBackend.layout(list);
        assertEquals(2, list.getChildCount());
        // The activity is laid out too, so the seat view holders exist for the check further down.
        RoomBackend.layout(activity);
        list.getChildAt(0).performClick(); // the cheapest first

        // One "玫瑰" costs 10 diamonds: 100 - 10 = 90.
        await(() -> gifts.diamonds(backend.userUid) == 90 && RoomBackend.shownMessages(activity).contains("玫瑰 ×1"));
        // The seats RecyclerView is the first child of the voice_room_seats container.
        RecyclerView seats = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.voice_room_seats)).getChildAt(0);
        View hostSeat = seats.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, hostSeat.findViewById(R.id.gift_image).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a first day's gift: the welfare countdown
        await(() -> RoomBackend.shown(activity, WelfareAnimDialog.class) != null);
    }
}
