/*
 * Success callbacks that SendNewsPresenter calls, one per request. Failures never reach these
 * methods because the presenter reports them through showErrorMsg.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.MusicBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean
import com.yang.base.mvp.BaseView

interface SendNewsView : BaseView {

    fun getMusicList(bean: MusicBean)
    fun uploadSuc(bean: String, path: String)
    fun pushVideoSuc()
    fun getShortVideo(list: List<HomeShortVideoBean>)
    fun getTopGenreBeanSuc(bean: TopGenreBean)
}
