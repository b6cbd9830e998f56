/*
 * Camera screen that lets the user take a photo, record a video, or pick up to nine photos or
 * videos from the gallery, then passes the resulting paths on. Two intent flags choose the route.
 * In dynamic mode the paths go out in a ReleaseDynamicByShootEvent on the event bus and the
 * activity finishes. Otherwise they open the send-news screen, or the video crop screen for a
 * gallery video longer than the camera's maximum. The camera and picker callbacks all write into
 * the shared mImagePaths list, each clearing it first, while a background scan of MP4s on external
 * storage sets the newest one's path as the camera view's right icon.
 */
package com.fennoria.zhanshang.ui.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.ReleaseDynamicByShootEvent;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.UIUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.io.FileUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短视屏拍摄页面
 */

public class ShootingActivity extends AppCompatActivity {
    private ImmersionBar mStatusBar;
    public static final String IS_ONLY_IMAGE = "IS_ONLY_IMAGE";
    public static final String IS_DYNAMIC = "IS_DYNAMIC";
    private JCameraView mJCameraView;
    protected Context mContext;
    /**
     * Filled by the background MediaStore scan, newest MP4 first; each scan assigns a fresh list,
     * which is then read on the UI thread.
     */
    private List<MediaBean> videodata;
    private Boolean isOnlyImage = false;
    private Boolean isDynamic = false;
    /**
     * Shared result list reused by the capture, record and picker callbacks; each clears it before
     * adding, so it holds only the latest result, and this same instance is what gets posted or
     * passed on.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shooting);
        mStatusBar = ImmersionBar.with(this);
        mStatusBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.trans).init();
        mContext = this;
        // Both flags come from the launching intent's extras; a key that is absent reads as false.
        isOnlyImage = getIntent().getExtras().getBoolean(IS_ONLY_IMAGE);
        isDynamic = getIntent().getExtras().getBoolean(IS_DYNAMIC);
        mJCameraView = (JCameraView) findViewById(R.id.jcameraview);

        //设置视频保存路径
        mJCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");

        mJCameraView.setMediaQuality(1600000);
        //JCameraView监听
        mJCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                LogUtil.e("peng", "open camera error");
            }

            @Override
            public void AudioPermissionError() {
                LogUtil.e("peng", "AudioPermissionError");
            }
        });
        //JCameraView监听
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            // The still photo is saved to a file first, because only its path is passed on, never
            // the Bitmap.
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap(mContext, bitmap);
                mImagePaths.clear();
                mImagePaths.add(path);
                // Dynamic mode posts the result as an event and closes this screen; otherwise the
                // send screen is started and this activity is not finished.
                if (isDynamic) {
                    EventBusUtil.post(new ReleaseDynamicByShootEvent(mImagePaths, true));
                    finish();
                } else {
                    GotoActivityUtilKt.gotoSendNewsActivity(mContext, mImagePaths, true);
                }
            }

            // The first-frame bitmap is ignored; only the recorded file path travels on, with
            // false where the photo path uses true.
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                mImagePaths.clear();
                mImagePaths.add(url);
                if (isDynamic) {
                    EventBusUtil.post(new ReleaseDynamicByShootEvent(mImagePaths, false));
                    finish();
                } else {
                    GotoActivityUtilKt.gotoSendNewsActivity(mContext, mImagePaths, false);
                }
            }
        });
        // Started before the remaining setup, but its icon update is posted to the UI thread,
        // which is busy running onCreate, so it lands only after onCreate returns.
        getAllVideoInfos();
        mJCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Opens the gallery picker: at most 9 items in a 4-column grid, JPEG plus the
                // listed video types, with preview and a minimum video duration of 1500L.
                ImagePicker.withMulti(new WeChatPresenter())
                        .setMaxCount(9)
                        .setColumnCount(4)
                        .mimeTypes(MimeType.of(
                                MimeType.JPEG,
                                MimeType.AVI,
                                MimeType.MPEG,
                                MimeType.MP4,
                                MimeType.QUICKTIME,
                                MimeType.THREEGPP,
                                MimeType.THREEGPP2,
                                MimeType.MKV,
                                MimeType.WEBM,
                                MimeType.TS
                        ))
                        .setPreview(true)
                        .setSinglePickImageOrVideoType(true)
                        .setMinVideoDuration(1500L)
                        .pick((Activity) mContext, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                // Cancelling or an empty pick leaves mImagePaths and the screen
                                // untouched.
                                if (items == null || items.size() == 0) {
                                    return;
                                }
                                mImagePaths.clear();
                                for (ImageItem i : items
                                ) {
                                    mImagePaths.add(i.path);
                                }
                                // In dynamic mode every pick, image or video, is posted with true
                                // and no duration check is made.
                                if (isDynamic) {
                                    EventBusUtil.post(new ReleaseDynamicByShootEvent(mImagePaths, true));
                                    finish();
                                    return;
                                }
                                // Only the first item decides the route, so a mixed pick is
                                // handled by its first element's type.
                                if (items.get(0).isVideo()) {
                                    int maxDuration = mJCameraView.getMaxDuration();
                                    //获取视频时长
                                    long videoDur = UIUtil.getVideoDuration(mImagePaths.get(0)) / 1000L;
                                    if (videoDur > (maxDuration / 1000)) {
                                        GotoActivityUtilKt.gotoVideoCropActivity(mContext, mImagePaths.get(0));
                                    } else {
                                        GotoActivityUtilKt.gotoSendNewsActivity(mContext, mImagePaths, false);
                                    }
                                } else {
                                    GotoActivityUtilKt.gotoSendNewsActivity(mContext, mImagePaths, true);
                                }
                            }
                        });
            }
        });
        // The on-screen back button and the back key both finish with the same exit animation;
        // calling overridePendingTransition right after finish applies it to this closing
        // transition.
        findViewById(R.id.jcv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ShootingActivity.this.overridePendingTransition(R.anim.act_shooting_out_out_anim, R.anim.act_shooting_enter_out_anim);
            }
        });
        // This is the value the picker callback reads through getMaxDuration, since that callback
        // only runs after onCreate has finished.
        mJCameraView.setMaxDuration(30000);
        // Dynamic mode shows the tap-or-hold tip and hides the right-hand gallery button, and its
        // features value depends on isOnlyImage. Otherwise only the hold tip is shown, with a
        // different features value, and the gallery button stays.
        if (isDynamic) {
            mJCameraView.setTip("长按拍摄,轻触拍照");
            mJCameraView.setFeatures(isOnlyImage ? 257 : 259);
            mJCameraView.setRightHide();
        } else {
            mJCameraView.setTip("长按拍摄");
            mJCameraView.setFeatures(258);
        }
    }

    /**
     * 获取本地视频的所有信息
     */
    private void getAllVideoInfos() {
        // On a new thread, queries MediaStore for videos whose MIME type is video/mp4, newest
        // DATE_MODIFIED first. It builds one MediaBean per row with path, thumbnail path,
        // duration, size in KB and display name. It then posts to the UI thread to show the newest
        // video's path as the right icon, but only when the list is not empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mpName = new HashMap<>();
                videodata = new ArrayList<>();
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String key_MIME_TYPE = MediaStore.Video.Media.MIME_TYPE;
                String key_TIME = MediaStore.Video.Media.DATE_MODIFIED;
                ContentResolver mContentResolver = getContentResolver();
                String[] queryparam = {MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED};
                Cursor mCursor = mContentResolver.query(mImageUri, queryparam, key_MIME_TYPE + "=?", new String[]{"video/mp4"}, key_TIME + " desc");
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                        // 路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        int duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // SIZE is converted to KB by integer division, e.g. 2048000 bytes gives
                        // 2000; a negative value falls back to the file's length on disk, also in
                        // KB.
                        long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                        if (size < 0) {
                            Log.e("dml", "this video size < 0 " + path);
                            File file = new File(path);
                            size = file.length() / 1024;
                        }
                        String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        long dateTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        //缩略图
                        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(ShootingActivity.this.getContentResolver(),
                                id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        String thumbPath = "";
                        String[] thumbProjection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};

                        // Looks up the stored thumbnail file for this video id; if several rows
                        // match, the last one wins, and with none thumbPath stays empty.
                        Cursor thumbCursor = ShootingActivity.this.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[]{id + ""}, null);
                        while (thumbCursor.moveToNext()) {
                            thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        thumbCursor.close();
                        String folderName = new File(path).getParentFile().getAbsolutePath();
                        MediaBean mediaBean = new MediaBean(path, thumbPath, duration, size, name);
                        videodata.add(mediaBean);
                    }
                    mCursor.close();
                }
                // videodata was built on the worker thread; the camera view is touched only from
                // the UI thread here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videodata.size() > 0) {
                            mJCameraView.setRightIcon(videodata.get(0).getPath());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ShootingActivity.this.overridePendingTransition(R.anim.act_shooting_out_out_anim, R.anim.act_shooting_enter_out_anim);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view resumes and pauses together with this activity.
        mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate; nulling it makes a repeated call a no-op.
        if (mStatusBar != null) {
            mStatusBar.destroy();
            mStatusBar = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This variant only delegates; the layout and camera setup happen in the single-argument
        // onCreate.
        super.onCreate(savedInstanceState, persistentState);
    }
}
