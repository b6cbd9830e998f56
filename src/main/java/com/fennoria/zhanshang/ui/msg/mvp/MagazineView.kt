/*
 * Declares the callbacks MagazinePresent uses to deliver each fetched result. Error messages reach
 * the view through the showErrorMsg inherited from BaseView, not through this interface.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.yang.base.mvp.BaseView

interface MagazineView : BaseView {
    /**
     * page echoes the requested page number so the implementer can tell a first page from a later
     * one.
     */
    fun getPeriodicalOfficeListSuc(periodicalOfficeListBean: PeriodicalOfficeListBean, page: Int)
    fun getQiKanListSuc(qiKanListBean: QiKanListBean)

    /**
     * Receives the raw response of a subscription request. Failed requests never reach this
     * callback, because they are shown as a popup instead.
     */
    fun requestQiKanSuc(jsonElement: JsonElement)

    fun getMagezineShopsDetailSuc(magazineShopsDetailBean: MagazineShopsDetailBean)
    fun getQiKanTopListSuc(qiKanTopListBean: QiKanWordTopBean)
    fun getQiKanHistoryListSuc(qiKanTopListBean: QiKanWordHistoryBean)
    fun getQiKanInfoListSuc(qiKanTopListBean: QiKanWordInfoBean)
    fun getVideoTopListSuc(qiKanTopListBean: QiKanVidewTopBean)
    fun getVideoHistoryListSuc(qiKanTopListBean: QiKanVidewHistoryBean)
    fun getVideoInfoListSuc(qiKanTopListBean: QiKanVidewInfoBean)
    fun getMagazineListSuc(magazineListBean: MagazineListBean, page: Int)
}
