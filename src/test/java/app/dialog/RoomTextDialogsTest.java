/*
 * Drives two text-entry dialogs on a Robolectric activity and checks their letter counters, the
 * length cap, the blank check and what each hands on when confirmed. LimitedTextDialog passes its
 * text through a ViewModel scoped to the activity, so the test reads it back from a
 * ViewModelProvider built on that same activity. AddTextDialog passes its text to a listener that
 * collects into a list. The main looper is idled after show and after confirm because the fragment
 * transactions and dismissals run there.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.contract.ChangedInfoViewModel;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ChangedInfo;

/**
 * The length rules of the text dialogs: LimitedTextDialog cuts at its max_length and hands the
 * text to the activity's ChangedInfoViewModel; AddTextDialog refuses blank text and hands on the
 * trimmed text.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTextDialogsTest {

    /**
     * Runs every task queued on Robolectric's paused main looper; without it the show transaction
     * stays pending and requireView fails.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void limitedTextIsCutAtMaxLengthAndReachesTheActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LimitedTextDialog dialog = new LimitedTextDialog();
        Bundle args = new Bundle();
        // Two characters against a cap of 5 is why the counter reads 2/5 before any typing.
        args.putString("content", "你好");
        args.putInt("max_length", 5);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "text");
        idle();
        TextView count = dialog.requireView().findViewById(R.id.tv_letter_count);
        assertEquals("2/5字", count.getText().toString());

        EditText content = dialog.requireView().findViewById(R.id.et_content);
        // Seven characters go in, the dialog keeps only the first five, and the counter follows to
        // 5/5.
        content.setText("一二三四五六七");
        assertEquals("一二三四五", content.getText().toString());
        assertEquals("5/5字", count.getText().toString());

        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();
        // A provider built on the activity returns the same ViewModel instance the dialog wrote
        // to, so getValue sees the confirmed text.
        ChangedInfo changed = new ViewModelProvider(activity).get(ChangedInfoViewModel.class).getChangedInfo().getValue();
        assertEquals(ChangedInfo.TYPE_NOTE, changed.getType());
        assertEquals("一二三四五", changed.getContent());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void addTextRefusesBlankTextAndHandsOnTheTrimmedText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddTextDialog dialog = new AddTextDialog(activity);
        List<String> added = new ArrayList<>();
        dialog.setItemClickListener(added::add);
        dialog.show();
        idle();
        EditText content = dialog.findViewById(R.id.et_content);
        // Only spaces: confirm must leave the dialog open and the listener uncalled.
        content.setText("   ");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(added.isEmpty());

        // Five characters with spaces around two; the counter reads 2 of 30, so it counts the
        // trimmed text, and the listener gets it without the spaces.
        content.setText("  唱歌 ");
        assertEquals("2/30", ((TextView) dialog.findViewById(R.id.tv_letter_count)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("唱歌", added.get(0));
        assertFalse(dialog.isShowing());
    }
}
