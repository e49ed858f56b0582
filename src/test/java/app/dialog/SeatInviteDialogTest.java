/*
 * Shows the seat invitation from a host user and checks confirm with a saved session, confirm
 * without one, and survival across activity recreation. The test object registers itself on the
 * default EventBus, so every SeatInviteEvent posted during a test lands in answers. setUp must
 * init UserSession before a session can be saved, and tearDown unregisters and clears the session
 * so one test's login does not carry into the next. After recreation the dialog is found again
 * through the controller's new activity rather than the old reference.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.bindphone.BindPhoneDialog;
import app.core.main.account.UserSession;
import app.event.SeatInviteEvent;
import app.lantaren.join.RoomBackend;
import cn.lannenia.im.lantaren.model.LantaRenUser;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.UserInfo;

/**
 * The seat invitation as the home screen shows it on a SeatInviteEvent: accepting answers with an
 * empty SeatInviteEvent; without a session the phone must be bound first and the invite stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatInviteDialogTest {
    /**
     * Filled by onEvent in posting order; an accepted invite adds exactly one element, whose
     * invite is null.
     */
    private final List<SeatInviteEvent> answers = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Subscribe
    public void onEvent(SeatInviteEvent event) {
        answers.add(event);
    }

    @Before
    public void setUp() {
        UserSession.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        // The controller is kept as well as the activity because recreate replaces the activity
        // instance, and the new one is reached only through controller.get.
        activity = (controller = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UserSession.clear();
    }

    private SeatInviteDialog showInvite() {
        LantaRenUser host = new LantaRenUser();
        host.nick = "Alice";
        SeatInviteDialog dialog = new SeatInviteDialog(host);
        dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
        // Idles so the dialog's view exists before callers look up its text or buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void acceptingAnswersTheInviteAndCloses() {
        AccountInfo account = new AccountInfo();
        account.acctk = "token-1";
        account.user_info = new UserInfo();
        // A saved session with a token counts as signed in, so confirm answers the invite instead
        // of asking to bind the phone first.
        UserSession.saveSession(account, false);
        SeatInviteDialog dialog = showInvite();

        assertTrue(dialog.getDialog().isShowing());
        // Not cancelable: back presses and outside taps do not dismiss it; only its buttons do.
        assertFalse(dialog.isCancelable());
        assertEquals("Alice 邀请你上麦",
                ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString());
        dialog.requireView().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertNull(answers.get(0).invite);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theInviteStaysWhenTheScreenIsMadeAgain() {
        showInvite();
        // The fragment manager restores the dialog into the new activity, and its message must
        // come back with the host's name still in it.
        activity.recreate(); // as a turn of the phone does
        shadowOf(Looper.getMainLooper()).idle();
        SeatInviteDialog dialog = RoomBackend.shown(controller.get(), SeatInviteDialog.class);
        assertEquals("Alice 邀请你上麦",
                ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void withoutSessionThePhoneIsBoundFirst() {
        // No saveSession here, and tearDown cleared the previous one, so the user has no session.
        SeatInviteDialog dialog = showInvite();
        dialog.requireView().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answers.isEmpty());
        // The bind-phone dialog is added as a child of the invite, so the invite stays shown
        // beneath it and no answer is posted.
        assertTrue(dialog.getChildFragmentManager().getFragments().get(0) instanceof BindPhoneDialog);
        assertTrue(dialog.getDialog().isShowing());
    }
}
