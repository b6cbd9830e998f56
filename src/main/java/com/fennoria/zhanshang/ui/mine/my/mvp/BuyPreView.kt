/*
 * Callbacks that BuyPrePresenter calls with each successful result; updateSlideSuc accepts a
 * nullable JsonElement, though the presenter passes a non-null one.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.Slideshow
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean
import com.yang.base.mvp.BaseView

interface BuyPreView : BaseView {
    fun getTopGenreSuc(bean: TopGenreBean)

    fun uploadSuc(bean: String)

    fun updateSlideSuc(bean: JsonElement?)

    fun slideDetailSuc(bean: Slideshow)

    fun addSlideSuc(bean: OrderPayBean)
}
