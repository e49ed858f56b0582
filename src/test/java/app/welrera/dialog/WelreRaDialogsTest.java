/*
 * Shows each dialog fragment on a MessageFragmentTest.HostActivity under the tag "dialog" and
 * idles the main looper so the transaction runs. The test then clicks one view and checks that the
 * fragment manager no longer holds that tag. The recommendation dialog is also checked to be not
 * cancelable.
 */
package app.welrera.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.message.MessageFragmentTest;

/** The small notes' help and recommendation dialogs: what closes them. */
@RunWith(RobolectricTestRunner.class)
public class WelreRaDialogsTest {

    private static FragmentActivity show(DialogFragment dialog) {
        FragmentActivity activity = Robolectric.setupActivity(MessageFragmentTest.HostActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // DialogFragment.show commits its transaction asynchronously. Without idling, requireView
        // would find no view yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void howToPlayClosesOnItsAcknowledgeText() {
        WelreRaHowToPlayDialog dialog = new WelreRaHowToPlayDialog();
        FragmentActivity activity = show(dialog);
        dialog.requireView().findViewById(R.id.i_know_text).performClick();
        // Dismissal is also a fragment transaction, so the looper is idled again before looking up
        // the tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void recommendationClosesOnlyByItsButtons() {
        WelreRaRecommendDialog dialog = new WelreRaRecommendDialog();
        FragmentActivity activity = show(dialog);
        // A dialog that is not cancelable cannot be closed by back or by an outside touch, which
        // leaves its buttons as the only way out.
        assertFalse(dialog.isCancelable());
        dialog.requireView().findViewById(R.id.recommendIThinkTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
