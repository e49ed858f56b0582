/*
 * Calls DialogHelper.showDialog three times on one activity's FragmentManager: with a
 * DialogFragment subclass by class name, with a plain Fragment and with a name that has no class.
 * After idling, exactly one fragment exists, tagged with the dialog's class name. createArgs(2,
 * "hi", 30) must put type, content and max_length into the arguments bundle and leave title unset.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * DialogHelper.showDialog shows a DialogFragment named by class, tagged with that name and
 * carrying the bundle of createArgs; other classes and unknown names show nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * Public, static and with a default constructor, so the class can be instantiated from its
     * name alone.
     */
    public static class InputDialog extends DialogFragment {
    }

    public static class PlainFragment extends Fragment {
    }

    @Test
    public void showsDialogFragmentByClassName() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        String name = InputDialog.class.getName();

        DialogHelper.INSTANCE.showDialog(activity, fm, name, DialogHelper.INSTANCE.createArgs(2, "hi", 30));
        DialogHelper.INSTANCE.showDialog(activity, fm, PlainFragment.class.getName(), null);
        DialogHelper.INSTANCE.showDialog(activity, fm, "app.dialog.NoSuchDialog", null);
        ShadowLooper.idleMainLooper();

        // A count of 1 shows that the plain Fragment and the unknown name added nothing.
        assertEquals(1, fm.getFragments().size());
        Fragment shown = fm.findFragmentByTag(name);
        assertTrue(shown instanceof InputDialog);
        Bundle args = shown.getArguments();
        assertEquals("hi", args.getString("content"));
        assertEquals(2, args.getInt("type"));
        assertEquals(30, args.getInt("max_length"));
        // createArgs sets no title, so reading it gives null.
        assertNull(args.getString("title"));
    }
}
