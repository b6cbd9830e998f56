/*
 * Success callbacks that ZsHomePresenter calls, one per request type, each receiving that
 * request's parsed result after the model responds.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.BannerBeanList
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.yang.base.mvp.BaseView

interface ZsHomeView : BaseView {

  fun getTopGenreSuc(bean: TopGenreBean)

  fun listGenresSuc(bean: GenresBean)

  fun listBannerSuc(bean: BannerBeanList)

  fun listExhibitorSuc(bean: CompanyBean)

  fun listBrandSuc(bean: BrandList)

}
