/*
 * Result callbacks for BannerPreBuyPresent: addSlideSuc gets the order-payment bean from slide
 * creation, and the others get the slide detail and top-genre data.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.yang.base.mvp.BaseView

interface BannerPreBuyView:BaseView {
    fun addSlideSuc(bean: OrderPayBean)
    fun getTopGenreSuc(bean: TopGenreBean)
    fun  slideDetailSuc(bean: Slideshow)
}
