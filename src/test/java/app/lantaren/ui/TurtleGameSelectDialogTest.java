/*
 * Signs a user in on MeBackend, seeds two soups with three labels each, and shows
 * TurtleGameSelectDialog for live record 77 with a callback that collects picked games in a list.
 * The label list and the soup list are RecyclerViews laid out by hand before a row is tapped, and
 * the fast-click guard is cleared before confirming. One test narrows the stock to one soup by a
 * label, picks it and confirms; it expects the callback, a game on the server and the dialog
 * closed. The other confirms with nothing picked and expects a toast and no game.
 */
package app.lantaren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.contract.MeBackend;
import app.util.ClickUtils;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.TurtleGameInfoBean;
import peanut.backend.TurtleGamePaths;

/**
 * The host picks a soup for the room's game: the stock filtered by its labels, and the pick
 * started as a game of the room's live record.
 */
@RunWith(RobolectricTestRunner.class)
public class TurtleGameSelectDialogTest {
    private MeBackend backend;
    private TurtleGamePaths games;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        backend.signIn(RuntimeEnvironment.getApplication(), "13900000031");
        games = backend.server.group(TurtleGamePaths.class);
        // The labels are 1, 11 and 21 against 2, 11 and 22: both soups share 11, so only labels 2
        // or 22 leave 电梯 alone.
        games.addTurtle(1, "半碗汤", "他只喝了半碗汤。", "汤里有毒。", 4.5,
                new Object[]{1, "简单"}, new Object[]{11, "本格"}, new Object[]{21, "清汤"});
        games.addTurtle(2, "电梯", "他每天只坐到七楼。", "他够不到按钮。", 3.0,
                new Object[]{2, "困难"}, new Object[]{11, "本格"}, new Object[]{22, "红汤"});
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Drains posted work so nothing runs against the backend after it is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private TurtleGameSelectDialog show(long liveRecordId, List<TurtleGameInfoBean> picked) {
        // picked::add is the pick callback, so the list records whatever the dialog hands back.
        TurtleGameSelectDialog.Companion.show(liveRecordId, activity.getSupportFragmentManager(), picked::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (TurtleGameSelectDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TurtleGameSelectDialog.class.getName());
    }

    private static void tapRow(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // An AT_MOST height lets the list size itself to its rows. The layout pass creates the
        // view holders; without it, findViewHolderForAdapterPosition would find no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(TurtleGameSelectDialog dialog) {
        // Taps closer than the fast-click interval are dropped; the clock of an earlier test may
        // have stood later, so one tap is counted first and the clock moved past the interval.
        ClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.requireView().findViewById(R.id.confirm_button_iv).performClick();
    }

    @Test
    public void aLabelFiltersTheStockAndThePickedSoupStartsTheGame() {
        List<TurtleGameInfoBean> picked = new ArrayList<>();
        TurtleGameSelectDialog dialog = show(77L, picked);
        MeBackend.await(() -> dialog.adapter.getData().size() == 2);

        // Position 2 of the label list is expected to narrow the data to the single soup 电梯,
        // checked by name below.
        tapRow(dialog.requireView(), R.id.rv_degrees_list, 2);
        MeBackend.await(() -> dialog.adapter.getData().size() == 1);
        assertEquals("电梯", dialog.adapter.getData().get(0).getName());
        tapRow(dialog.requireView(), R.id.rv_list, 0);
        confirm(dialog);

        // The callback receives the picked soup with its answer, and the game id it carries must
        // exist on the server.
        MeBackend.await(() -> !picked.isEmpty());
        assertEquals("他够不到按钮。", picked.get(0).getAnswer());
        assertTrue(games.game(picked.get(0).getGame_id()) != null);
        // getDialog returns null once the dialog has been dismissed.
        assertNull(dialog.getDialog());
    }

    @Test
    public void confirmingWithoutAPickSendsNothing() {
        List<TurtleGameInfoBean> picked = new ArrayList<>();
        TurtleGameSelectDialog dialog = show(77L, picked);
        MeBackend.await(() -> dialog.adapter.getData().size() == 2);

        confirm(dialog);
        // With no pick the confirm only shows a toast, and soup 1 gets no game.
        assertEquals("请先选择一个汤面", ShadowToast.getTextOfLatestToast());
        assertNull(games.game(1));
    }
}
