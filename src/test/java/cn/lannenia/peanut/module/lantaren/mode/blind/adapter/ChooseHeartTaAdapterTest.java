/*
 * Binds three blind-date seats into a ChooseHeartTaAdapter and checks each row's index, nickname,
 * dimming and choice mark. setUp saves a session for uid 900 and puts the seat of that same uid
 * first, so row 0 is the signed-in user's own seat; row 1 holds another user and row 2 an empty
 * seat with no user.
 */
package cn.lannenia.peanut.module.lantaren.mode.blind.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.main.account.UserSession;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;

/** The blind-date seats to choose a heart target from, as rows of a list. */
@RunWith(RobolectricTestRunner.class)
public class ChooseHeartTaAdapterTest {
    private RecyclerView list;
    private ChooseHeartTaAdapter adapter;

    @Before
    public void setUp() {
        UserSession.init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.acctk = "t";
        account.user_info = new UserInfo();
        account.user_info.uid = 900;
        UserSession.saveSession(account, false);
        LantaRenUser me = new LantaRenUser();
        me.uid = 900;
        me.sex = 1;
        me.nick = "阿远";
        LantaRenUser her = new LantaRenUser();
        her.uid = 901;
        her.sex = 2;
        her.nick = "小满";
        // Seat numbers 1, 2 and 6 differ from the positions 0, 1 and 2; the index shown is the
        // seat's number, so row 1 reads "2".
        adapter = new ChooseHeartTaAdapter(new ArrayList<>(Arrays.asList(
                new LantaRenSeat(1, LantaRenSeat.STATUS_ON, me),
                new LantaRenSeat(2, LantaRenSeat.STATUS_ON, her),
                new LantaRenSeat(6, LantaRenSeat.STATUS_EMPTY, null))));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) {
        return row(position).findViewById(id);
    }

    @Test
    public void seatsShowIndexNickAndChoiceMark() {
        assertEquals("小满", text(1, R.id.tv_user_nick).getText().toString());
        assertEquals("2", text(1, R.id.tv_index).getText().toString());
        assertFalse(text(1, R.id.tv_index).isSelected());
        // Setting select on the data and notifying position 1 with the payload string rebinds that
        // row, and once the looper has run the selecting icon shows.
        adapter.getData().get(1).select = true;
        adapter.notifyItemChanged(1, "PAYLOAD_CHOOSE_HEART_SEAT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_selecting).getVisibility());
    }

    @Test
    public void ownSeatIsDimmedAndAnEmptySeatWaits() {
        // The own seat's nickname is at 0.3 alpha with its index selected, while the other user's
        // stays at full alpha; the empty seat shows a waiting placeholder instead of a nickname
        // and also has its index selected.
        assertEquals(0.3f, text(0, R.id.tv_user_nick).getAlpha(), 0.001f);
        assertTrue(text(0, R.id.tv_index).isSelected());
        assertEquals(1f, text(1, R.id.tv_user_nick).getAlpha(), 0.001f);
        assertEquals("虚位以待", text(2, R.id.tv_user_nick).getText().toString());
        assertTrue(text(2, R.id.tv_index).isSelected());
    }
}
