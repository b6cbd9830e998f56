/*
 * A controller for an in-page player, built on the library's BaseVideoController. initView binds
 * the layout's play button, loading spinner, bottom bar, seek bar and time labels.
 * onPlayStateChanged switches the spinner and the play/pause icon for each state and starts or
 * stops progress updates, and setProgress feeds the seek bar and the time labels. The SeekBar
 * callbacks and setProgress share mDragging, so periodic updates don't fight the user's drag, and
 * the seek happens only when the drag ends.
 */
package com.fennoria.zhanshang.widget.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;

import java.util.Locale;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * @Description 竖屏页内播放控制器：单击显示/隐藏控制栏，中间按钮播放/暂停，
 * 底部进度条可拖动，缓冲时显示加载圈
 */
public class PortraitInScreenNextController extends BaseVideoController implements SeekBar.OnSeekBarChangeListener {

    private ImageView mPlayButton;
    private ProgressBar mLoading;
    private View mBottomBar;
    private SeekBar mSeekBar;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private boolean mDragging;

    public PortraitInScreenNextController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_portrait_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mPlayButton = findViewById(R.id.widget_controller_play);
        mLoading = findViewById(R.id.widget_controller_loading);
        mBottomBar = findViewById(R.id.widget_controller_bottom);
        mSeekBar = findViewById(R.id.widget_controller_seek);
        mCurrTime = findViewById(R.id.widget_controller_curr_time);
        mTotalTime = findViewById(R.id.widget_controller_total_time);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayButton.setOnClickListener(v -> togglePlay());
        // A tap anywhere on the controller toggles the control bar through mControlWrapper.
        setOnClickListener(v -> mControlWrapper.toggleShowState());
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        mBottomBar.setVisibility(isVisible ? VISIBLE : GONE);
        // While the spinner shows, the play button stays hidden; otherwise it shows with the
        // controls, and it also shows whenever playback isn't running, so paused video keeps its
        // button.
        if (mLoading.getVisibility() != VISIBLE) {
            mPlayButton.setVisibility(isVisible || !mControlWrapper.isPlaying() ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                // The spinner replaces the play button while loading.
                mLoading.setVisibility(VISIBLE);
                mPlayButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                // The pause icon appears only while the controls are showing.
                mPlayButton.setVisibility(isShowing() ? VISIBLE : GONE);
                startProgress();
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PREPARED:
                mLoading.setVisibility(GONE);
                // BUFFERED and PREPARED can arrive while playback is running, so the play icon is
                // shown only if playback has really stopped.
                if (!mControlWrapper.isPlaying()) {
                    mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                    mPlayButton.setVisibility(VISIBLE);
                }
                break;
            case VideoView.STATE_ERROR:
            case VideoView.STATE_IDLE:
                mLoading.setVisibility(GONE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                mPlayButton.setVisibility(VISIBLE);
                // An error or idle state stops the periodic progress callbacks.
                stopProgress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // Skipped while dragging, so periodic updates don't move the thumb under the user's
        // finger.
        if (mDragging) {
            return;
        }
        if (duration > 0) {
            // Maps milliseconds to the seek bar's range: 30000 of 120000 ms with a max of 1000
            // gives 250; a zero duration leaves the progress as it was.
            mSeekBar.setProgress((int) (position * 1.0 / duration * mSeekBar.getMax()));
        }
        // The buffered percentage is scaled the same way: 40% with a max of 1000 gives 400.
        mSeekBar.setSecondaryProgress(mControlWrapper.getBufferedPercentage() * mSeekBar.getMax() / 100);
        mCurrTime.setText(stringForTime(position));
        mTotalTime.setText(stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the time label follows the drag; the actual seek waits for onStopTrackingTouch.
            long position = mControlWrapper.getDuration() * progress / seekBar.getMax();
            mCurrTime.setText(stringForTime((int) position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
        // Pauses progress updates and the controls' auto-hide for the length of the drag.
        stopProgress();
        stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek bar value of 250 out of 1000 on a 120000 ms video seeks to 30000 ms.
        long position = mControlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax();
        mControlWrapper.seekTo(position);
        mDragging = false;
        // Progress updates and auto-hide resume after the seek.
        startProgress();
        startFadeOut();
    }

    private static String stringForTime(int timeMs) {
        // Minutes don't wrap at an hour: 3725000 ms gives 62:05.
        int totalSeconds = timeMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
