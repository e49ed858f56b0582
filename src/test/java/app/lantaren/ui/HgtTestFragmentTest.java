/*
 * Opens HgtTestFragment as a dialog on a plain activity after setting the HGT_TEST cache flag to
 * false, and reaches its pages as the children of its ViewFlipper. One test answers each of the
 * three pages with the first option and taps next, then expects RoomFinishDialog to be shown and
 * the flag set to true. The other taps the second option on page one, then checks that every
 * option is marked and the next button appears while the page stays put.
 */
package app.lantaren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.common.CacheUtil;
import cn.lannenia.peanut.R;

/** The sea-turtle host's quiz: three pages of rules, each answered before going on. */
@RunWith(RobolectricTestRunner.class)
public class HgtTestFragmentTest {

    private AppCompatActivity activity;
    private HgtTestFragment quiz;

    @Before
    public void show() {
        // Resetting the flag keeps each test independent of what an earlier test stored.
        CacheUtil.putBoolean("HGT_TEST", false);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new HgtTestFragment().show(activity.getSupportFragmentManager(), HgtTestFragment.class.getName());
        // show commits asynchronously, so the looper must idle before the fragment can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        quiz = (HgtTestFragment) activity.getSupportFragmentManager().findFragmentByTag(HgtTestFragment.class.getName());
    }

    private View page(int index) {
        return ((ViewFlipper) quiz.requireView().findViewById(R.id.flip)).getChildAt(index);
    }

    @Test
    public void answeringEveryPageEndsWithTheFinishDialog() {
        ViewFlipper flipper = quiz.requireView().findViewById(R.id.flip);
        assertEquals(3, flipper.getChildCount());
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) page(i).findViewById(R.id.answer_list)).getChildAt(0).performClick();
            page(i).findViewById(R.id.button_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RoomFinishDialog.class.getName()));
        assertTrue(CacheUtil.getBoolean("HGT_TEST"));
    }

    @Test
    public void aWrongAnswerShowsEveryOptionsRightOrWrongAndOnlyThenTheNextButton() {
        ViewGroup answers = page(0).findViewById(R.id.answer_list);
        View next = page(0).findViewById(R.id.button_iv);
        assertEquals(View.GONE, next.getVisibility());
        // The quiz cannot be dismissed before it is finished.
        assertFalse(quiz.isCancelable());

        answers.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        for (int i = 0; i < answers.getChildCount(); i++) {
            assertTrue(answers.getChildAt(i).isSelected());
        }
        // Still on page 0: a wrong answer does not move the flipper by itself.
        assertEquals(0, ((ViewFlipper) quiz.requireView().findViewById(R.id.flip)).getDisplayedChild());
    }
}
