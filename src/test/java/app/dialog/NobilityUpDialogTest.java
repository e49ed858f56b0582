/*
 * Shows the nobility upgrade dialog for an attachment with two privileges. It checks the title,
 * the per-page privilege name and text, one indicator dot per privilege, and removal of the
 * fragment on close. The banner's pager drives which privilege the name and text fields show.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.lannenia.im.custom.command.NobilityUpMsgAttachment;
import cn.lannenia.peanut.R;

/**
 * The nobility upgrade as the home screen shows it on its IM command: the title, one banner page
 * a privilege with its name and text following the page shown, and the close button.
 */
@RunWith(RobolectricTestRunner.class)
public class NobilityUpDialogTest {

    /**
     * Builds one privilege with the given name and description.
     */
    private static NobilityUpMsgAttachment.NoblePrivilege privilege(String name, String desc) {
        NobilityUpMsgAttachment.NoblePrivilege privilege = new NobilityUpMsgAttachment.NoblePrivilege();
        privilege.image_url = "";
        privilege.name = name;
        privilege.desc = desc;
        return privilege;
    }

    @Test
    public void showsThePrivilegesPageByPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        NobilityUpMsgAttachment data = new NobilityUpMsgAttachment();
        data.text = "恭喜成为骑士";
        data.level = "KNIGHT";
        data.noble_privileges = new ArrayList<>();
        data.noble_privileges.add(privilege("专属勋章", "名字旁的勋章"));
        data.noble_privileges.add(privilege("进场特效", "进房时的特效"));

        // Shows through the companion, then drains the looper to commit the fragment, which is
        // found by its class-name tag.
        NobilityUpDialog.Companion.show(data, fm);
        shadowOf(Looper.getMainLooper()).idle();

        NobilityUpDialog dialog = (NobilityUpDialog) fm.findFragmentByTag(NobilityUpDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("恭喜成为骑士", dialog.getBinding().nobilityTitleTxt.getText().toString());
        // The first page's privilege name is shown on open.
        assertEquals("专属勋章", dialog.getBinding().nobilityTitleHintTxt.getText().toString());
        ViewGroup dots = dialog.requireView().findViewById(R.id.ll_indicators);
        // One dot for each of the two privileges.
        assertEquals(2, dots.getChildCount());

        // The pager is the banner's first child. Moving it to page 1 updates the name and text
        // without a looper drain.
        ViewPager pager = (ViewPager) dialog.getBinding().banner.getChildAt(0);
        pager.setCurrentItem(1);
        assertEquals("进场特效", dialog.getBinding().nobilityTitleHintTxt.getText().toString());
        assertEquals("进房时的特效", dialog.getBinding().nobilityContentTxt.getText().toString());

        dialog.getBinding().closeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the dialog fragment, leaving the manager empty.
        assertTrue(fm.getFragments().isEmpty());
    }
}
