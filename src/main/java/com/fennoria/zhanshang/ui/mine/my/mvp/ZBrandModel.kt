/*
 * Handles brand requests. brandList fetches brands for a genre id, and addRand converts the
 * JSONObject through RequestBodyUtils.getRequestBody before posting it to addBrand, which returns
 * a BrandIdBean.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean
import com.fennoria.zhanshang.util.RequestBodyUtils
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import org.json.JSONObject

class ZBrandModel : BaseModel() {

    /**
     * genreId is passed unchanged to listBrandByGid, and no check is made for an empty id.
     */
    fun brandList(genreId: String, observer: RxObserver<BrandList>) {
        Api.getInstance().mService
                .listBrandByGid(genreId)
                .compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun addRand(brandParams: JSONObject, observer: RxObserver<BrandIdBean>) {
        Api.getInstance().mService.addBrand(RequestBodyUtils.getRequestBody(brandParams))
                .compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
