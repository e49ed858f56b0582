/*
 * Reaches WebViewActivity the way a user does, starting at the splash activity against a fresh
 * loopback MeBackend. Each test then reads, through the WebView's Robolectric shadow, the URL the
 * page last loaded. The login path needs no session; the settings and popup paths sign in first so
 * that the launcher goes to MainActivity.
 */
package cn.lannenia.peanut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.contract.MeBackend;
import cn.lannenia.peanut.login.LoginPhoneActivity;
import cn.lannenia.peanut.main.MainActivity;
import cn.lannenia.peanut.module.user.SettingsActivity;

/**
 * The web page (/web/activity) as the program opens it: the user agreement from the login screen
 * and from settings, under the stand-in's base URL; a home popup's http link as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Drains the work the test left queued on the main looper before the backend stops, so
        // that work still runs while the backend is up.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** The launcher, then the screen it opened. */
    private static <T extends Activity> T launch(Class<T> type) {
        // The splash activity picks the login or the main screen from the saved session during its
        // own start-up, and only the screen it went to is returned.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return MeBackend.next(type);
    }

    private static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private MainActivity mainFromLauncher() {
        // Signing in saves a session, and that session is what sends the launcher to MainActivity
        // instead of the login screen.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000251");
        MainActivity main = launch(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void userAgreementFromTheLoginScreenAndAPageThatFails() {
        LoginPhoneActivity login = launch(LoginPhoneActivity.class);
        Spanned protocol = (Spanned) login.mTvProtocol.getText();
        // The protocol text carries its links as ClickableSpans, and the first one is clicked as
        // the user-agreement link.
        protocol.getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(login.mTvProtocol);

        WebViewActivity page = MeBackend.next(WebViewActivity.class);
        assertEquals(backend.server.baseUrl() + "web/user_agreement", loaded(page));

        WebView web = page.findViewById(R.id.webView1);
        // Simulates a failed load by calling the WebViewClient the page installed, with code -2
        // and the URL it loaded. The page must then show its no-data layout, whose close button
        // finishes it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_nodata).getVisibility());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void userAgreementFromSettings() {
        MainActivity main = mainFromLauncher();
        main.findViewById(R.id.tab_mine).performClick();
        // The mine tab fills the flexbox asynchronously, so this waits for at least one child. The
        // first child is the entry that opens settings.
        MeBackend.await(() -> main.findViewById(R.id.flexboxLayout) != null
                && ((ViewGroup) main.findViewById(R.id.flexboxLayout)).getChildCount() > 0);
        ((ViewGroup) main.findViewById(R.id.flexboxLayout)).getChildAt(0).performClick();

        SettingsActivity settings = MeBackend.next(SettingsActivity.class);
        settings.mLayoutUserProtocol.performClick();
        assertEquals(backend.server.baseUrl() + "web/user_agreement", loaded(MeBackend.next(WebViewActivity.class)));
    }

    @Test
    public void aHomePopupsHttpLinkOpensAsItIs() {
        String link = backend.server.baseUrl() + "h5/voice_room_notice?from=popup";
        // The popup is added to the backend's state before sign-in and launch, so it is already
        // there when MainActivity starts.
        backend.server.state().addPopup(3, 251L, 1, backend.server.baseUrl() + "popup.png", link);
        MainActivity main = mainFromLauncher();
        // homePopup is set once the popup is ready; clicking the image of the latest dialog must
        // open the link exactly as given.
        MeBackend.await(() -> main.homePopup != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivImage).performClick();

        assertEquals(link, loaded(MeBackend.next(WebViewActivity.class)));
    }
}
