/*
 * Tests the room search screen against a RoomBackend that holds the rooms. Search text is typed
 * and submitted with the keyboard's search action. The test then waits for the result list, lays
 * it out, and taps the first row to check the started intent. A blank query only shows a toast and
 * leaves the list empty.
 */
package cn.lannenia.peanut.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.lantaren.join.RoomBackend;
import cn.lannenia.peanut.R;

/**
 * The room search screen: a search shows the living rooms found, and a tap on one opens the room
 * screen on that room; a blank query only asks for a keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenSearchActivityTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sets the text, then fires the search editor action as the keyboard's search key would, which
     * is what starts the query.
     */
    private static void search(LantaRenSearchActivity activity, String text) {
        EditText input = activity.findViewById(R.id.searchEt);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aFoundRoomOpensTheRoomScreen() throws Exception {
        // Owned by the backend's owner account, so a search by the signed-in user finds it as
        // someone else's living room.
        long room = backend.rooms.createRoom(backend.ownerUid, "夜谈电台", "NORMAL");
        LantaRenSearchActivity activity = Robolectric.buildActivity(LantaRenSearchActivity.class).setup().get();

        search(activity, "夜谈");
        RecyclerView rooms = activity.findViewById(R.id.roomRv);
        // Results come back asynchronously; exactly one row is expected for the one room created.
        RoomBackend.await(() -> rooms.getAdapter().getItemCount() == 1);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 1920);
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.voice_room_root_view).performClick();

        // The room screen is started asynchronously after the tap, so the test peeks until a
        // started intent exists before taking it.
        RoomBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(room, opened.getLongExtra("voice_room_id", 0));
    }

    @Test
    public void aBlankQueryAsksForAKeyword() {
        LantaRenSearchActivity activity = Robolectric.buildActivity(LantaRenSearchActivity.class).setup().get();
        // Three spaces count as blank: the asked-for keyword toast shows and no search runs, so
        // the adapter stays at 0.
        search(activity, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.roomRv)).getAdapter().getItemCount());
    }
}
