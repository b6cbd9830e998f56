/*
 * Callbacks MyProfilePresenter uses to deliver results, one per request. Each is called only on
 * success, after the dialog is dismissed. The JsonElement callbacks receive the raw response for
 * the implementer to read.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.mvp.BaseView

interface MyProfileView : BaseView {
    fun getGoods(bean: GoodDateBean)
    fun getAddress(bean: AddressDateBean)
    fun addAddressSuc(bean: JsonElement)
    fun myProfileSuc(bean: MyProfile)
    fun myPointSuc(bean: MyPointDetails)
    fun checkSuc(bean: JsonElement)
    fun pointSuc(bean: JsonElement)
    fun checkGoods(bean: JsonElement)
    fun buyGoods(bean: JsonElement)
    fun getLickConfigSuc(bean: LickConfigBean)
}
