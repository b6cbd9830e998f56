/*
 * Downloads a new package, reports progress in a notification and starts its installer. updateApp
 * clears the old file and, for a non-empty url, hands the download to DownloadUtil, which writes
 * to the folder and name used here. Progress is throttled into an ongoing notification and
 * forwarded raw to an optional ProgressCallback. On success the download notification is
 * cancelled, the installer opens at once and a tappable install notification follows. Both
 * notifications share the manager and builder fields, and the context is held weakly.
 */
package com.yang.base.versionUpdate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.yang.base.R;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.system.SystemUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppUpdate {
    /**
     * Every method calls get() directly, so the context must still be reachable while the update
     * runs.
     */
    private WeakReference<Context> mWeakReference = null;
    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mBuilder = null;

    /**
     * Separate ids keep cancelling the download notification from removing the install
     * notification.
     */
    private final int download_notify_id = 2070;
    private final int install_notify_id = 0x1123;

    /**
     * Throttle counter for showNotice: the next post needs progress of at least lastProgress*10.
     */
    private int lastProgress = 0;
    private final int minProgress = 10;


    public static final String saveFileName = "zhanshang.apk";

    /**
     * Same location DownloadUtil builds from external storage plus "zhanshang", so savePath +
     * saveFileName names the downloaded file.
     */
    public static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/zhanshang/";

    public AppUpdate(Context context) {
        mWeakReference = new WeakReference<>(context);
    }

    /**
     * Prepares the save folder and deletes a previous package, but starts no download.
     */
    public void updateApp(String url) {
        //更新就先删除原来的文件
        File dst = new File(savePath);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        File file = new File(savePath + saveFileName);
        if(file.exists()){
            file.delete();
        }
    }


    public void updateApp(String url, ProgressCallback callback) {

        //更新就先删除原来的文件
        File dst = new File(savePath);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        File file = new File(savePath + saveFileName);
        // The old package is removed even when url is empty and no download follows.
        if(file.exists()){
            file.delete();
        }
        if (CheckUtil.isNotEmpty(url)) {
            downloadNewVersionApk(url, callback);
        }
    }

    void downloadNewVersionApk(String url, ProgressCallback callback) {
        // Reset so each download starts its notification throttle from zero.
        lastProgress = 0;
        // Callbacks arrive on OkHttp's worker thread, so the notification and installer calls
        // below run off the main thread.
        DownloadUtil.getInstance().download(url, "zhanshang",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        hideNotification(download_notify_id);
                        showDownLoadSucceseDialog(savePath + saveFileName);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        showNotice(progress);
                        // The callback receives every raw percentage, without the throttle.
                        if(callback != null){
                            callback.setProgress(progress);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        hideNotification(download_notify_id);
                    }
                });
    }


    public void showNotice(int progress) {
        // E.g. lastProgress 0 lets 0 through and becomes 1; 3 is dropped; 25 passes but only
        // raises it to 2, so 27 passes too and it becomes 3; 29 is then dropped.
        if(progress<lastProgress*10){
            return;
        }
        lastProgress++;


        mNotificationManager = getNotificationManager();
        mBuilder = buildDownloadNotification(progress);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(download_notify_id, notification);
    }

    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    public NotificationManager getNotificationManager() {
        // The channel is created only when the manager is first fetched;
        // getuInstallNotificationManager shares this field, so whichever runs first creates it.
        if (mNotificationManager == null) {
            @SuppressLint("WrongConstant")
            NotificationManager nm = (NotificationManager) mWeakReference.get().getSystemService(mWeakReference.get().NOTIFICATION_SERVICE);
            mNotificationManager = nm;
            // On API 26 and up the channel must exist before notifications on PUSH_CHANNEL_ID are
            // shown.
            if (Build.VERSION.SDK_INT >= 26) {
                //设置通知的重要程度
                int importance = NotificationManager.IMPORTANCE_HIGH;
                //创建NotificationChannel
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, importance);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
        }
        return mNotificationManager;
    }

    public NotificationManager getuInstallNotificationManager() {
        if (mNotificationManager == null) {
            @SuppressLint("WrongConstant")
            NotificationManager nm = (NotificationManager) mWeakReference.get().getSystemService(mWeakReference.get().NOTIFICATION_SERVICE);
            mNotificationManager = nm;
            if (Build.VERSION.SDK_INT >= 26) {
                //设置通知的重要程度
                int importance = NotificationManager.IMPORTANCE_HIGH;
                //创建NotificationChannel
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, importance);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
        }
        return mNotificationManager;
    }

    private NotificationCompat.Builder buildDownloadNotification(int progress) {
        // Later calls only update the progress on the existing builder; the first call creates it
        // at 0 whatever progress was passed.
        if (mBuilder != null) {
            mBuilder.setProgress(100, progress, false);
            return mBuilder;
        }
        long when = System.currentTimeMillis();
        mBuilder = new NotificationCompat.Builder(mWeakReference.get(), PUSH_CHANNEL_ID);
        // Ongoing, so the user cannot swipe it away while the download runs.
        mBuilder.setContentTitle(mWeakReference.get().getString(R.string.app_name) + " 正在下载新版本")
                .setWhen(when)
                .setSmallIcon(R.mipmap.app_logo)
                .setOngoing(true)
                .setProgress(100, 0, false);
        return mBuilder;
    }


    /**
     * 清除通知
     */
    public void hideNotification(int notify_id) {
        // Fetches the manager before cancelling, since this may run before any progress
        // notification was posted.
        mNotificationManager = getNotificationManager();
        mNotificationManager.cancel(notify_id);
    }

    void showDownLoadSucceseDialog(String apkPath) {
        showInstallNotifycation(apkPath);
    }

    /**
     * Launches the installer first, then replaces mBuilder with the install builder and posts it
     * under install_notify_id.
     */
    public void showInstallNotifycation(String apkPath) {
        install(mWeakReference.get(), apkPath);
        mNotificationManager = getuInstallNotificationManager();
        mBuilder = buildInstallNotification(apkPath);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(install_notify_id, notification);
    }

    private NotificationCompat.Builder buildInstallNotification(String apkPath) {

        // FLAG_ONE_SHOT lets a tap launch the installer only once; request code 0 is fixed.
        PendingIntent myIntent = PendingIntent.getActivity(mWeakReference.get(), 0,
                installIntent(apkPath), PendingIntent.FLAG_ONE_SHOT);
        long when = System.currentTimeMillis();
        mBuilder = new NotificationCompat.Builder(mWeakReference.get(), PUSH_CHANNEL_ID);
        mBuilder.setContentTitle(mWeakReference.get().getString(R.string.app_name) + "新版本已下载完成")
                .setContentText("点击进行安装")
                .setWhen(when)
                .setSmallIcon(R.mipmap.app_logo)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(myIntent)
                .setTicker(mWeakReference.get().getString(R.string.app_name) + "新版本已下载完成")
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        return mBuilder;
    }

    private Intent installIntent(String apkPath) {
        Intent installApk = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = SystemUtil.getFileUri(mWeakReference.get(), apkPath);
        // setFlags replaces all flags, so API 24 and up gets only the read grant for the content
        // Uri and older versions only NEW_TASK for the file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        installApk.setDataAndType(fileUri, "application/vnd.android.package-archive");

        return installApk;
    }

    /**
     * Builds the same intent as installIntent and starts it directly with the context passed in.
     */
    private void install(Context ctx, String apkPath) {
        Intent installApk = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = SystemUtil.getFileUri(mWeakReference.get(), apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        installApk.setDataAndType(fileUri, "application/vnd.android.package-archive");

        ctx.startActivity(installApk);
    }



}
