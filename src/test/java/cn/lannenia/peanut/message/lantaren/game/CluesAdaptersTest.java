/*
 * Renders two clues, one public and one not, through each clue adapter inside a RecyclerView and
 * checks what each row shows. show() builds an activity, loads the same two-item list into the
 * given adapter, attaches it and drains the main looper so rows are bound before any assertion.
 * text() then fetches a view from a bound row by adapter position. The audience test checks the
 * hidden clue's placeholder, lock and hidden action. The host test checks the action labels and
 * that tapping the action reaches the child-click listener with the row's position.
 */
package cn.lannenia.peanut.message.lantaren.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.room.treasure.Clue;
import cn.lannenia.peanut.R;

/** The sea-turtle soup's clues: the audience sees a clue only once public (a lock until then), the host always. */
@RunWith(RobolectricTestRunner.class)
public class CluesAdaptersTest {

    /**
     * Position 0 always holds the public clue and position 1 the private one, and both tests rely
     * on that order.
     */
    private RecyclerView show(BaseQuickAdapter<Clue, ?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The second Clue argument marks the clue as public, so the first is public and the second
        // is not. Arrays.asList is fixed-size, which is why it is copied into an ArrayList.
        adapter.setNewData(new ArrayList<>(Arrays.asList(new Clue("他是潜水员", true), new Clue("海水是咸的", false))));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Draining the main looper lets the layout pass run, so findViewHolderForAdapterPosition
        // returns bound holders instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Throws NullPointerException if the row at position has not been laid out, so it needs show()
     * to have idled first.
     */
    private static TextView text(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void audienceSeesOnlyPublicClues() {
        RecyclerView list = show(new AudienceCluesAdapter());
        assertEquals("他是潜水员", text(list, 0, R.id.tv_clue_text).getText().toString());
        assertEquals("线索未公开", text(list, 1, R.id.tv_clue_text).getText().toString());
        assertEquals(View.GONE, text(list, 1, R.id.tv_action).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_lock).getVisibility());
        assertEquals("已公开", text(list, 0, R.id.tv_action).getText().toString());
    }

    @Test
    public void hostSeesEveryClueAndMakesOnePublic() {
        MCCluesAdapter adapter = new MCCluesAdapter();
        int[] clicked = {-1};
        // The one-element array lets the lambda record the clicked position; it stays -1 if the
        // listener never fires.
        adapter.setOnItemChildClickListener((a, view, position) -> clicked[0] = position);
        RecyclerView list = show(adapter);
        assertEquals("海水是咸的", text(list, 1, R.id.tv_clue_text).getText().toString());
        assertEquals("公开", text(list, 1, R.id.tv_action).getText().toString());
        assertEquals("已公开", text(list, 0, R.id.tv_action).getText().toString());
        // Tapping row 1's action must report position 1, the private clue the host is making
        // public.
        text(list, 1, R.id.tv_action).performClick();
        assertEquals(1, clicked[0]);
    }
}
