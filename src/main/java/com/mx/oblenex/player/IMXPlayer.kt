/*
 * Abstract player engine that an MXVideo drives: subclasses do the media work, usually inside
 * postInThread, and report back through the notify* methods. attach binds the view and source and
 * makes the player active; release detaches it, drops every pending main-thread post and stops the
 * worker thread. Each report is posted to the main thread and reads the view only when it runs, so
 * reports that arrive after release are dropped. The once-a-second ticket reads getPosition and
 * getDuration on the main thread, so subclasses must allow those calls there.
 */
package com.mx.oblenex.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.mx.oblenex.MXVideo
import com.mx.oblenex.beans.MXPlaySource

/**
 * A player engine behind an MXVideo. Media calls run on the player's own thread (postInThread);
 * the notify* calls hand events back to the view on the main thread, and only while the player is
 * active (attached to a view and not released). Times are whole seconds.
 */
abstract class IMXPlayer {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var thread: HandlerThread? = null
    private var threadHandler: Handler? = null
    private var video: MXVideo? = null
    private var source: MXPlaySource? = null

    /**
     * Reposts itself every 1000 ms and ends by itself once video is null, so no other stop call is
     * needed after release.
     */
    private val ticket = object : Runnable {
        override fun run() {
            val v = video ?: return
            v.onPlayerTicket(getPosition(), getDuration())
            mainHandler.postDelayed(this, 1000)
        }
    }

    abstract fun prepare(context: Context, source: MXPlaySource, surface: SurfaceTexture)
    abstract fun start()
    abstract fun pause()
    abstract fun isPlaying(): Boolean
    abstract fun seekTo(time: Int)
    abstract fun getPosition(): Int
    abstract fun getDuration(): Int
    abstract fun setVolumePercent(leftVolume: Float, rightVolume: Float)
    abstract fun setSpeed(speed: Float)
    abstract fun enablePreload(): Boolean

    /**
     * Setting video is what makes getActive true and lets queued notify* posts reach the view.
     */
    fun attach(video: MXVideo, source: MXPlaySource) {
        this.video = video
        this.source = source
    }

    fun getActive(): Boolean = video != null

    fun getSource(): MXPlaySource? = source

    /**
     * video is cleared before the posts are removed, so a post already running sees null and
     * stops; quitSafely lets messages queued on the worker thread finish first.
     */
    open fun release() {
        video = null
        mainHandler.removeCallbacksAndMessages(null)
        thread?.quitSafely()
        thread = null
        threadHandler = null
    }

    fun postInThread(run: () -> Unit) {
        // The worker thread is made lazily, so a postInThread after release starts a fresh one.
        val handler = threadHandler ?: HandlerThread("MXPlayer").let {
            it.start()
            thread = it
            Handler(it.looper).also { h -> threadHandler = h }
        }
        handler.post {
            try {
                run()
            } catch (e: Exception) {
                notifyError(e.toString())
            }
        }
    }

    private fun onMain(run: (MXVideo) -> Unit) {
        // video is read when the post runs, not when it is queued, so posts made before release do
        // nothing after it.
        mainHandler.post { video?.let(run) }
    }

    /** Starts the once-a-second position report that lasts while the player is active. */
    fun postBuffering() {
        // Removing first keeps repeated calls to one ticket per second instead of stacking them.
        mainHandler.removeCallbacks(ticket)
        mainHandler.post(ticket)
    }

    fun notifyPrepared() = onMain { it.onPlayerPrepared() }

    fun notifyStartPlay() = onMain { it.onPlayerStartPlay() }

    fun notifyPlayerCompletion() = onMain { it.onPlayerCompletion() }

    fun notifyBufferingUpdate(percent: Int) = onMain { it.onPlayerBufferProgress(percent) }

    /**
     * A finished seek is shown to the view as the end of buffering.
     */
    fun notifySeekComplete() = onMain { it.onPlayerBuffering(false) }

    fun notifyError(message: String) = onMain { it.onPlayerError(message) }

    fun notifyBuffering(start: Boolean) = onMain { it.onPlayerBuffering(start) }

    fun notifyVideoSize(width: Int, height: Int) = onMain { it.onPlayerVideoSize(width, height) }

    fun onPlayerInfo(message: String) {
        Log.d("MXPlayer", message)
    }
}
