/*
 * Shows an image popup for home tab 1 from a local image file. It checks that ImageStatsTracker
 * has counted the show for today, waits for the image to load, and then closes the popup with the
 * close button.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.manager.ImageStatsTracker;
import cn.lannenia.peanut.bean.ImagePopupBean;

/**
 * A home tab's image popup as the home screen shows it (showPopup(bean, tab)): the show is
 * counted for today, the close button appears once the image has loaded, and it closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePopupDialogTest {

    @Test
    public void showIsCountedAndTheLoadedImageCanBeClosed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Writes a real 8×8 PNG into the cache directory so the popup has a local file it can
        // decode.
        File image = new File(activity.getCacheDir(), "popup.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePopupBean bean = new ImagePopupBean();
        bean.id = 7;
        bean.show_count = 2;
        bean.images = Collections.singletonList(image.getAbsolutePath());

        ImagePopupDialog dialog = new ImagePopupDialog(activity);
        dialog.showPopup(bean, 1);

        assertTrue(dialog.isShowing());
        // The tracker keeps its records per tab. The first show gives this popup, id 7, a today
        // count of 1.
        ImagePopupBean record = ImageStatsTracker.getLocalHomePopup().getTabImagePopups(1).get(0);
        assertEquals(7, record.id);
        assertEquals(1, record.todayShowCount);
        // The close button becomes visible only after the image has loaded, which does not happen
        // inside showPopup. The loop sleeps and drains the main looper up to 1000 times 5 ms,
        // about 5 seconds, stopping as soon as the button shows.
        for (int i = 0; i < 1000 && dialog.binding.closeIv.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.binding.closeIv.getVisibility());
        dialog.binding.closeIv.performClick();
        assertFalse(dialog.isShowing());
    }
}
