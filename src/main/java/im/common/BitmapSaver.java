package im.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture into the app's cache folder, for sending it as a file.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /** The path of the written file, or null when the bitmap is null or cannot be written. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(context.getCacheDir(), name + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
