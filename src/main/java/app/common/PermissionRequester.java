package app.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.permission.PermissionCallback;

/**
 * Runtime permissions: asks the system for those not yet granted, through a fragment without view
 * added to the activity, and tells the callback whether all were granted.
 */
public final class PermissionRequester {

    private static final String TAG = "permission_requester";

    private PermissionRequester() {
    }

    public static boolean isRecordAudioGranted(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /** The microphone may be used (the same as isRecordAudioGranted; false without a context). */
    public static boolean hasAudioPermission(Context context) {
        return context != null && isRecordAudioGranted(context);
    }

    /** The permissions recording needs (microphone) are all granted. */
    public static boolean isPermissionsReady(Context context) {
        return context != null && isGranted(context, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The microphone may be used (the same as isRecordAudioGranted). */
    public static boolean isAudioPermissionGranted(Context context) {
        return isRecordAudioGranted(context);
    }

    /**
     * Files may be written where the app records: from Android 10 on the app's own storage needs
     * no permission; before, WRITE_EXTERNAL_STORAGE.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                || isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The same as request(activity, ...). */
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        request(activity, callback, permissions);
    }

    /** The same as request(activity, ...); nothing without an activity. */
    public static void requestPermission(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        if (activity != null) {
            request(activity, callback, permissions);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Fragment fragment, PermissionCallback callback, String... permissions) {
        request(fragment.requireActivity(), callback, permissions);
    }

    /** At once when all are granted already; else after the system's answer. */
    public static void request(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        if (isGranted(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Opens the system's settings screen of this app. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's own settings page (as openSettings). */
    public static void openAppSettings(Context context) {
        openSettings(context);
    }

    /** Opens the system's notification settings of this app. */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system's screen where this app may be let draw over other apps. */
    public static void requestOverlayPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Made again by the system after a restart: the caller is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted);
        }
    }
}
