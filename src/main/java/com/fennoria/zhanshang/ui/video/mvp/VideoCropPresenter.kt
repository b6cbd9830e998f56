/*
 * Presenter whose only work is binding the given view to a new VideoCropModel.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.yang.base.mvp.BasePresenter

class VideoCropPresenter(view : VideoCropView) : BasePresenter<VideoCropView, VideoCropModel>(){

    init {
        super.setVM(view,VideoCropModel())
    }

}
