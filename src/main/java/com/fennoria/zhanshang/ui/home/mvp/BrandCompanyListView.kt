/*
 * Callbacks the brand and company presenter calls with each parsed result; listBrandSuc also
 * receives the category id the request was made with.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.NewBrandListBean
import com.yang.base.mvp.BaseView

interface BrandCompanyListView : BaseView {
    fun companyListSuc(bean: CompanyBean)
    fun listBrandSuc(bean: BrandList, id: Int)
    fun listExhibitorSuc(bean: NewBrandListBean)
    fun listExhibitorByTopSuc(bean: CompanyBean)
}
