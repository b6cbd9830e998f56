/*
 * Callbacks through which ZCompanyListPresenter delivers each list query's CompanyBean result.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.yang.base.mvp.BaseView

interface ZCompanyListView: BaseView {

    fun companyListSuc(bean: CompanyBean)

    fun listExhibitorSuc(bean: CompanyBean)
}
