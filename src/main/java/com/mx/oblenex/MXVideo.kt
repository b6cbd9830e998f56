/*
 * An abstract video view that keeps one IMXPlayer and one TextureView, which it adds to the
 * subclass's surfaceContainer. When the texture's surface becomes available, the player is
 * prepared on it, and onPlayerPrepared seeks and starts playback. The open onPlayer methods are
 * hooks that subclasses override to show the player's states. Full screen moves the view itself
 * into the activity's content frame and back, with the static fullScreenVideo marking the moved
 * view, and every instance registers a weak reference so releaseAll can free all players.
 */
package com.mx.oblenex

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.mx.oblenex.beans.MXPlaySource
import com.mx.oblenex.player.IMXPlayer
import com.mx.oblenex.player.MXSystemPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A video view: plays its source through an MXSystemPlayer on a TextureView placed in the
 * subclass's surface container. The subclass shows the player states.
 */
abstract class MXVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    companion object {
        /**
         * Weak references let registered views still be garbage collected; cleared entries are
         * pruned only in releaseAll.
         */
        private val videos = ArrayList<WeakReference<MXVideo>>()
        /**
         * The view currently moved into the content frame, or null.
         */
        private var fullScreenVideo: MXVideo? = null

        fun isFullScreen(): Boolean = fullScreenVideo != null

        fun gotoNormalScreen() {
            fullScreenVideo?.exitFullScreen()
        }

        /** Stops and frees the players of every video view. */
        fun releaseAll() {
            // Iterates over a copy, then drops the references whose views have been collected.
            for (ref in ArrayList(videos)) {
                ref.get()?.release()
            }
            videos.removeAll { it.get() == null }
        }
    }

    class MXConfig {
        /**
         * startPlay reads showTipIfNotWifi, while showFullScreenButton is left for subclasses to
         * read.
         */
        val showTipIfNotWifi = AtomicBoolean(true)
        val showFullScreenButton = AtomicBoolean(true)
    }

    val config = MXConfig()
    protected var source: MXPlaySource? = null
    protected var startSeconds = 0
    protected var player: IMXPlayer? = null
    private var textureView: TextureView? = null
    private var ticketListener: ((Int, Int) -> Unit)? = null
    /**
     * Width divided by height; only positive values change the measurement.
     */
    private var dimensionRatio = 0.0
    /**
     * Where the view sat before going full screen, so exitFullScreen can put it back at the same
     * index with the same params.
     */
    private var normalParent: ViewGroup? = null
    private var normalIndex = 0
    private var normalParams: ViewGroup.LayoutParams? = null

    protected abstract val surfaceContainer: ViewGroup

    init {
        videos.add(WeakReference(this))
    }

    /** seekTo: the second to start from. */
    fun setSource(source: MXPlaySource, seekTo: Int) {
        this.source = source
        startSeconds = seekTo
        onSourceSet(source)
    }

    fun startPlay() {
        val playSource = source
        if (playSource == null) {
            Toast.makeText(context, R.string.mx_play_source_not_set, Toast.LENGTH_SHORT).show()
            return
        }
        // When the Wi-Fi check applies, the player opens only after the user confirms, and
        // cancelling leaves the current player untouched.
        if (config.showTipIfNotWifi.get() && !isWifi()) {
            AlertDialog.Builder(context)
                .setMessage(R.string.mx_play_wifi_notify)
                .setPositiveButton(R.string.mx_play_wifi_dialog_continue) { _, _ -> openPlayer(playSource) }
                .setNegativeButton(R.string.mx_play_wifi_dialog_cancel, null)
                .show()
            return
        }
        openPlayer(playSource)
    }

    private fun openPlayer(playSource: MXPlaySource) {
        // Frees any earlier player and texture first, so each call leaves exactly one player and
        // one TextureView.
        release()
        player = MXSystemPlayer().also { it.attach(this, playSource) }
        val texture = TextureView(context)
        // Preparing waits for onSurfaceTextureAvailable, and player is assigned before the texture
        // is added so that callback finds it and its source.
        texture.surfaceTextureListener = this
        surfaceContainer.addView(texture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textureView = texture
        // Puts the subclass into its buffering state straight away.
        onPlayerBuffering(true)
    }

    private fun isWifi(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as not Wi-Fi, so the tip is shown.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun onStop() {
        val p = player ?: return
        // Only pauses; the player and its surface stay, so playback can resume from the same
        // point.
        if (p.isPlaying()) {
            p.pause()
            onPlayerPaused()
        }
    }

    fun release() {
        player?.release()
        player = null
        textureView?.let { surfaceContainer.removeView(it) }
        textureView = null
        // A full-screen view is moved back to its original parent when it is released.
        if (fullScreenVideo === this) exitFullScreen()
    }

    /** The listener gets the position and the duration, in seconds, once a second while playing. */
    fun setOnPlayTicketListener(listener: (position: Int, duration: Int) -> Unit) {
        ticketListener = listener
    }

    /** width / height; 0 keeps the size the layout gives. */
    fun setDimensionRatio(ratio: Double) {
        dimensionRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: a ratio of 16/9 and a width of 1080 give a height of 607 after truncation. The
        // ratio is skipped in full screen so the view fills the content frame.
        if (dimensionRatio > 0 && fullScreenVideo !== this) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((width / dimensionRatio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun gotoFullScreen() {
        // Needs an Activity context to reach the content frame; without one, or without a
        // ViewGroup parent, nothing happens.
        val activity = context as? Activity ?: return
        val parent = parent as? ViewGroup ?: return
        normalParent = parent
        normalIndex = parent.indexOfChild(this)
        normalParams = layoutParams
        parent.removeView(this)
        fullScreenVideo = this
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onScreenChanged(true)
    }

    fun exitFullScreen() {
        // Does nothing unless gotoFullScreen saved a parent, and that parent is cleared below, so
        // a second call does nothing.
        val parent = normalParent ?: return
        (this.parent as? ViewGroup)?.removeView(this)
        fullScreenVideo = null
        parent.addView(this, normalIndex, normalParams)
        normalParent = null
        onScreenChanged(false)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val p = player ?: return
        // Prepares on the new surface with the source the player was attached with.
        val playSource = p.getSource() ?: return
        p.prepare(context, playSource, surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    open fun onPlayerPrepared() {
        val p = player ?: return
        // startSeconds is in seconds, as given to setSource, and 0 starts from the beginning.
        if (startSeconds > 0) p.seekTo(startSeconds)
        p.start()
    }

    open fun onPlayerTicket(position: Int, duration: Int) {
        ticketListener?.invoke(position, duration)
    }

    protected open fun onSourceSet(source: MXPlaySource) {}
    protected open fun onScreenChanged(fullScreen: Boolean) {}
    protected open fun onPlayerPaused() {}
    open fun onPlayerStartPlay() {}
    open fun onPlayerCompletion() {}
    open fun onPlayerBufferProgress(percent: Int) {}
    open fun onPlayerBuffering(start: Boolean) {}
    open fun onPlayerError(message: String) {}
    open fun onPlayerVideoSize(width: Int, height: Int) {}
}
