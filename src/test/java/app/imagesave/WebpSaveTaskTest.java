package app.imagesave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.contract.MeBackend;

/**
 * A picture saved as WEBP off the main thread lands in a file whose path the callback gets; with no
 * picture the callback gets "".
 */
@RunWith(RobolectricTestRunner.class)
public class WebpSaveTaskTest {

    @Test
    public void aBitmapIsSavedToAWebpFile() {
        AtomicReference<String> saved = new AtomicReference<>();
        WebpSaveTask.create(saved::set).execute(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MeBackend.await(() -> saved.get() != null);
        assertTrue(saved.get().endsWith(".webp"));
        assertTrue(new File(saved.get()).length() > 0);
    }

    @Test
    public void withoutABitmapNothingIsSaved() {
        AtomicReference<String> saved = new AtomicReference<>();
        WebpSaveTask.create(saved::set).execute();
        MeBackend.await(() -> saved.get() != null);
        assertEquals("", saved.get());
    }
}
