/*
 * Shows VoiceSeatWaitListFragment, with type online or manager, on a room screen entered through
 * RoomBackend, and finds list rows by the nick text they display. The first test checks that the
 * signed-in user appears in the online list of a room they entered. The second makes that user
 * owner of a room with three managers, then removes two of them with taps close together. The
 * second removal goes out while the answer to the first is still queued on the main looper,
 * unhandled.
 */
package app.lantaren.join;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.main.account.UserSession;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomToolsPaths;

/** A voice room's online list (VoiceSeatWaitListFragment): its members. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSeatWaitListFragmentTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        // One second of main-looper time settles work the fragment has posted before the backend
        // is stopped under it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backend.stop();
    }

    /**
     * The list type doubles as the fragment tag. commitNow makes the fragment's view exist when
     * this returns, so callers can search it at once.
     */
    private static VoiceSeatWaitListFragment show(AppCompatActivity host, String type, long roomId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putLong("roomId", roomId);
        args.putBoolean("showSetting", true);
        VoiceSeatWaitListFragment fragment = new VoiceSeatWaitListFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, type).commitNow();
        return fragment;
    }

    /** The row of the list showing nick, or null. */
    private static View row(VoiceSeatWaitListFragment fragment, String nick) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_list);
        // A layout pass at a fixed 1080 by 1920 makes the RecyclerView create child views for its
        // current data. Only rows that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_wait_nick);
            // contentEquals compares with the displayed CharSequence directly; children without a
            // nick view are skipped.
            if (name != null && nick.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theOnlineListShowsTheMembersOfTheRoom() throws Exception {
        long roomId = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenActivity activity = backend.enter(roomId);

        VoiceSeatWaitListFragment online = show(activity, "online", roomId);
        String nick = UserSession.getNickName();
        // An empty nick could match rows with empty text, so it is ruled out before searching.
        assertFalse(nick.isEmpty());
        RoomBackend.await(() -> row(online, nick) != null);
    }

    @Test
    public void theOwnerRemovesTwoManagersBeforeTheFirstAnswerIsHandled() throws Exception {
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        // Here the signed-in user owns the room, so the manager list is shown to its owner.
        long roomId = backend.rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL");
        // Each phone is signed in on the backend with the code it was sent, and the uid from the
        // login answer is added as a manager.
        for (String phone : new String[] {"13900000003", "13900000004", "13900000005"}) {
            tools.addManager(roomId, backend.server.state().login(phone, backend.server.state().sendCode(phone))
                    .getAsJsonObject("user_info").get("uid").getAsLong());
        }
        VoiceSeatWaitListFragment managers = show(backend.enter(roomId), "manager", roomId);
        RoomBackend.await(() -> row(managers, "user0005") != null);
        // Drains everything already posted, so the looper is idle before the first tap.
        shadowOf(Looper.getMainLooper()).idle();

        // The second tap comes once the first answer waits on the main thread, not yet handled.
        row(managers, "user0003").findViewById(R.id.iv_manager_set).performClick();
        // Waits up to 1000 rounds of 5 ms for the looper to stop being idle. That means the first
        // removal's answer has been posted but not yet handled.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        row(managers, "user0004").findViewById(R.id.iv_manager_set).performClick();
        // Of three managers only one should remain once both answers are handled.
        RoomBackend.await(() -> managers.adapter.getData().size() == 1);

        assertNull(row(managers, "user0003"));
        assertNull(row(managers, "user0004"));
        assertNotNull(row(managers, "user0005"));
    }
}
