/*
 * Builds a full-screen video control overlay for the doikki player from a layout with a cover
 * image, a pulsing loading view, a passive progress bar, a draggable seek bar and a play icon. The
 * player hands it a ControlWrapper through attach. It then drives the overlay with
 * onPlayStateChanged, which shows and hides those views per state, and with setProgress, which
 * copies the playback position onto both bars. A tap (down and up within touch slop) toggles play
 * through the wrapper, tapping the seek-bar area reveals the draggable bar, and releasing a drag
 * seeks the player. The loading animation is cancelled on detach and restarted on reattach while
 * the loading view is shown.
 */
package com.fennoria.zhanshang.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fennoria.zhanshang.R;
import com.yang.base.utils.system.ScreenUtil;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * 抖音风格的播放界面
 */
public class TikTokView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach and null until then, which is why the tap handler checks for null before
     * toggling play.
     */
    private ControlWrapper mControlWrapper;

    private ImageView mPlayBtn;
    /**
     * Display-only progress bar; setProgress writes the same scaled position into it and into
     * controlSeekBar, and its max is the scale used when a drag is turned back into a time.
     */
    private SeekBar mVideoProgress;
    private boolean mIsDragging;
    private ImageView thumb;
    private RelativeLayout iv_thumb_rl;
    private RelativeLayout seekBarRl;
    /**
     * Draggable bar shown on pause or when the seek-bar area is tapped; this view listens to its
     * drags to seek the player.
     */
    private SeekBar controlSeekBar;
    private ObjectAnimator animator;
    /**
     * Loading view that animator stretches horizontally while the player is idle.
     */
    private View actVideoDetailsRvItemLoading;

    /**
     * Largest finger movement, in pixels, for which a down/up pair still counts as a tap in
     * onTouchEvent.
     */
    private int mScaledTouchSlop;
    /**
     * Touch-down point, kept until the matching ACTION_UP.
     */
    private int mStartX;
    private int mStartY;

    /**
     * Inflates the controller layout into this frame, starts the loading animation at once, and
     * wires the tap and seek listeners.
     */
    public TikTokView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        actVideoDetailsRvItemLoading = findViewById(R.id.actVideoDetailsRvItemLoading);
        // Scales the loading view's width from 1 to half the screen width in pixels and back; on a
        // 1080px screen the integer division gives 540, so the view grows to 540 times its width
        // and returns each second, repeating until ended or cancelled.
        animator = ObjectAnimator.ofFloat(actVideoDetailsRvItemLoading, "scaleX", 1f, Float.parseFloat(String.valueOf(ScreenUtil.getScreenWidth() / 2)), 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration((int)1000);
        animator.start();

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        iv_thumb_rl = (RelativeLayout) findViewById(R.id.iv_thumb_rl);

        mVideoProgress = findViewById(R.id.seekBar);

        seekBarRl = (RelativeLayout) findViewById(R.id.seekBarRl);
        // Tapping the seek-bar area only reveals the draggable bar; the idle, playing and
        // completed states hide it again.
        seekBarRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controlSeekBar.setVisibility(View.VISIBLE);
            }
        });

        controlSeekBar = (SeekBar) findViewById(R.id.controlSeekBar);
        controlSeekBar.getThumb().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);//进度条滑块白色
        controlSeekBar.setOnSeekBarChangeListener(this);

        mPlayBtn = findViewById(R.id.play_btn);
        //点击控制层切换播放/暂停
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup as the single-argument constructor, used when inflating from XML.
     */
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        actVideoDetailsRvItemLoading = findViewById(R.id.actVideoDetailsRvItemLoading);
        animator = ObjectAnimator.ofFloat(actVideoDetailsRvItemLoading, "scaleX", 1f, Float.parseFloat(String.valueOf(ScreenUtil.getScreenWidth() / 2)), 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration((int)1000);
        animator.start();

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        iv_thumb_rl = (RelativeLayout) findViewById(R.id.iv_thumb_rl);

        mVideoProgress = findViewById(R.id.seekBar);

        seekBarRl = (RelativeLayout) findViewById(R.id.seekBarRl);
        seekBarRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controlSeekBar.setVisibility(View.VISIBLE);
            }
        });

        controlSeekBar = (SeekBar) findViewById(R.id.controlSeekBar);
        controlSeekBar.getThumb().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);//进度条滑块白色
        controlSeekBar.setOnSeekBarChangeListener(this);

        mPlayBtn = findViewById(R.id.play_btn);
        //点击控制层切换播放/暂停
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup again, with an explicit default style attribute.
     */
    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        actVideoDetailsRvItemLoading = findViewById(R.id.actVideoDetailsRvItemLoading);
        animator = ObjectAnimator.ofFloat(actVideoDetailsRvItemLoading, "scaleX", 1f, Float.parseFloat(String.valueOf(ScreenUtil.getScreenWidth() / 2)), 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration((int)1000);
        animator.start();

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        iv_thumb_rl = (RelativeLayout) findViewById(R.id.iv_thumb_rl);

        mVideoProgress = findViewById(R.id.seekBar);

        seekBarRl = (RelativeLayout) findViewById(R.id.seekBarRl);
        seekBarRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controlSeekBar.setVisibility(View.VISIBLE);
            }
        });

        controlSeekBar = (SeekBar) findViewById(R.id.controlSeekBar);
        controlSeekBar.getThumb().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);//进度条滑块白色
        controlSeekBar.setOnSeekBarChangeListener(this);

        mPlayBtn = findViewById(R.id.play_btn);
        //点击控制层切换播放/暂停
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes this view receive the rest of the gesture;
        // without it ACTION_UP would never arrive here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Counts as a tap only if the finger moved less than the slop on both axes; with a
                // slop of, say, 24px, a 40px vertical swipe produces no click.
                if (Math.abs(x - mStartX) < mScaledTouchSlop
                        && Math.abs(y - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
            }
        }
        // ACTION_UP and all other actions end here with false.
        return false;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the animation, so it is restarted here if the loading view
        // is still shown when the view is attached again.
        if (actVideoDetailsRvItemLoading.getVisibility() == VISIBLE && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the infinite animation stops once the view leaves the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each handled state sets the cover, loading view, play icon and seek bar together so the
        // overlay matches the player; states with only a break leave the overlay as it was.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + this.hashCode());
                // Idle shows the cover and the loading animation, restarting the animation only if
                // it is not already running.
                thumb.setVisibility(VISIBLE);
                iv_thumb_rl.animate().alpha(1).setDuration(100);
                iv_thumb_rl.setVisibility(VISIBLE);
                actVideoDetailsRvItemLoading.setVisibility(VISIBLE);
                if (!animator.isStarted()) {
                    animator.start();
                }
                controlSeekBar.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + this.hashCode());
                // Playing hides the cover and loading view, ends the animation and starts the
                // wrapper's progress updates.
                thumb.setVisibility(GONE);
                iv_thumb_rl.animate().alpha(0).setDuration(100);
                iv_thumb_rl.setVisibility(GONE);
                animator.end();
                mControlWrapper.startProgress();
                actVideoDetailsRvItemLoading.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE); //播放时隐藏暂停图标
                controlSeekBar.setVisibility(GONE); //收起弹开的seekBar
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + this.hashCode());
                // Paused shows the play icon and the draggable bar so the user can seek while
                // stopped.
                thumb.setVisibility(GONE);
                iv_thumb_rl.animate().alpha(0).setDuration(100);
                iv_thumb_rl.setVisibility(GONE);
                animator.end();
                actVideoDetailsRvItemLoading.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);  //显示暂停图标
                controlSeekBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + this.hashCode());
                // Errors only show a toast; the other views keep their current state.
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + this.hashCode());
                break;
            case VideoView.STATE_PREPARING:
                break;
            case VideoView.STATE_BUFFERING:
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Completion rewinds both bars to zero and hides the cover and the draggable bar.
                mVideoProgress.setProgress(0);
                controlSeekBar.setProgress(0);

                thumb.setVisibility(GONE);
                controlSeekBar.setVisibility(GONE); //收起弹开的seekBar
                iv_thumb_rl.animate().alpha(0).setDuration(100);
                iv_thumb_rl.setVisibility(GONE);
                break;
            case VideoView.STATE_BUFFERED:
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skips updates that arrive while either bar is missing.
        if (mVideoProgress == null || controlSeekBar == null) {
            return;
        }

        // A zero or negative duration disables the passive bar instead of dividing by zero.
        if (duration > 0) {
            mVideoProgress.setEnabled(true);
            // Scales position into bar units in floating point; with a max of 100, position 50000
            // of duration 200000 gives 25, and both bars get that value so they stay in step.
            int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
            mVideoProgress.setProgress(pos);
            controlSeekBar.setProgress(pos);
        } else {
            mVideoProgress.setEnabled(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the wrapper's progress updates for the drag, so setProgress does not move the
        // thumb under the finger, and stops fade-out.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the released position back into time using mVideoProgress's max, the same scale
        // setProgress uses for both bars; with duration 200000, progress 25 and max 100 the seek
        // goes to 50000, and long arithmetic keeps duration times progress from overflowing int.
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        // Progress updates and fade-out resume only after the seek has been requested.
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

}
