/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. A black preview area with the
 * app's CaptureLayout (shutter, album entry, duration choice) along the bottom. This stand-in opens
 * no camera device, so a picture or recording started with the shutter is reported to the
 * ErrorListener and the controls go back to their start state.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.CaptureListener;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.fennoria.zhanshang.ui.video.CaptureLayout;

public class JCameraView extends FrameLayout {

    private final CaptureLayout captureLayout;
    private ErrorListener errorListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        captureLayout = new CaptureLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        addView(captureLayout, params);
        // No left icon: the return button shows. The right one is the album entry.
        captureLayout.setIconSrc(0, android.R.drawable.ic_menu_gallery);
        captureLayout.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                noCamera();
            }

            @Override
            public void recordShort(long time) {
                captureLayout.resetCaptureLayout();
            }

            @Override
            public void recordStart() {
                noCamera();
            }

            @Override
            public void recordEnd(long time) {
                noCamera();
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {
                noCamera();
            }
        });
    }

    private void noCamera() {
        captureLayout.resetCaptureLayout();
        if (errorListener != null) errorListener.onError();
    }

    /** Where recordings would be saved; nothing is recorded without a camera. */
    public void setSaveVideoPath(String path) {
    }

    /** Recording bit rate; nothing is recorded without a camera. */
    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    /** Would receive confirmed captures; without a camera none is ever made. */
    public void setJCameraLisenter(JCameraListener listener) {
    }

    /** Tap on the album entry at the right. */
    public void setRightClickListener(ClickListener listener) {
        captureLayout.setRightClickListener(listener);
    }

    /** Longest recording, in ms. */
    public int getMaxDuration() {
        return captureLayout.getDuration();
    }

    public void setMaxDuration(int duration) {
        captureLayout.setDuration(duration);
    }

    /** The tip's text; the app's CaptureLayout keeps the tip hidden, its place taken by the duration choice. */
    public void setTip(String tip) {
        captureLayout.setTip(tip);
    }

    /** 257 picture only, 258 recording only, 259 both. */
    public void setFeatures(int state) {
        captureLayout.setButtonFeatures(state);
    }

    public void setRightHide() {
        captureLayout.setIconRightHide();
    }

    /** Shows the first frame of the video at path as the album entry. */
    public void setRightIcon(String path) {
        captureLayout.setIconRight(path);
    }

    /** No camera to open. */
    public void onResume() {
    }

    /** No camera to release. */
    public void onPause() {
    }
}
