/*
 * Drives the about page and both update-check buttons against a local backend, with one account
 * signed in before each test. Settings is reached as a user would reach it: the mine tab is shown
 * in a host activity, its first flexbox entry is clicked, and the intent that click started is
 * built into a SettingsActivity. The update tests publish a release in the server's MePaths group
 * before clicking, then poll with MeBackend.await until the dialog, the toast or the re-enabled
 * button appears.
 */
package cn.lannenia.peanut.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contract.ContractFragmentTest;
import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.update.UpdateDialog;
import peanut.backend.MePaths;

/**
 * About us and "check update" (settings' and its own), reached from the mine tab's settings entry:
 * the check asks the backend stand-in for a version newer than the installed 1.0.
 */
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

    /** The mine tab's first entry (设置), as MainActivity's tab shows it. */
    private static SettingsActivity settingsFromTheMineTab() {
        // Robolectric records started activities instead of launching them, so the intent the
        // tab's first entry produced is taken from the host's shadow and built into the settings
        // screen.
        ContractFragmentTest.HostActivity main = Robolectric.setupActivity(ContractFragmentTest.HostActivity.class);
        ((ViewGroup) ContractFragmentTest.showMineTab(main).getView().findViewById(R.id.flexboxLayout)).getChildAt(0).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutUsOpensFromSettings() {
        SettingsActivity settings = settingsFromTheMineTab();

        settings.mAboutItemView.performClick();

        // The click only records a start request; its component names the page that would open.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_page_title)).getText().toString());
        // The version string is read from the hint of tv_version, not from its text.
        assertEquals("版本号 v1.0", ((TextView) page.findViewById(R.id.tv_version)).getHint().toString());
    }

    @Test
    public void checkUpdateInSettingsOffersANewerVersion() {
        // A release numbered 1.1 drives the branch that offers an update, and its description is
        // what the dialog must show.
        backend.server.group(MePaths.class).release("1.1", "修复了已知问题", "http://files.example/peanut-1.1.apk", false);
        SettingsActivity settings = settingsFromTheMineTab();

        settings.findViewById(R.id.tv_update).performClick();

        // The dialog is added asynchronously under its class name as the tag, so polling for that
        // tag is what shows the answer arrived.
        MeBackend.await(() -> settings.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null);
        UpdateDialog dialog = (UpdateDialog) settings.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName());
        assertEquals("修复了已知问题", ((TextView) dialog.requireView().findViewById(R.id.tv_update_desc)).getText().toString());
    }

    @Test
    public void checkUpdateSaysUpToDateAndReenablesTheButton() {
        // Publishing 0.9, which is older than the installed version, drives the up-to-date branch.
        backend.server.group(MePaths.class).release("0.9", "old", "http://files.example/old.apk", false);
        AboutUsActivity page = Robolectric.setupActivity(AboutUsActivity.class);
        View update = page.findViewById(R.id.tv_update);

        update.performClick();
        // The button stays disabled while the check runs, so its becoming enabled again marks the
        // end of the request.
        MeBackend.await(update::isEnabled);

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // The loading view must be hidden again once the answer is handled.
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void aFailedCheckShowsItsToast() {
        // Stopping the server before the page opens makes the check request fail.
        backend.server.stop();
        AboutUsActivity page = Robolectric.setupActivity(AboutUsActivity.class);
        View update = page.findViewById(R.id.tv_update);

        update.performClick();
        // Checked right after the click and before any polling, to show the button locks as soon
        // as the check starts.
        assertTrue(!update.isEnabled());
        MeBackend.await(update::isEnabled);

        // The expected toast is the resolved check_update_failed resource rather than a literal.
        assertEquals(page.getString(R.string.check_update_failed), ShadowToast.getTextOfLatestToast());
    }
}
