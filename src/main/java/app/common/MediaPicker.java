package app.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Picking pictures for a chat: the gallery, the camera, and making picked pictures small enough
 * to send (at most MAX_SIDE pixels a side, JPEG).
 */
public final class MediaPicker {

    /** The longest side of a compressed picture, in pixels. */
    public static final int MAX_SIDE = 1280;

    private MediaPicker() {
    }

    /** Opens the gallery for up to max images; the result comes to onActivityResult with requestCode. */
    public static void pickImages(Activity activity, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The same, the result coming to the fragment's onActivityResult. */
    public static void pickImages(androidx.fragment.app.Fragment fragment, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera; the picture's path is stored under "take_photo" (CacheUtil) before it
     * starts, which is where onActivityResult reads it back. The camera gets the file as a content
     * URI of the app's FileProvider, with leave to write it.
     */
    public static void startCamera(Activity activity, int requestCode) {
        File photo = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        CacheUtil.putString("take_photo", photo.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Compresses each picture in turn; callback hears onSuccess for each, or onFail for one that can't be read. */
    public static void compressImages(Activity activity, List<String> paths, ResponseCallback<File> callback) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            compressImage(activity, new File(path), callback);
        }
    }

    public static void compressImage(Activity activity, File source, ResponseCallback<File> callback) {
        File out = compress(activity, source);
        if (out != null) {
            callback.onSuccess(out);
        } else {
            callback.onFail();
        }
    }

    /** The picture scaled to MAX_SIDE at most, as a JPEG in the cache; null when it can't be read. */
    private static File compress(Activity activity, File source) {
        if (source == null || !source.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File out = new File(activity.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return null;
        }
        return out;
    }
}
