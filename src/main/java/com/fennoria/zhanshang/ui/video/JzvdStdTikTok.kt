/*
 * Shows video in a tap-to-toggle style on top of JzvdStd by hiding the stock controls and using
 * three custom views instead. The base player's state callbacks pick which view is shown: a
 * pulsing loading view while preparing, a thin progress bar while playing, and a seek bar once
 * paused. A tap on the surface container is run only after doubleTime + 20 ms, so a second tap
 * inside doubleTime can cancel it and fire the double-click callback instead. Releasing the seek
 * bar turns its 0–100 value into milliseconds and resumes playback. The lateinit views and
 * animator are assigned in init, so every callback that touches them needs init to have run first.
 */
package com.fennoria.zhanshang.ui.video

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.widget.MyJZTextureView
import com.fennoria.zhanshang.widget.MyProgressBar
import com.yang.base.utils.system.ScreenUtil

class JzvdStdTikTok : JzvdStd, SeekBar.OnSeekBarChangeListener {

    private lateinit var newJzLayoutLoading: View
    private lateinit var newJzLayoutPb: MyProgressBar
    private lateinit var animator: ObjectAnimator
    private lateinit var newJzLayoutSeekBar: SeekBar
    private var onDoubliClickInterface: DoubliClickInterface? = null
    private var onClickInterface: ClickInterface? = null   //单击

    private var firstTime: Long = 0

