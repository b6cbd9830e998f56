/*
 * Posts a sign-in reminder notification each time the service is started, then stops itself. When
 * the saved "isNotify" flag is false, it stops at once without posting. Tapping the notification
 * opens the app's launch activity and dismisses the notification.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fennoria.zhanshang.R;
import com.yang.base.utils.system.SPUtil;

/**
 * Started by MyNotifyReceiver from the daily alarm of the points centre: posts the sign-in
 * reminder and stops.
 */
public class MyNewIntentService extends Service {
    /**
     * The same id creates the channel and builds the notification. On Android 8.0 and later, a
     * notification whose channel does not exist is not shown.
     */
    private static final String CHANNEL_ID = "sign_notify";
    /**
     * A fixed id makes each reminder replace the previous one instead of stacking.
     */
    private static final int NOTIFY_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The points centre's toggle saves "isNotify"; turned off, the alarm still fires.
        if (!(boolean) SPUtil.get("isNotify", false)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "签到提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_IMMUTABLE is required on Android 12 and later. FLAG_UPDATE_CURRENT refreshes an
        // existing PendingIntent with request code 0 instead of making a new one.
        PendingIntent pi = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("签到提醒")
                .setContentText("今天还没有签到哦，快来领取积分吧")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
