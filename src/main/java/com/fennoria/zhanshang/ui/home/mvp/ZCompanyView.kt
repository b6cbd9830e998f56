/*
 * Success callbacks that ZCompanyPresenter invokes. Several receive the raw JsonElement of the
 * response, and createAlbumSuc takes no argument.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean
import com.fennoria.zhanshang.ui.home.bean.Exhibitor
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BaseView

interface ZCompanyView: BaseView {

    fun pointSuc(bean: JsonElement)

    fun changeSortSuc(bean: JsonElement)

    fun companyInfoSuc(bean: Exhibitor)

    fun companyNewInfoSuc(bean: ExhibitorNew)

    /**
     * ZCompanyPresenter calls this after a successful banner add, banner replace or member delete.
     */
    fun addBannerSuc(bean: JsonElement)

    fun getMembersSuc(bean: CompanyStaffBean)

    fun getProfileoSuc(bean:MyProfile)

    fun createAlbumSuc()

}
