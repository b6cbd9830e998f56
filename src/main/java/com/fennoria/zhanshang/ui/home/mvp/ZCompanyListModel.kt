/*
 * Wraps the exhibitor and brand list endpoints. Each is one call on the shared Api service that
 * applies RxSchedulers.io_main() and subscribes the caller's observer. Nothing is cached, so every
 * call starts a fresh request.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.NewBrandListBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class ZCompanyListModel : BaseModel() {


    /**
     *  全部参展商列表
     */
    fun companyList(map: Map<String, String>, observer: RxObserver<CompanyBean>) {
        // This method and listExhibitor both deliver a CompanyBean, but this one accepts only
        // string values in its query map.
        Api.getInstance().mService.companyList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     *  参展商列表
     */
    fun listExhibitor(map: Map<String, Any>, observer: RxObserver<CompanyBean>) {
        Api.getInstance().mService.listExhibitor(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     *  最新参展商列表
     */
    fun newListExhibitor(brandId: Int, observer: RxObserver<NewBrandListBean>) {
        // brandId is an Int here, while listBrand takes a Long genreId, so callers must pass the
        // matching type.
        Api.getInstance().mService.newListExhibitor(brandId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    /**
     *  品牌列表
     */
    fun listBrand(genreId: Long, observer: RxObserver<BrandList>) {
        Api.getInstance().mService.listBrand(genreId)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }
}
