/*
 * Submits a name and an ID number on the real-name page and checks what happens. A valid pair
 * starts face verification, and its failed outcome opens the result page. A bad check digit or a
 * blank name is stopped with a toast, and no verification order reaches the server. setUp signs in
 * with a fresh backend, and each test counts the server's verification orders.
 */
package cn.lannenia.peanut.my.faceverify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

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

/** Real-name verification from its route, against the backend stand-in and the face service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NameVerifyActivityTest {

    private MeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // The returned account is not kept, because these tests only read server-wide order lists.
        backend.signIn(RuntimeEnvironment.getApplication(), "13800000051");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The page is opened through ARouter from a plain host, so it gets the same intent as in the
     * app.
     */
    private NameVerifyActivity open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/me/name_verify").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NameVerifyActivity.class, intent).setup().get();
    }

    private static void submit(NameVerifyActivity page, String name, String idNo) {
        ((EditText) page.findViewById(R.id.verify_name_et)).setText(name);
        ((EditText) page.findViewById(R.id.verify_id_number_et)).setText(idNo);
        page.findViewById(R.id.play_verify_tv).performClick();
    }

    @Test
    public void aValidNameOpensAFaceVerificationWhoseFailureShowsTheResult() {
        NameVerifyActivity page = open();
        submit(page, "张三", "11010519491231002X");

        // peek waits without consuming the intent, so the following get still returns it.
        MeBackend.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceVerifyResultActivity.class.getName(), result.getComponent().getClassName());
        // The default here is true, so reading false proves the extra was set to false.
        assertFalse(result.getBooleanExtra("verify_result", true));
        // Waits until the server's first verification order is marked ended.
        MeBackend.await(() -> backend.server.group(MePaths.class).verifyOrders().get(0).get("ended").getAsBoolean());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefused() {
        NameVerifyActivity page = open();
        // This number differs from the valid one only in its last character, the check digit.
        submit(page, "张三", "110105194912310021");

        MeBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // The refusal happens on the device, so no order is created.
        assertEquals(0, backend.server.group(MePaths.class).verifyOrders().size());
    }

    @Test
    public void anEmptyNameIsNotSent() {
        NameVerifyActivity page = open();
        // A name of only spaces counts as empty.
        submit(page, "  ", "11010519491231002X");

        // There is no await here, so the toast is expected to appear right away, before any
        // network call.
        assertEquals(page.getString(R.string.name_info), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.group(MePaths.class).verifyOrders().size());
    }
}
