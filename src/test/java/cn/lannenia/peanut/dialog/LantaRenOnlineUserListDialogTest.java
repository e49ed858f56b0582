/*
 * Creates a RoomBackend before each test and stops it after, shows the sheet in a bare
 * FragmentActivity, and waits for its state view.
 */
package cn.lannenia.peanut.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;

/**
 * The online users sheet (LantaRenOnlineUserListDialog): no caller gives it a room, so it asks the
 * backend for the users of room 0, is refused, and shows the sheet's empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenOnlineUserListDialogTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        // A new backend is created for each test and stopped in stop(), so no server outlives its
        // test.
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aRefusedListShowsTheEmptySheet() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LantaRenOnlineUserListDialog dialog = new LantaRenOnlineUserListDialog();
        dialog.show(activity.getSupportFragmentManager(), "online");
        // Runs the show transaction so that getView returns the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = dialog.getView();
        View empty = sheet.findViewById(R.id.state_view);
        // The list request is answered asynchronously, so the test waits until the state view
        // turns visible before checking the rest.
        RoomBackend.await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals("在线的人", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        // The gift button stays hidden on this sheet, with the title still reading 在线的人.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_send_gift).getVisibility());
    }
}
