/*
 * A concrete video view that inflates its controls into itself and wires their clicks to MXVideo's
 * playback calls. It overrides the player hooks to switch one centre layer at a time through
 * showLayer, to swap the play, pause and screen icons, and to keep the seek bar and time labels in
 * step with position updates. Seek bar values are seconds, because onPlayerTicket sets the bar's
 * maximum to the duration.
 */
package com.mx.oblenex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.mx.oblenex.beans.MXPlaySource

/**
 * The standard video view: title bar, play/pause, loading, replay and retry layers, and a bottom
 * bar with times, a seek bar and the full-screen button (layout mx_layout_video_std).
 */
class MXVideoStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MXVideo(context, attrs) {

    override val surfaceContainer: ViewGroup
    private val titleTxv: TextView
    private val loading: View
    private val playPauseBtn: ImageView
    private val replayLay: View
    private val retryLay: View
    private val currentTimeTxv: TextView
    private val totalTimeTxv: TextView
    private val seekProgress: SeekBar
    private val fullscreenBtn: ImageView

    init {
        // Inflated with attachToRoot, so the views below are children of this view and are found
        // with findViewById before any listener uses them.
        LayoutInflater.from(context).inflate(R.layout.mx_layout_video_std, this, true)
        surfaceContainer = findViewById(R.id.mxSurfaceContainer)
        titleTxv = findViewById(R.id.mxTitleTxv)
        loading = findViewById(R.id.mxLoading)
        playPauseBtn = findViewById(R.id.mxPlayPauseBtn)
        replayLay = findViewById(R.id.mxReplayLay)
        retryLay = findViewById(R.id.mxRetryLay)
        currentTimeTxv = findViewById(R.id.mxCurrentTimeTxv)
        totalTimeTxv = findViewById(R.id.mxTotalTimeTxv)
        seekProgress = findViewById(R.id.mxSeekProgress)
        fullscreenBtn = findViewById(R.id.mxFullscreenBtn)

        playPauseBtn.setOnClickListener {
            val p = player
            when {
                // When there is no player yet, as before the first play or after a release, a
                // click opens one; otherwise the button switches between pause and start.
                p == null -> startPlay()
                p.isPlaying() -> {
                    p.pause()
                    onPlayerPaused()
                }
                else -> p.start()
            }
        }
        replayLay.setOnClickListener {
            // Reset so onPlayerPrepared starts from the beginning rather than from the second
            // given to setSource.
            startSeconds = 0
            startPlay()
        }
        // startPlay creates a fresh player, since onPlayerError has already released the failed
        // one.
        retryLay.setOnClickListener { startPlay() }
        fullscreenBtn.setOnClickListener {
            if (isFullScreen()) gotoNormalScreen() else gotoFullScreen()
        }
        seekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks once, when the thumb is released, to the seek bar's value, which is in
                // seconds.
                player?.seekTo(seekBar.progress)
            }
        })
        // Starts with no centre layer, so only the play button shows.
        showLayer(null)
    }

    /** Shows one of the centre layers (loading, replay, retry) or, with null, the play button. */
    private fun showLayer(layer: View?) {
        loading.visibility = if (layer === loading) View.VISIBLE else View.GONE
        replayLay.visibility = if (layer === replayLay) View.VISIBLE else View.GONE
        retryLay.visibility = if (layer === retryLay) View.VISIBLE else View.GONE
        playPauseBtn.visibility = if (layer == null) View.VISIBLE else View.GONE
        // The full-screen button's visibility is read again from config on every layer change.
        fullscreenBtn.visibility = if (config.showFullScreenButton.get()) View.VISIBLE else View.GONE
    }

    /**
     * Minutes are not wrapped into hours: 125 gives 02:05 and 3725 gives 62:05.
     */
    private fun timeText(seconds: Int) = String.format("%02d:%02d", seconds / 60, seconds % 60)

    override fun onSourceSet(source: MXPlaySource) {
        titleTxv.text = source.title
    }

    override fun onScreenChanged(fullScreen: Boolean) {
        fullscreenBtn.setImageResource(if (fullScreen) R.drawable.mx_icon_small_screen else R.drawable.mx_icon_full_screen)
    }

    override fun onPlayerPaused() {
        playPauseBtn.setImageResource(R.drawable.mx_icon_player_play)
        showLayer(null)
    }

    override fun onPlayerStartPlay() {
        playPauseBtn.setImageResource(R.drawable.mx_icon_player_pause)
        showLayer(null)
    }

    override fun onPlayerBuffering(start: Boolean) {
        showLayer(if (start) loading else null)
    }

    override fun onPlayerTicket(position: Int, duration: Int) {
        seekProgress.max = duration
        seekProgress.progress = position
        currentTimeTxv.text = timeText(position)
        totalTimeTxv.text = timeText(duration)
        super.onPlayerTicket(position, duration)
    }

    override fun onPlayerBufferProgress(percent: Int) {
        // Multiplies before dividing so integer maths keeps precision: a max of 300 and 40 percent
        // give 120.
        seekProgress.secondaryProgress = seekProgress.max * percent / 100
    }

    override fun onPlayerCompletion() {
        playPauseBtn.setImageResource(R.drawable.mx_icon_player_play)
        showLayer(replayLay)
    }

    override fun onPlayerError(message: String) {
        // Frees the player first, so a retry goes through startPlay with a new one.
        release()
        showLayer(retryLay)
    }
}
