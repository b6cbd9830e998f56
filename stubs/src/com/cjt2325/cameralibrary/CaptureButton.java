/*
 * Stand-in: CJT CameraView (com.cjt2325.cameralibrary) is not served. The round shutter button: a
 * tap takes a picture, a long press records until release or until the duration runs out, with a
 * progress ring. Which of the two it allows is set by setButtonFeatures (257 picture only, 258
 * recording only, 259 both).
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cjt2325.cameralibrary.listener.CaptureListener;

public class CaptureButton extends View {

    private static final int ONLY_CAPTURE = 257;
    private static final int ONLY_RECORDER = 258;
    private static final int IDLE = 0, PRESSED = 1, RECORDING = 2;
    private static final long LONG_PRESS = 500;
    private static final long MIN_RECORD = 1500;

    private final int size;
    private final float stroke;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private CaptureListener listener;
    private int features = 259;
    private int duration = 10 * 1000;
    private int state = IDLE;
    private long recordStart;
    private float downY;
    private float progress;

    private final Runnable startRecording = new Runnable() {
        @Override
        public void run() {
            state = RECORDING;
            recordStart = SystemClock.uptimeMillis();
            if (listener != null) listener.recordStart();
            if (state == RECORDING) post(tick);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != RECORDING) return;
            long time = SystemClock.uptimeMillis() - recordStart;
            progress = Math.min(1f, (float) time / duration);
            invalidate();
            if (time >= duration) finishRecording();
            else postDelayed(this, 16);
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
        stroke = size / 15f;
    }

    public void setCaptureLisenter(CaptureListener listener) {
        this.listener = listener;
    }

    /** Longest recording, in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setButtonFeatures(int features) {
        this.features = features;
    }

    public void resetState() {
        removeCallbacks(startRecording);
        removeCallbacks(tick);
        state = IDLE;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = size / 2f;
        // The circles jump straight to their recording sizes in this stub, whereas the library's
        // CaptureButton animates them growing as recording starts.
        float outer = state == RECORDING ? c : c * 0.75f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEECCCCCC);
        canvas.drawCircle(c, c, outer, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(c, c, state == RECORDING ? c * 0.4f : c * 0.55f, paint);
        if (state == RECORDING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFF00C853);
            ring.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
            canvas.drawArc(ring, -90, 360 * progress, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (state != IDLE) return false;
                state = PRESSED;
                downY = event.getY();
                if (features != ONLY_CAPTURE) postDelayed(startRecording, LONG_PRESS);
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == RECORDING && listener != null) listener.recordZoom(downY - event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecording);
                if (state == PRESSED) {
                    state = IDLE;
                    if (features != ONLY_RECORDER && event.getActionMasked() == MotionEvent.ACTION_UP
                            && listener != null) {
                        listener.takePictures();
                    }
                } else if (state == RECORDING) {
                    finishRecording();
                }
                break;
        }
        return true;
    }

    private void finishRecording() {
        removeCallbacks(tick);
        long time = SystemClock.uptimeMillis() - recordStart;
        state = IDLE;
        progress = 0;
        invalidate();
        if (listener == null) return;
        if (time < MIN_RECORD) listener.recordShort(time);
        else listener.recordEnd(time);
    }
}
