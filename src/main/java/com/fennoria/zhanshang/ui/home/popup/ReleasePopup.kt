/*
 * Shows a bottom sheet with four action labels and a close button, and slides each label outward
 * from its layout position when the sheet is created. Each action label dismisses the sheet and
 * reports a fixed index from 0 to 3 to the listener stored by setOnReleaseClickListener. That
 * listener must be set before any label is tapped, because the field is lateinit.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.utils.log.LogUtil
import com.yang.base.utils.system.DensityUtil
import com.yang.base.utils.system.ScreenUtil

/**
 *介绍:发布弹窗
 */
class ReleasePopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_release

    override fun onCreate() {
        super.onCreate()
        LogUtil.e("dao", "popupReleaseImage==》${findViewById<ImageView>(R.id.popupReleaseImage).width}")
        //拍摄
        setAnimation(findViewById<TextView>(R.id.popupReleaseShoot), -ScreenUtil.getScreenWidth() / 2 + DensityUtil.dp2px(50f), DensityUtil.dp2px(-70f))
        findViewById<TextView>(R.id.popupReleaseShoot).setOnClickListener {
            dismiss()
            onReleaseClickListener.onItemClick(0)
        }
        //相册
        setAnimation(findViewById<TextView>(R.id.popupReleaseAlbum), -DensityUtil.dp2px(-45f), DensityUtil.dp2px(-85f))
        findViewById<TextView>(R.id.popupReleaseAlbum).setOnClickListener {
            dismiss()
            onReleaseClickListener.onItemClick(1)
        }
        //视频
        setAnimation(findViewById<TextView>(R.id.popupReleaseVideo), -DensityUtil.dp2px(45f), DensityUtil.dp2px(-85f))
        findViewById<TextView>(R.id.popupReleaseVideo).setOnClickListener {
            dismiss()
            onReleaseClickListener.onItemClick(2)
        }
        //话题
        setAnimation(findViewById<TextView>(R.id.popupReleaseTopic), ScreenUtil.getScreenWidth() / 2 - DensityUtil.dp2px(50f), DensityUtil.dp2px(-70f))
        findViewById<TextView>(R.id.popupReleaseTopic).setOnClickListener {
            dismiss()
            onReleaseClickListener.onItemClick(3)
        }
        //关闭
        findViewById<ImageView>(R.id.popupReleaseClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * view.animate() returns the view's single animator, so both translations start together and
     * run for 350ms from wherever the view currently sits.
     */
    private fun setAnimation(view: View, x: Int, y: Int) {
        view.animate().translationX(x.toFloat()).duration = 350
        view.animate().translationY(y.toFloat()).duration = 350
    }

    private lateinit var onReleaseClickListener: OnReleaseClickListener

    interface OnReleaseClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnReleaseClickListener(onReleaseClickListener: OnReleaseClickListener) {
        this.onReleaseClickListener = onReleaseClickListener
    }
}
