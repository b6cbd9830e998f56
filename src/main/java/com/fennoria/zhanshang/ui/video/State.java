/*
 * Declares the operations a camera screen state must handle: starting and stopping preview on a
 * SurfaceHolder, focusing, switching, capturing, recording and stopping, cancelling or confirming,
 * zooming and setting flash mode.
 */
package com.fennoria.zhanshang.ui.video;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.cjt2325.cameralibrary.CameraInterface;

/**
 * 状态切换管理器:
 * 1.预览
 * 2.拍照/录制视频
 * 3.确认
 * 4.取消
 * 5.拍照结束
 * 6.录制开始
 * 7.录制结束
 */

public interface State {
    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void foucs(float x, float y, CameraInterface.FocusCallback callback);

    void swtich(SurfaceHolder holder, float screenProp);

    void restart();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void cancle(SurfaceHolder holder, float screenProp);

    void confirm();

    void zoom(float zoom, int type);

    void flash(String mode);

}
