package app.lantaren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import java.time.Duration;
import cn.lannenia.im.custom.command.TurtleMVPAttachment;
import cn.lannenia.peanut.R;

/** The sea-turtle game's MVP announcement, shown from a TurtleMVPAttachment under "object". */
@RunWith(RobolectricTestRunner.class)
public class TurtleMvpFragmentTest {

    @Test
    public void theMvpIsNamedWithTheRewardAndTheAnnouncementClosesAfterFiveSeconds() {
        // The glow turns without end; an unpaused choreographer moves the clock on with each frame
        // while the looper idles, and so past the five seconds at once.
        ShadowChoreographer.setPaused(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TurtleMVPAttachment mvp = new TurtleMVPAttachment();
        mvp.nick_name = "小海龟";
        mvp.reward = "海龟徽章";
        Bundle args = new Bundle();
        args.putParcelable("object", mvp);
        TurtleMvpFragment fragment = new TurtleMvpFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "mvp");
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());

        View root = fragment.requireView();
        assertEquals(activity.getString(R.string.turtle_mvp_dialog_msg, "小海龟"), ((TextView) root.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.reward_tv).getVisibility());
        assertEquals("海龟徽章", ((TextView) root.findViewById(R.id.reward_tv)).getText().toString());

        // five seconds from the frame that puts it on screen
        for (int i = 0; i < 100 && !root.isAttachedToWindow(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("mvp"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("mvp"));
    }
}
