package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.common.CacheUtil;
import cn.lannenia.peanut.R;

/**
 * The beginner guide is marked seen once shown; its buttons walk the steps by their indexes, a
 * step without a right answer hides that button, and the last step's button closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class BeginnerGuideDialogTest {

    @Test
    public void answersWalkTheStepsToTheEnd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CacheUtil.init(activity);
        BeginnerGuideDialog dialog = new BeginnerGuideDialog();
        dialog.show(activity.getSupportFragmentManager(), "guide");
        ShadowLooper.idleMainLooper();
        assertTrue(CacheUtil.getBoolean("KEY_BEGINNER", false));

        View root = dialog.requireView();
        TextView content = root.findViewById(R.id.content_tv);
        View left = root.findViewById(R.id.button_left_iv);
        View right = root.findViewById(R.id.button_right_iv);
        assertTrue(content.getText().toString().startsWith("hi"));

        right.performClick(); // new player: the rules
        assertTrue(content.getText().toString().startsWith("海龟汤是"));
        assertEquals(View.GONE, right.getVisibility());
        left.performClick();
        left.performClick(); // the story
        left.performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick(); // "poisoned?"
        assertTrue(content.getText().toString().startsWith("是，皮特是中毒身亡"));
        right.performClick();
        right.performClick(); // the right guess
        assertTrue(content.getText().toString().startsWith("没错"));
        left.performClick();
        assertTrue(content.getText().toString().startsWith("好了"));
        assertTrue(dialog.isAdded());
        left.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
