/*
 * Runs a foreground service whose only job is to keep a notification posted. start launches the
 * service unless it is already running. onCreate then promotes it to the foreground with the
 * notification from buildNotification, and nothing can bind to it. On Android O and later, a
 * service started with startForegroundService must call startForeground soon after, and onCreate
 * does this at once.
 */
package cn.lannenia.peanut.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.umeng.umzid.R;

import app.core.common.ScreenUtils;

public class KeepAliveService extends Service {

    public static void start(final Context context) {
        // Returning when the service is already running avoids a second start request; the check
        // matches by the class's full name.
        boolean hasOpen = ScreenUtils.isServiceRunning(context, KeepAliveService.class.getName());

        if (hasOpen) return;

        Intent intent = new Intent(context, KeepAliveService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = buildNotification();
        // The notification id passed here must be nonzero, and it stays the same for the life of
        // the service.
        startForeground(1024, notification);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final Notification buildNotification() {
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_channel_id1";
            // This channel id must match the id given to the builder below; on O and later, a
            // notification posted to a channel that does not exist is not shown.
            NotificationChannel channel = new NotificationChannel(channelId, "蘑菇语音直播间", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel description");
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification_channel_id1");
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("正在运行中");
        builder.setWhen(System.currentTimeMillis());
        PackageManager packageManager = this.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(this.getPackageName());
        // Without a launch intent, the notification has no tap action. With one, a tap opens the
        // app's launcher activity, and FLAG_UPDATE_CURRENT reuses any earlier PendingIntent with
        // request code 1025 and replaces its extras.
        if (null != intent) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1025, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }
}
