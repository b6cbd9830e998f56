/*
 * Groups the magazine and periodical service calls behind one model, each a one-step wrapper that
 * composes the service stream with RxSchedulers.io_main() and subscribes the caller's RxObserver.
 * None of them adds a token or changes its arguments, so ids, limit and page reach
 * Api.getInstance().mService exactly as passed. requestQiKan is the exception to the parameter
 * style and takes a ready-built RequestBody.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.api.Api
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
import com.fennoria.zhanshang.ui.msg.bean.QikanContentBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

import okhttp3.RequestBody

class MagazineModel : BaseModel() {
    /**
     * limit comes before page here and in every paged call below; for example,
     * getPeriodicalOfficeList(10, 2, o) calls getPeriodicalOffice(10, 2).
     */
    fun getPeriodicalOfficeList(limit : Int, page : Int,
                      observer: RxObserver<PeriodicalOfficeListBean>) {
        Api.getInstance().mService.getPeriodicalOffice(limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * Both ids are forwarded ahead of limit and page, in the same order they are received.
     */
    fun getQiKanList(magazineId : Int, zaZhiId : Int, limit : Int, page : Int,
                    observer: RxObserver<QiKanListBean>) {
        Api.getInstance().mService.getQiKanList(magazineId, zaZhiId, limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The caller must build the body itself, for example with RequestBodyUtils.getRequestBody as
     * GroupModel does, because nothing is added to it here.
     */
    fun requestQiKan(requestBody : RequestBody, observer: RxObserver<JsonElement>) {
        Api.getInstance().mService.requestQiKan(requestBody)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The wrapper names here spell magazine differently from the service methods they call, such
     * as getMagazineShopsDetail, so search for both spellings.
     */
    fun getMagezineShopsDetail(magazineId : Int,
                              observer: RxObserver<MagazineShopsDetailBean>) {
        Api.getInstance().mService.getMagazineShopsDetail(magazineId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun getMagezinWordTopList(magazineId : Int,
                              observer: RxObserver<QiKanWordTopBean>) {
        Api.getInstance().mService.getMagazineWordTop(magazineId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * Word history and video history share the same magazineId, limit and page shape and differ
     * only in the service method and the bean type returned.
     */
    fun getMagezinWordHistoryList(magazineId : Int, limit: Int, page: Int, observer: RxObserver<QiKanWordHistoryBean>) {
        Api.getInstance().mService.getMagazineWordHistory(magazineId, limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * The top and info calls take only a magazine id and no paging.
     */
    fun getMagezinVideoTopList(magazineId : Int, observer: RxObserver<QiKanVidewTopBean>) {
        Api.getInstance().mService.getMagazineVideoTop(magazineId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun getMagezinVideoHistoryList(magazineId : Int, limit: Int, page: Int, observer: RxObserver<QiKanVidewHistoryBean>) {
        Api.getInstance().mService.getMagazineVideoHistory(magazineId, limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun getMagezinVideoInfoList(magazineId : Int, observer: RxObserver<QiKanVidewInfoBean>) {
        Api.getInstance().mService.getMagazineVideoInfo(magazineId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    fun getMagezinWordInfoList(magazineId : Int, observer: RxObserver<QiKanWordInfoBean>) {
        Api.getInstance().mService.getMagazineWordInfo(magazineId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * This call is keyed by periodicalId rather than a magazine id, unlike the other paged calls
     * here.
     */
    fun getQikanContent(periodicalId : Int, limit: Int, page: Int,
                        observer: RxObserver<QikanContentBean>) {
        Api.getInstance().mService.getQikanContent(periodicalId, limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     * It has the same shape as the history calls and returns a MagazineListBean.
     */
    fun getMagazineList(magazineId : Int, limit: Int, page: Int,
                        observer: RxObserver<MagazineListBean>) {
        Api.getInstance().mService.getMagazineList(magazineId, limit, page)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
