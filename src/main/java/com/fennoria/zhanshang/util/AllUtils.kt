/*
 * Top-level Android helpers for reading the connected Wi-Fi name, applying asset fonts to a
 * TextView, rounded integer division, sizing an ImageView from a loaded bitmap, configuring a
 * looping video player, and reading the app's version code and name. The image sizing path loads
 * the bitmap asynchronously through Glide. It compares the image's height-to-width ratio against
 * the screen's, both computed by divide to two decimals, and replaces the view's RelativeLayout
 * params. Only then does it load the image into the view. The version helpers fall back to 0 or an
 * empty string when the package lookup fails.
 */
package com.fennoria.zhanshang.util

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.video.JzvdStdTikTok
import com.yang.base.glide.GlideUtil
import com.yang.base.utils.log.LogUtil
import com.yang.base.utils.request.NetWorkUtil
import com.yang.base.utils.system.ScreenUtil

import java.math.BigDecimal

fun getConnectWifiName(context: Context) :String{
    if (NetWorkUtil.isWiFiConnect(context)){
        val wifiManager = MyApp.getIns().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, so the
        // quotes are stripped to give the bare name.
        return wifiInfo.ssid.replace("\"","").replace("\"","")
    }
    return ""
}

/**
 * 设置字体
 */
fun setTextFont(context: Context, textView: TextView) {
    //设置字体
    val mFont = Typeface.createFromAsset(context.assets,
            "fonts/dincond_black.otf")
    textView.typeface = mFont
}


fun setTitleTextFont(context: Context, textView: TextView) {
    //设置字体
    val mFont = Typeface.createFromAsset(context.assets,
            "fonts/title.ttf")
    textView.typeface = mFont
}

/**
 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
 *
 * @param valueOne 被除数
 * @param valueTwo 除数
 * @param scale 表示表示需要精确到小数点以后几位。
 * @return 两个参数的商
 */
fun divide(valueOne: Int, valueTwo: Int, scale: Int): Double {
    // A scale of zero is accepted; only a negative scale is rejected.
    if (scale < 0) {
        throw IllegalArgumentException(
                "The scale must be a positive integer or zero")
    } else {
        // Passing the Double's string form gives an exact BigDecimal, so 3 becomes 3.0 rather than
        // a binary fraction.
        val one = BigDecimal(valueOne.toDouble().toString())
        val two = BigDecimal(valueTwo.toDouble().toString())
        // Rounds half up at the requested scale: divide(1920, 1080, 2) gives 1.78 from 1.7777. A
        // zero divisor makes BigDecimal throw ArithmeticException.
        return one.divide(two, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }
}
fun setImageWitchHeight(mContext: Context, firstImg: String, image: ImageView) {
    val screenHeight = ScreenUtil.getScreenHeight()
    val screenWidth = ScreenUtil.getScreenWidth()
    Glide.with(mContext).asBitmap().load(firstImg).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val width = resource.width
            val height = resource.height
            val ratio = divide(height, width, 2)
            val screenRatio = divide(screenHeight, screenWidth, 2)
            LogUtil.e("dao", "screenRatio==>$screenRatio ratio==>$ratio")
            // Taller than the screen: fill the screen width and let the height overflow. On a
            // 1080x1920 screen (ratio 1.78), a 1000x2000 image gives divide(1080, 1000, 2) = 1.08,
            // times 2000 = 2160.
            if (ratio > screenRatio) {
                val i = (divide(screenWidth, width, 2) * height).toInt()
                val params = RelativeLayout.LayoutParams(screenWidth, i)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                image.layoutParams = params
            } else if (ratio < screenRatio) {
                // Between 1.5 and the screen ratio, the image is fitted to the screen height
                // instead. A 1000x1600 image gets width 1.2 * 1000 = 1200.
                if (ratio > 1.5) {
                    val i = (divide(screenHeight, height, 2) * width).toInt()
                    val params = RelativeLayout.LayoutParams(i, screenHeight)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT)
                    image.layoutParams = params
                } else {
                    val zoom = (screenWidth * ratio).toInt()
                    val params = RelativeLayout.LayoutParams(screenWidth, zoom)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT)
                    image.layoutParams = params
                }
            }
            // Runs after the params are set, so the image is laid out at the computed size.
            GlideUtil.loadImgWithNoError(mContext, firstImg, image)
        }
    })
}

fun setPlay(jzvdStdTikTok: JzvdStdTikTok, path: String) {
    LogUtil.e("VideoAdapter", path.toString())
    // Both settings are static on Jzvd, so they apply to every player, not only this one.
    Jzvd.SAVE_PROGRESS=false
    Jzvd.setVideoImageDisplayType(2)
    val jzDataSource = JZDataSource(path)
   // Looping is set on the source before setUp so that the player receives it.
   jzDataSource.looping=true
    // only set up the source when the player is not in state 5 or 6
    if (jzvdStdTikTok.state != 5 && jzvdStdTikTok.state != 6) {
        jzvdStdTikTok.setUp(jzDataSource, 0)
    }
}

//下面代码获取版本信息
//获取versioncode
fun getVersionCode(context: Context): Int {
    var versionCode = 0
    try {
        //获取软件版本号，对应AndroidManifest.xml下android:versionCode
        versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // Stays 0 when the package lookup throws.
    return versionCode
}

//获取versionname
fun getVerName(context: Context): String {
    var verName = ""
    try {
        verName = context.packageManager.getPackageInfo(
                context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()

    }

    // Stays empty when the package lookup throws.
    return verName
}
