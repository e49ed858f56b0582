package cn.lannenia.peanut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import peanut.backend.MePaths;

/** About us: "check update" asks the backend stand-in for a version newer than the installed 1.0. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000031");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void checkUpdateSaysUpToDateAndReenablesTheButton() {
        backend.server.group(MePaths.class).release("0.9", "old", "http://files.example/old.apk", false);
        AboutUsActivity page = Robolectric.setupActivity(AboutUsActivity.class);
        View update = page.findViewById(R.id.tv_update);

        update.performClick();
        MeBackend.await(update::isEnabled);

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void aFailedCheckShowsItsToast() {
        backend.server.stop();
        AboutUsActivity page = Robolectric.setupActivity(AboutUsActivity.class);
        View update = page.findViewById(R.id.tv_update);

        update.performClick();
        assertTrue(!update.isEnabled());
        MeBackend.await(update::isEnabled);

        assertEquals(page.getString(R.string.check_update_failed), ShadowToast.getTextOfLatestToast());
    }
}
