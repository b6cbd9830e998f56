/*
 * Callbacks for BannerReqPresenter: uploadSuc gets the upload reply string and updateSlideSuc gets
 * the raw JSON reply, while reqSlideSuc carries nothing.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.yang.base.mvp.BaseView

interface BannerReqView:BaseView {
    fun getTopGenreSuc(bean: TopGenreBean)
    fun  slideDetailSuc(bean: Slideshow)
    fun uploadSuc(bean: String)
    fun updateSlideSuc(bean: JsonElement)
    fun reqSlideSuc()
}
