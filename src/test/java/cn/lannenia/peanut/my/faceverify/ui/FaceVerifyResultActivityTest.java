/*
 * Opens the face verification result page with and without a verify_result extra and checks its
 * hint text, its back button and its main button. A true result hides back, and the main button
 * finishes the page. A page started with no extra is expected to show the failure state.
 */
package cn.lannenia.peanut.my.faceverify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.peanut.R;

/** The face verification result page, opened by its route as the name verification page opens it. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyResultActivityTest {

    /**
     * The route is used so the extra is carried under the same key the app uses. The helper also
     * asserts which activity the route resolved to.
     */
    private static FaceVerifyResultActivity open(boolean result) {
        Activity from = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/me/real_auth_result").withBoolean("verify_result", result).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(FaceVerifyResultActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FaceVerifyResultActivity.class, started).setup().get();
    }

    @Test
    public void successHidesBackAndTheButtonCloses() {
        FaceVerifyResultActivity page = open(true);
        // On success the hint asks the user to claim income, and the back button is GONE.
        assertEquals(page.getString(R.string.get_income_now), ((TextView) page.findViewById(R.id.verifyHintTv)).getText());
        assertEquals(View.GONE, page.findViewById(R.id.btn_back).getVisibility());
        page.findViewById(R.id.playVerifyTv).performClick();
        // The main button is expected to finish the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMissingResultShowsTheFailure() {
        // The intent is built directly with no extras, so the page falls back to its default,
        // which is failure.
        Activity from = Robolectric.setupActivity(Activity.class);
        FaceVerifyResultActivity page = Robolectric.buildActivity(FaceVerifyResultActivity.class,
                new Intent(from, FaceVerifyResultActivity.class)).setup().get();
        assertEquals(page.getString(R.string.real_auth_fail), ((TextView) page.findViewById(R.id.verifyHintTv)).getText());
        // On failure the back button stays visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_back).getVisibility());
    }
}
