/*
 * Shows a PrivilegeTipPopup anchored to the activity's content view, checks the welcome text built
 * from the name and the nobility, then moves the main looper's clock forward three seconds so the
 * popup's timed dismissal runs. A second popup, given a nobility outside those the popup shows,
 * stays hidden right after showTip.
 */
package app.popup.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.lannenia.peanut.R;

/**
 * The privilege tip shows a known nobility's entrance for three seconds and nothing for others.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeTipPopupTest {

    @Test
    public void aKnownPrivilegeIsShownForThreeSecondsAndOthersNot() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The content view exists because setup() has already taken the activity through its
        // creation.
        View anchor = activity.findViewById(android.R.id.content);

        PrivilegeTipPopup tip = new PrivilegeTipPopup(activity, "小明", "伯爵");
        tip.showTip(anchor);
        assertTrue(tip.isShowing());
        String text = ((TextView) tip.getContentView().findViewById(R.id.welcome_hint_txt)).getText().toString();
        assertEquals("欢迎[伯爵]小明 进入房间", text);
        // idleFor moves Robolectric's clock forward and runs every delayed task due within those
        // three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());

        PrivilegeTipPopup none = new PrivilegeTipPopup(activity, "小红", "平民");
        none.showTip(anchor);
        // showTip returns without opening the popup for this nobility.
        assertFalse(none.isShowing());
    }
}
