/*
 * Supplies the images for HTML shown in a TextView. Each image tag gets a LevelListDrawable right
 * away, with a placeholder at level 0 sized to the screen width, while a background task downloads
 * the source URL. When the bitmap arrives on the main thread, it is added as level 1 and the
 * bounds are rescaled to screen width at the bitmap's aspect ratio. The TextView text is then
 * reassigned so the layout picks up the new size. Started tasks are kept in a list so
 * cancleLoadImageTask can stop the unfinished ones.
 */
package com.fennoria.zhanshang.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.AsyncTask
import android.text.Html
import android.view.WindowManager
import android.widget.TextView

import com.fennoria.zhanshang.R

import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

class HtmlImageGetter : Html.ImageGetter {
    private var mContext: Context
    private val mTextView: TextView
    /**
     * Holds only the most recently started task; mLoadImageTasks keeps every task that has not
     * been removed by cancleLoadImageTask.
     */
    private var mLoadImageTask: LoadImageTask? = null
    private var mLoadImageTasks: MutableList<LoadImageTask> = ArrayList()

    constructor(mC: Context, mTv: TextView) {
        mContext = mC
        mTextView = mTv
    }

    /**
     * Called once per image source while the HTML is parsed, and returns at once with the
     * placeholder; the downloaded image is swapped into this same drawable object later.
     */
    override fun getDrawable(source: String): Drawable? {
        val drawable = LevelListDrawable()
        val empty = mContext.resources.getDrawable(R.mipmap.album_default)
        drawable.addLevel(0, 0, empty)
        // The full screen width and the placeholder height reserve space in the text layout before
        // any download has finished.
        drawable.setBounds(
            0,
            0,
            getScreenWidth(mContext),
            empty.intrinsicHeight
        )
        // The URL and drawable are passed as params[0] and params[1], and doInBackground casts
        // them in that order.
        mLoadImageTask = LoadImageTask().also {
            it.execute(source, drawable)
        }
        mLoadImageTasks.add(mLoadImageTask!!)
        return drawable
    }

    /**
     * Only tasks that are not FINISHED are cancelled, with interruption, and removed; finished
     * tasks stay in the list.
     */
    fun cancleLoadImageTask() {
        // walk backwards so removing an entry does not shift the ones still to visit
        for (i in mLoadImageTasks.indices.reversed()) {
            println(javaClass.name + "cancleLoadImageTask===" + (mLoadImageTasks.get(i) == null) + mLoadImageTasks.size)
            if (mLoadImageTasks.get(i) != null && mLoadImageTasks.get(i).status != AsyncTask.Status.FINISHED) {
                mLoadImageTasks[i].cancel(true)
                mLoadImageTasks.remove(mLoadImageTasks[i])
            }
        }

    }

    fun getScreenWidth(mC: Context): Int {
        val wm = mC.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.width
    }

    @SuppressLint("StaticFieldLeak")
    inner class LoadImageTask() : AsyncTask<Any, Void, Bitmap?>() {
        private var mDrawable: LevelListDrawable? = null
        /**
         * Runs off the main thread and returns null on a caught IO or URL error, on a cancel
         * noticed after the stream opens, or when decodeStream cannot decode the data.
         */
        override fun doInBackground(vararg params: Any?): Bitmap? {
            val source = params[0] as String
            mDrawable = params[1] as LevelListDrawable
            return try {
                URL(source).openStream().use { `is` ->
                    println(javaClass.name + "doInBackground======" + isCancelled)
                    if (isCancelled) {
                        null
                    } else BitmapFactory.decodeStream(`is`)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            println(javaClass.name + "onCancelled======")
        }

        /**
         * Runs on the main thread; a null bitmap leaves the placeholder showing at level 0.
         */
        override fun onPostExecute(bitmap: Bitmap?) {
            println(javaClass.name + "onPostExecute======")
            if (bitmap != null) {
                val drawable: Drawable = BitmapDrawable(bitmap)
                mDrawable!!.addLevel(1, 1, drawable)
                mDrawable = getDrawableAdapter(
                    mContext,
                    mDrawable!!, bitmap.width, bitmap.height
                )
                // Level 1 selects the downloaded bitmap that was added above.
                mDrawable!!.level = 1
                mTextView.invalidate()
                // Reassigning the same text makes the TextView lay out its spans again, so the new
                // drawable bounds take effect.
                mTextView.text = mTextView.text
            }
        }

        fun getDrawableAdapter(
            context: Context,
            drawable: LevelListDrawable, oldWidth: Int, oldHeight: Int
        ): LevelListDrawable {
            val screenWidth = getScreenWidth(context)
            // Height is scaled by screen width over bitmap width; for a 400x300 bitmap on a
            // 1080-pixel-wide screen: 300*1080/400 = 810.
            drawable.setBounds(0, 0, screenWidth, (oldHeight * screenWidth / oldWidth).toLong().toInt())
            return drawable
        }

    }
}
