/*
 * Checks that a forced update (force = 1) shows its description, hides the cancel button and
 * cannot be cancelled. It also checks that confirming starts an ACTION_VIEW intent for the file
 * URL while the dialog stays in the fragment manager under its class name.
 */
package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.update.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void aForcedUpdateCannotBeCancelledAndOpensThePackage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateBean update = new UpdateBean();
        update.force = 1;
        update.verDesc = "1.新功能";
        update.fileUrl = "http://localhost/app_latest.apk";

        UpdateDialog dialog = UpdateDialog.showDialog(activity.getSupportFragmentManager(), update);
        // Idling lets the fragment transaction run, so requireView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        assertEquals("1.新功能", ((TextView) root.findViewById(R.id.tv_update_desc)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_update_cancel).getVisibility());
        assertFalse(dialog.isCancelable());

        // Confirm starts a viewer for fileUrl; Robolectric records the intent on the application
        // instead of launching anything.
        root.findViewById(R.id.tv_update_confirm).performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(update.fileUrl, opened.getDataString());
        // For a forced update the dialog is still attached after confirming, and it is found under
        // the tag of its class name.
        assertEquals(dialog, activity.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()));
    }
}
