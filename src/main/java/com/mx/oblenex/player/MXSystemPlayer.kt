/*
 * Adapts Android's MediaPlayer to the IMXPlayer contract. prepare builds and configures a
 * MediaPlayer inside postInThread, registers this object as all seven listeners, and starts
 * asynchronous preparation. The control calls start, pause and seek are also posted through
 * postInThread, while queries read the player directly. MediaPlayer callbacks are forwarded as
 * notify* events only while getActive() is true. Positions and durations are converted from
 * milliseconds to whole seconds.
 */
package com.mx.oblenex.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.view.Surface
import com.mx.oblenex.beans.MXPlaySource

class MXSystemPlayer : IMXPlayer(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Assigned inside the posted block, so it can still be null after prepare returns; every
     * member null-checks it and falls back to a default.
     */
    var mediaPlayer: MediaPlayer? = null

    override fun prepare(context: Context, source: MXPlaySource, surface: SurfaceTexture) {
        postInThread {
            val player = MediaPlayer()
            mediaPlayer = player
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val builder = AudioAttributes.Builder()
                builder.setUsage(AudioAttributes.USAGE_MEDIA)
                builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                player.setAudioAttributes(builder.build())
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            player.isLooping = false
            player.setOnPreparedListener(this)
            player.setOnCompletionListener(this)
            player.setOnBufferingUpdateListener(this)
            player.setScreenOnWhilePlaying(true)
            player.setOnSeekCompleteListener(this)
            player.setOnErrorListener(this)
            player.setOnInfoListener(this)
            player.setOnVideoSizeChangedListener(this)
            player.setSurface(Surface(surface))
            player.setDataSource(context, source.getPlayUri(), source.getHeaderMap())
            // Returns immediately; readiness arrives later through onPrepared, which forwards
            // notifyPrepared.
            player.prepareAsync()
        }
    }

    override fun start() {
        if (!getActive()) return
        postInThread {
            mediaPlayer?.start()
        }
        // Runs right away, not after the posted start has executed.
        notifyStartPlay()
        postBuffering()
    }

    override fun pause() {
        if (!getActive()) return
        postInThread {
            mediaPlayer?.pause()
        }
    }

    override fun isPlaying(): Boolean {
        if (!getActive()) return false
        val player = mediaPlayer ?: return false
        return player.isPlaying
    }

    override fun seekTo(time: Int) {
        if (getSource() == null) return
        if (!getActive() || getSource()!!.isSource()) return
        // A target at or past the end reports completion instead of seeking, e.g. duration 120 and
        // time 120. A duration of 0 never triggers this.
        getDuration().apply {
            if (this != 0 && time >= this) {
                notifyPlayerCompletion()
                return
            }
        }
        postInThread {
            // time is in seconds, so 30 becomes 30000 ms; API 26+ uses SEEK_CLOSEST to land on the
            // exact frame rather than a nearby sync frame.
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer?.seekTo(time * 1000L, MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(time * 1000)
            }
        }
    }

    override fun release() {
        super.release()
        // The field is cleared before releasing, so later calls see null and return early;
        // exceptions from the old player are swallowed.
        val player = mediaPlayer
        mediaPlayer = null
        try {
            player?.setSurface(null)
            player?.release()
        } catch (e: Exception) {
        }
    }

    override fun getPosition(): Int {
        if (!getActive()) return 0
        val player = mediaPlayer ?: return 0
        // Integer division truncates, e.g. 5999 ms gives 5.
        return (player.currentPosition / 1000)
    }

    override fun getDuration(): Int {
        if (!getActive()) return 0
        val player = mediaPlayer ?: return 0
        val duration = player.duration
        // MediaPlayer may report a negative duration when it is unknown; that is clamped to 0,
        // which seekTo treats as "no end check".
        val targetDuration = if (duration < 0) {
            0
        } else {
            duration
        }
        return (targetDuration / 1000)
    }

    override fun setVolumePercent(leftVolume: Float, rightVolume: Float) {
        if (!getActive()) return
        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    override fun setSpeed(speed: Float) {
        if (!getActive()) return
        val player = mediaPlayer ?: return
        // Below API 23, the speed request is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val playbackParams = player.playbackParams ?: PlaybackParams()
            playbackParams.speed = speed
            player.playbackParams = playbackParams
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        if (!getActive()) return
        notifyPrepared()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        if (!getActive()) return
        notifyPlayerCompletion()
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
        if (!getActive()) return
        notifyBufferingUpdate(percent)
    }

    override fun onSeekComplete(mp: MediaPlayer?) {
        if (!getActive()) return
        notifySeekComplete()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards.
        if (!getActive()) return true
        notifyError("what = $what    extra = $extra")
        return true
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (!getActive()) return true
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                notifyBuffering(true)
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                notifyBuffering(false)
            }
            // Together with start(), this means notifyStartPlay can fire twice for one playback.
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                notifyStartPlay()
            }
            else -> {
                onPlayerInfo("what = $what    extra = $extra")
            }
        }
        return true
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        if (!getActive()) return
        notifyVideoSize(width, height)
    }

    override fun enablePreload(): Boolean {
        return true
    }
}
