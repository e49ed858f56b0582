package lib.framework.app.upload;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import shared.app.main.profile.AvatarUploader;

/**
 * Picks a photo (the system picker, cropped to aspectX:aspectY when crop is set) and uploads it to
 * the backend's file store, through AvatarUploader. The listener set last hears the pick and the
 * result on the main thread: the stored photo's url with the MD5 of the file uploaded, or the
 * failure.
 */
public class ImageUploader {

    private final AvatarUploader uploader;
    private Listener listener;
    private String contentMd5 = "";

    /** maxCount: photos a pick may hold; the upload takes the first one. */
    public ImageUploader(Activity activity, int maxCount, boolean crop, int aspectX, int aspectY) {
        uploader = new AvatarUploader(activity, crop ? aspectX : 0, crop ? aspectY : 0);
        uploader.setListener(new AvatarUploader.UploadListener() {
            @Override
            public void onSelected(List<String> paths) {
                if (listener != null) {
                    listener.onListPicked(new ArrayList<>(paths));
                }
            }

            @Override
            public void onStart(String path) {
                contentMd5 = md5(path);
                if (listener != null) {
                    listener.onPathPicked(path);
                }
            }

            @Override
            public void onResult(String url, String extra) {
                if (listener != null && url != null && !url.isEmpty()) {
                    listener.onUploaded(url, contentMd5);
                }
            }

            @Override
            public void onFailed(String message) {
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens the picker; its result must be handed to handleActivityResult. */
    public void pickImage() {
        uploader.start();
    }

    /** Takes the picker's result: the photo picked is uploaded; anything else is ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        uploader.onActivityResult(requestCode, resultCode, data);
    }

    private static String md5(String path) {
        try (InputStream in = new FileInputStream(new File(path))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Hears one pick and its upload, on the main thread. */
    public interface Listener {
        /** The stored photo's url and the MD5 (hex) of the file uploaded. */
        void onUploaded(String url, String contentMd5);

        /** The paths picked. */
        void onListPicked(List<String> paths);

        /** The path whose upload begins. */
        void onPathPicked(String path);

        /** The upload failed, with the reason. */
        void onFailed(String code);
    }
}
