/*
 * Tests real-name authentication from its router path through to the backend. A plain host
 * activity navigates the route, and the intent it starts builds UserAuthActivity. Each of three
 * photo slots is then answered with a picker result that points to a small temp file. Name and ID
 * number are typed, and after commit the page finishes, a toast shows, and the backend holds the
 * submission stored for the signed-in uid.
 */
package cn.lannenia.peanut.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.contract.MeBackend;
import cn.lannenia.peanut.R;
import peanut.backend.MessagePaths;

/** Real-name authentication from its route: three uploaded photos, name and ID number reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {

    private MeBackend backend;
    private long uid;

    @Before
    public void setUp() throws Exception {
        backend = new MeBackend(RuntimeEnvironment.getApplication());
        // The signed-in uid is the key under which the backend's message paths store the
        // submission read at the end.
        uid = backend.signIn(RuntimeEnvironment.getApplication(), "13800000131").user_info.uid;
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs before the backend stops, so no queued callback reaches a
        // stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Taps a photo slot and answers the picker with one photo; waits for its close button. */
    private static void pickPhoto(UserAuthActivity page, int slot, int close, File photo) {
        page.findViewById(slot).performClick();
        // The slot tap starts the picker for a result; its intent is taken back so the result can
        // be matched to that request.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        // The picker's answer is the selection path list under Matisse's result extra, holding the
        // temp file's path only.
        Intent result = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, result);
        // The slot's close button becomes visible only after the photo is taken in, so waiting on
        // it keeps the next slot from starting too early.
        MeBackend.await(() -> page.findViewById(close).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRouteOpensItAndACommitReachesTheBackend() throws Exception {
        // ARouter needs a context to start from; the bare activity's next started intent is the
        // routed page.
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/chat/user_auth").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), intent.getComponent().getClassName());
        UserAuthActivity page = Robolectric.buildActivity(UserAuthActivity.class, intent).setup().get();

        // Four written bytes give the upload a non-empty file.
        File photo = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        pickPhoto(page, R.id.iv_id_card_front, R.id.iv_close_front, photo);
        pickPhoto(page, R.id.iv_id_card_back, R.id.iv_close_back, photo);
        pickPhoto(page, R.id.iv_id_card_hold, R.id.iv_close_hold, photo);
        ((EditText) page.findViewById(R.id.et_nick_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_card_id)).setText("110101199001011234");
        page.findViewById(R.id.btn_commit).performClick();

        // The page finishes only after a successful commit, so once it does the toast and
        // submission can be checked.
        MeBackend.await(page::isFinishing);
        assertEquals("认证已提交，审核中", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.server.group(MessagePaths.class).authSubmission(uid);
        assertEquals("张三", sent.get("real_name").getAsString());
        assertEquals("110101199001011234", sent.get("id_card").getAsString());
        // The stored hold photo is an http URL, so uploaded links are submitted rather than the
        // local file path.
        assertTrue(sent.get("hold_front_id_card").getAsString().startsWith("http"));
    }
}