    /**
     * The layout must contain newJzLayoutLoading, newJzLayoutPb and newJzLayoutSeekBar, or the
     * findViewById casts in init fail.
     */
    override fun getLayoutId(): Int = R.layout.new_jz_layout_std

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)

        newJzLayoutLoading = findViewById(R.id.newJzLayoutLoading)
        newJzLayoutPb = findViewById(R.id.newJzLayoutPb)
        newJzLayoutSeekBar = findViewById(R.id.newJzLayoutSeekBar)
        // SRC_ATOP paints the thumb white but keeps its shape's alpha.
        newJzLayoutSeekBar.thumb.setColorFilter(
            Color.parseColor("#FFFFFF"),
            PorterDuff.Mode.SRC_ATOP
        )
        newJzLayoutSeekBar.setOnSeekBarChangeListener(this)

        // The scale peak is half the screen width in pixels, using integer division: a width of
        // 1081 gives 540, so scaleX runs 1 → 540 → 1.
        val parseFloat =
            (ScreenUtil.getScreenWidth() / 2).toString().toFloat()
        animator = ObjectAnimator.ofFloat(
            newJzLayoutLoading,
            "scaleX",
            1.0f,
            parseFloat,
            1.0f
        )
        // The animation repeats forever in 700 ms cycles, so it runs until animator.end() is
        // called in a later state callback.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = 700

        //隐藏所有控件
        bottomContainer.visibility = View.GONE
        // The other stock widgets are hidden one by one so that only the custom views stay on
        // screen.
        currentTimeTextView.visibility = View.GONE
        startButton.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        topContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        bottomProgressBar.visibility = View.GONE

        // CENTER_CROP fills the view with the poster and crops whatever overflows.
        posterImageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun setUp(url: String?, title: String?, screen: Int, mediaInterfaceClass: Class<*>?) {
        super.setUp(url, title, screen, mediaInterfaceClass)
    }


    /**
     * The base call can show the containers again, so they are hidden after it returns.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
    }

    /**
     * The startBtn, loadingPro and bottomPro arguments are ignored, and those three widgets are
     * always set to GONE.
     */
    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        topContainer.visibility = topCon
        bottomContainer.visibility = bottomCon
        startButton.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
        posterImageView.visibility = posterImg
        bottomProgressBar.visibility = View.GONE
        mRetryLayout.visibility = retryLayout
    }

    /**
     * Receives a callback after a single tap has toggled playback.
     */
    open interface ClickInterface {
        fun click()
    }

    override fun onCompletion() {

    }

    override fun dissmissControlView() {
        // The controls are hidden only while a video is loaded and active; in normal, error and
        // auto-complete states they are left as they are.
        if (state != Jzvd.STATE_NORMAL
            && state != Jzvd.STATE_ERROR
            && state != Jzvd.STATE_AUTO_COMPLETE
        ) {
            // Posting the change runs it on the view's message queue after any pending UI work.
            post(Runnable {

                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss()
                }
                if (screen != 2) {
                    bottomProgressBar.visibility = View.GONE
                }
            })
        }
    }


    /**
     * 单击事件处理
     *
     */
    override fun onClickUiToggle() {
        // performClick on the hidden start button toggles play/pause; the containers the base
        // toggle may have shown are then hidden again.
        super.onClickUiToggle()
        Log.i("JZVD", "click blank")
        startButton.performClick()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE

        if (onClickInterface != null) {
            onClickInterface!!.click()
        }
    }


    /**
     * 只需要看下面的回调就可以统一管理各种状态的UI改变
     *
     */

    override fun onStateNormal() {


        super.onStateNormal()
        // The isInitialized check stops this from throwing if the callback arrives before init has
        // assigned the animator.
        if (::animator.isInitialized) animator.end()
    }

    /**
     * 准备播放
     *
     */
    override fun onStatePreparing() {
        super.onStatePreparing()
        Log.e("onStatePreparing", " 准备")
        // Only the loading view is visible while preparing, and its animation starts here.
        newJzLayoutPb.visibility = View.GONE
        newJzLayoutSeekBar.visibility = View.GONE
        newJzLayoutLoading.visibility = View.VISIBLE
        animator.start()
    }

    /**
     * 播放中
     *
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        Log.e("onStatePlaying", " " + duration)
        // Playing shows only the thin progress bar and stops the loading animation.
        newJzLayoutSeekBar.visibility = View.GONE
        newJzLayoutLoading.visibility = View.GONE
        newJzLayoutPb.visibility = View.VISIBLE
        animator.end()
    }

    /**
     * 已暂停
     *
     */
    override fun onStatePause() {
        super.onStatePause()

        // The progress bar is not hidden here, so while paused the seek bar shows alongside it.
        newJzLayoutSeekBar.visibility = View.VISIBLE
        Log.e("onStatePause:", "暂停")
    }

    /**
     * 错误
     *
     */
    override fun onStateError() {
        super.onStateError()
        if (::animator.isInitialized) animator.end()

        Log.e("onStateError:", "错误")
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()

    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
        // The progress value is a 0–100 percentage and is copied to both bars so they agree when
        // they switch.
        newJzLayoutPb.progress = progress
        newJzLayoutSeekBar.progress = progress
    }


    override fun updateStartImage() {
        // The start button stays visible while playing; the paused branch keeps whatever image the
        // button already has.
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok)
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_PAUSE) {
            startButton.visibility = View.VISIBLE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok)
            replayTextView.visibility = View.VISIBLE
        } else {
            startButton.setImageResource(R.mipmap.tiktok_play_tiktok)
            replayTextView.visibility = View.GONE
        }
    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * 拖动进度条 松开手指 切换进度
     *
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Clearing the disallow flag on every ancestor lets parents such as a pager intercept
        // touches again after the drag.
        startProgressTimer()
        var vpdown = parent
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(false)
            vpdown = vpdown.parent
        }
        // Seeking is done only while a video is playing or paused; in other states the released
        // position is dropped.
        if (state != Jzvd.STATE_PLAYING &&
            state != Jzvd.STATE_PAUSE
        ) return

        // Long arithmetic: progress 30 with a duration of 60000 ms gives 30 * 60000 / 100 = 18000
        // ms.
        val time = seekBar.progress * duration / 100
        seekToManulPosition = seekBar.progress
        mediaInterface.seekTo(time)
        mediaInterface.start()
        // Calling onStatePlaying swaps the seek bar back to the progress bar right away.
        onStatePlaying()
    }

    override fun addTextureView() {
        Log.d("JZVD", "addTextureView [" + this.hashCode() + "] ")
        // Any earlier texture view is removed first, so the container holds only one.
        if (textureView != null) {
            textureViewContainer.removeView(textureView)
        }
        textureView = MyJZTextureView(context.applicationContext)
        // The media interface is the surface listener, so it gets the surface once the texture is
        // ready.
        textureView.setSurfaceTextureListener(mediaInterface)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        textureViewContainer.addView(textureView, layoutParams)

    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val id = v.id
        // Touches on the bottom seek bar only pause the dismiss timer on down and restart it on
        // up.
        if (id != R.id.bottom_seek_progress) {
            when (id) {
                R.id.surface_container -> when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        startDismissControlViewTimer()
                        if (mChangePosition) {
                            val duration = duration
                            // A zero duration is replaced by 1 to avoid dividing by zero; 15000 ms
                            // of 60000 gives 25.
                            val progress =
                                (mSeekTimePosition * 100 / (if (duration == 0L) 1L else duration)).toInt()
                            bottomProgressBar.progress = progress
                        }

                        val finalSurface_container = v
                        // 判断是否为双击
                        val runnable = Runnable {

                            // A tap is not treated as a click if it ended a position or volume
                            // drag.
                            if (!mChangePosition && !mChangeVolume) {
                                onClickUiToggle()
                            }

                        }
                        //单击延时执行，以便判断是否为双击
                        v.postDelayed(runnable, doubleTime + 20)
                        // Only the two most recent pending tap runnables are kept for cancelling.
                        delayTask.add(runnable)
                        while (delayTask.size > 2) {
                            delayTask.pollFirst()
                        }
                        val time = System.currentTimeMillis()
                        // A second tap inside doubleTime removes both pending runnables, including
                        // this one, so neither tap toggles playback; with doubleTime 300, taps at
                        // 1000 and 1200 count as a double.
                        if (time - lastClickTime < doubleTime) {
                            //取消单击任务 即 取消播放或暂停
                            for (mRunnable in delayTask) {
                                finalSurface_container.removeCallbacks(mRunnable)
                            }
                            if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE) {
                                Log.d("JZVD", "doublClick [" + this.hashCode() + "] ")
                                onDoubliClickInterface?.doubliClick()
                            }
                        }
                        // lastClickTime is updated on every release, so a quick third tap pairs
                        // with the second.
                        lastClickTime = time
                    }
                }
            }
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    cancelDismissControlViewTimer()
                }
                MotionEvent.ACTION_UP -> {
                    startDismissControlViewTimer()
                }
            }
        }
        // Returning false leaves the event unconsumed, so the base handlers still see it.
        return false
    }

    interface DoubliClickInterface { //双击
        fun doubliClick()
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnDoubleClickInterface(doubliClickInterface: DoubliClickInterface) {
        onDoubliClickInterface = doubliClickInterface
    }

    /**
     * 单击的设置
     *
     * @param clickInterface
     */
    fun setOnClickInterface(clickInterface: ClickInterface) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onClickInterface = clickInterface
    }


}
