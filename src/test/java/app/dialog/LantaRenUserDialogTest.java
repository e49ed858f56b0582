package app.dialog;

import static app.lantaren.join.RoomBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.lantaren.join.LantaRenManager;
import app.lantaren.join.RoomBackend;
import app.lantaren.join.VoiceSeatWaitListFragment;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.LantaRenCombineInfo;
import cn.lannenia.peanut.message.lantaren.LantaRenActivity;
import peanut.backend.RoomToolsPaths;

/** The room's user lists (LantaRenUserDialog) over the room screen, as the room's settings panel opens them. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenUserDialogTest {

    private RoomBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RoomBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theOwnerRemovesAManagerFromTheManagerTab() throws Exception {
        RoomToolsPaths tools = backend.server.group(RoomToolsPaths.class);
        long other = backend.ownerUid;
        long roomId = backend.rooms.createRoom(backend.userUid, "夜谈电台", "NORMAL");
        tools.addManager(roomId, other);
        LantaRenActivity activity = backend.enter(roomId);
        LantaRenCombineInfo info = LantaRenManager.Companion.getInstance().getCombineInfo();

        LantaRenUserDialog dialog = new LantaRenUserDialog(info.getLive_record().getLive_record_id(), roomId,
                info.getChat_room().getChat_room_id(), 0);
        dialog.setRoomType(2);
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        String nick = backend.server.state().userInfo(other).get("nick_name").getAsString();
        View[] row = new View[1];
        await(() -> (row[0] = managerRow(dialog, nick)) != null);

        row[0].findViewById(R.id.iv_manager_set).performClick();
        await(() -> tools.managers(roomId).isEmpty() && managerRow(dialog, nick) == null);
        assertEquals(Collections.emptyList(), tools.managers(roomId));
    }

    /** The row of the manager tab (the dialog's first page) that shows nick, else null. */
    private static View managerRow(LantaRenUserDialog dialog, String nick) {
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (!(page instanceof VoiceSeatWaitListFragment) || page.getView() == null
                    || !"manager".equals(page.getArguments().getString("type"))) {
                continue;
            }
            RecyclerView list = ((VoiceSeatWaitListFragment) page).recyclerView;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_wait_nick);
                if (name != null && nick.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }
}
