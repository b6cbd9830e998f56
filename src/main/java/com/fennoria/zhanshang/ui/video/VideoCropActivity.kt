/*
 * Previews a video in a loop and lets the user pick a start second with a seek bar, for a clip of
 * at most MAX_SEC seconds. The seek bar listener writes startSec, and crop reads it to copy that
 * range into a new mp4 on a background thread with MediaExtractor and MediaMuxer, without
 * re-encoding. On success the sending screen opens with the new file's path and this activity
 * finishes; on failure an error toast is shown.
 */
package com.fennoria.zhanshang.ui.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.widget.SeekBar
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.video.mvp.VideoCropPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoCropView
import com.fennoria.zhanshang.util.UIUtil
import com.fennoria.zhanshang.util.gotoSendNewsActivity
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.toast.ToastUtil
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.nio.ByteBuffer

/**
 * 视频裁剪：选择起点，截取最长30秒后去发布
 */
@BindLayoutRes(R.layout.video_act_video_crop)
class VideoCropActivity : BaseActivity<VideoCropPresenter>(), VideoCropView {
    private var path = ""
    private var startSec = 0

    override fun initPresenter(): VideoCropPresenter = VideoCropPresenter(this)

    override fun initView() {
        setTitleBar("裁剪视频")
        path = intent.getStringExtra("VIDEO_PATH") ?: ""
        // Milliseconds become whole seconds, truncated: a 95 400 ms video gives 95.
        val totalSec = (UIUtil.getVideoDuration(path) / 1000L).toInt()
        val range = findViewById<TextView>(R.id.videoCropRange)
        val seekBar = findViewById<SeekBar>(R.id.videoCropStart)
        // The bar spans the start positions that still leave a full window. A 95 s video gives a
        // maximum of 65, and a video of 30 s or less gives 0, pinning the start at 0.
        seekBar.max = maxOf(0, totalSec - MAX_SEC)
        range.text = String.format("%d秒 - %d秒", 0, minOf(totalSec, MAX_SEC))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar, progress: Int, fromUser: Boolean) {
                startSec = progress
                // The end is clamped to the video length, so start 65 of a 95 s video shows 65 to
                // 95.
                range.text = String.format("%d秒 - %d秒", progress, minOf(totalSec, progress + MAX_SEC))
                findViewById<VideoView>(R.id.videoCropPlayer).seekTo(progress * 1000L)
            }

            override fun onStartTrackingTouch(s: SeekBar) {}
            override fun onStopTrackingTouch(s: SeekBar) {}
        })
        findViewById<VideoView>(R.id.videoCropPlayer).apply {
            setUrl(path)
            setLooping(true)
            start()
        }
        findViewById<TextView>(R.id.videoCropNext).setOnClickListener { crop() }
    }

    override fun requestData() {}

    override fun showErrorMsg(msg: String?) {
        ToastUtil.error(msg)
    }

    private fun crop() {
        showLoadingDialog("请稍等...")
        // The file is named by the current time in milliseconds and placed in the external cache
        // directory when there is one, otherwise in the internal cache.
        val out = File(externalCacheDir ?: cacheDir, "crop_" + System.currentTimeMillis() + ".mp4").path
        Thread {
            val ok = try {
                // Seconds become microseconds, the unit of extractor timestamps: start 65 gives 65
                // 000 000 to 95 000 000. An end past the video just reads to the last sample.
                trim(path, out, startSec * 1_000_000L, (startSec + MAX_SEC) * 1_000_000L)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            runOnUiThread {
                dismissLoadingDialog()
                if (ok) {
                    gotoSendNewsActivity(mContext, arrayListOf(out), false)
                    finish()
                } else {
                    ToastUtil.error("视频裁剪失败")
                }
            }
        }.start()
    }

    /** Copies the samples between startUs and endUs of every track into a new mp4. */
    private fun trim(src: String, dst: String, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor()
        val muxer = try {
            extractor.setDataSource(src)
            MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Throwable) {
            extractor.release()
            throw e
        }
        try {
            val tracks = IntArray(extractor.trackCount)
            // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any track reports, so a
            // sample up to that size fits in the buffer.
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
                // Muxer track indexes are stored per extractor index, since the two need not
                // match.
                tracks[i] = muxer.addTrack(format)
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            for (i in 0 until extractor.trackCount) {
                // Tracks are read one at a time, each selected alone, so the extractor yields only
                // that track's samples.
                extractor.selectTrack(i)
                // Seeking to the previous sync sample starts on a keyframe at or before startUs.
                // Samples earlier than startUs get time 0 through the maxOf below.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0)
                    // A negative size marks the end of this track's data, and a sample later than
                    // endUs ends the track.
                    if (info.size < 0 || extractor.sampleTime > endUs) break
                    info.offset = 0
                    info.presentationTimeUs = maxOf(0L, extractor.sampleTime - startUs)
                    info.flags = extractor.sampleFlags
                    muxer.writeSampleData(tracks[i], buffer, info)
                    extractor.advance()
                }
                extractor.unselectTrack(i)
            }
            muxer.stop()
        } finally {
            // Muxer and extractor are released whether or not copying finished.
            muxer.release()
            extractor.release()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoCropPlayer).pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.videoCropPlayer).release()
    }

    companion object {
        /** 发布的视频最长30秒 */
        const val MAX_SEC = 30
    }
}
