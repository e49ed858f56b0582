/*
 * Shows VerificationCodeDialog through its companion show and types codes into its
 * VerificationCodeView. The listener records every code it gets and rejects 0000, so the first
 * full code keeps the dialog open and the second closes it; the recorded list proves both reached
 * onConfirm in order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.view.verify.VerificationCodeView;

/**
 * VerificationCodeDialog enables its enter button only for a full code, hands the code to
 * onConfirm and stays open while onConfirm answers false.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeDialogTest {

    @Test
    public void enterNeedsAFullCodeAndAnAcceptingListener() {
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        final List<Object> codes = new ArrayList<>();
        VerificationCodeDialog dialog = VerificationCodeDialog.Companion.show(fm, new NoopDialogListener() {
            @Override
            public boolean onConfirm(Object value) {
                codes.add(value);
                return !"0000".equals(value);
            }
        });
        ShadowLooper.idleMainLooper();
        Button enter = dialog.requireView().findViewById(R.id.enter_button);
        VerificationCodeView code = dialog.requireView().findViewById(R.id.verification_code_view);
        // Before any input the enter button is dimmed to half alpha.
        assertEquals(0.5f, enter.getAlpha(), 0f);

        // Two digits leave enter disabled and four enable it, so a full code here is four digits.
        code.setText("12");
        assertFalse(enter.isEnabled());
        code.setText("0000");
        assertTrue(enter.isEnabled());
        assertEquals(1f, enter.getAlpha(), 0f);
        enter.performClick();
        ShadowLooper.idleMainLooper();
        // 0000 was refused by the listener, so the dialog stays added.
        assertTrue(dialog.isAdded());

        code.setText("4321");
        enter.performClick();
        ShadowLooper.idleMainLooper();
        // 4321 was accepted, so the dialog is removed.
        assertFalse(dialog.isAdded());
        assertEquals("[0000, 4321]", codes.toString());
    }
}
