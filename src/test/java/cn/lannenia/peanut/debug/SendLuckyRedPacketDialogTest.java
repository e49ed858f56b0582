/*
 * Checks the lucky red packet form: typing an amount updates the cost line, and the send button
 * hands the amount, count and message to the listener.
 */
package cn.lannenia.peanut.debug;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.SendLuckyRedPacketDialog;

/** The lucky red packet form as the debug menu opens it ("发送拼手气红包"). */
@RunWith(RobolectricTestRunner.class)
public class SendLuckyRedPacketDialogTest {

    @Test
    public void showsTheCostAndHandsTheFormToTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] sent = {null};
        SendLuckyRedPacketDialog dialog = new SendLuckyRedPacketDialog(activity);
        // Records what the form passes as one slash-joined string; the lambda returns null because
        // the listener type needs a return value.
        dialog.setSendClickListener((money, count, desc) -> {
            sent[0] = money + "/" + count + "/" + desc;
            return null;
        });

        // An amount of 5 gives the cost text 需消耗50钻石, that is ten diamonds per unit entered.
        dialog.getMBinding().etDiamond.setText("5");
        assertEquals("需消耗50钻石", dialog.getMBinding().tvDiamond.getText().toString());
        assertEquals(View.VISIBLE, dialog.getMBinding().tvDiamond.getVisibility());
        // The count is not a number, and the expected 5/0/恭喜 shows it is passed on as 0 rather
        // than refused.
        dialog.getMBinding().etPackageCount.setText("x");
        dialog.getMBinding().etMessage.setText("恭喜");
        dialog.getMBinding().btnSend.performClick();

        assertEquals("5/0/恭喜", sent[0]);
    }
}
