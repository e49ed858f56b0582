/*
 * Drives ChatRedPacketDialog in a Robolectric activity with two packets that differ only in their
 * last two constructor arguments: an empty status with false, then a status text with true. Both
 * dialogs record their open events into one shared list. The list's size after each click shows
 * whether that dialog handed its packet on.
 */
package app.ui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.ChatRedPackageBean;

/**
 * The red-packet dialog offers "open" only while a share is left and the user has not taken one;
 * opening closes it and hands the packet on. A taken packet shows its status instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRedPacketDialogTest {

    @Test
    public void opensOnlyAnOpenablePacket() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Shared by both dialogs, so after the second click its size still counts the opens from
        // the first dialog.
        List<ChatRedPackageBean> opened = new ArrayList<>();

        ChatRedPackageBean info = new ChatRedPackageBean("", 5, "dasd", 3, 8, "", false);
        ChatRedPacketDialog dialog = new ChatRedPacketDialog(activity);
        dialog.setOnOpenListener(opened::add);
        dialog.showDialog(info);
        assertEquals("dasd", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // contains rather than equals, since the count text may carry words around the 3/8 built
        // from the fourth and fifth constructor arguments.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_count)).getText().toString().contains("3/8"));
        dialog.findViewById(R.id.tv_open).performClick();
        assertEquals(1, opened.size());
        assertSame(info, opened.get(0));
        assertFalse(dialog.isShowing());

        ChatRedPacketDialog taken = new ChatRedPacketDialog(activity);
        taken.setOnOpenListener(opened::add);
        // Same fields as the first packet except the status text and the final flag. The hidden
        // open button therefore comes from those two alone.
        taken.showDialog(new ChatRedPackageBean("", 5, "dasd", 3, 8, "已领取", true));
        assertEquals(View.GONE, taken.findViewById(R.id.tv_open).getVisibility());
        assertEquals("已领取", ((TextView) taken.findViewById(R.id.tv_status)).getText().toString());
        // performClick on a gone view still runs any click listener it has. The size staying 1 and
        // the dialog staying open show that this packet is not handed on.
        taken.findViewById(R.id.tv_open).performClick();
        assertEquals(1, opened.size());
        assertTrue(taken.isShowing());
    }
}
