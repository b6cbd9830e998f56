/*
 * Bundles three lists, home types, brands and companies, into one result.
 */
package com.fennoria.zhanshang.ui.home.bean

data class ZHomeInitBean(
    val homeTypeList: List<HomeType>,
    val homeBrandList: List<HomeBrand>,
    val homeCompanyList: List<HomeCompany>
)
