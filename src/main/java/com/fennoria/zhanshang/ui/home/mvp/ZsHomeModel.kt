/*
 * Starts the home screen's requests: each method passes its arguments to the matching
 * Api.getInstance().mService call, applies RxSchedulers.io_main() and subscribes the given
 * RxObserver. It returns nothing, so results and the Disposable reach the caller only through that
 * observer.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.home.bean.BannerBeanList
import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.home.bean.CompanyBean
import com.fennoria.zhanshang.ui.home.bean.GenresBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class ZsHomeModel : BaseModel() {


    fun getTopGenre(observer: RxObserver<TopGenreBean>) {
        Api.getInstance().mService.getTopGenre().compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun listGenres(parentId: Int, observer: RxObserver<GenresBean>) {
        Api.getInstance().mService.listGenres(parentId).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun listBanner(genreId: Int, observer: RxObserver<BannerBeanList>) {
        Api.getInstance().mService.listBanner(genreId).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    /**
     * The map's values are typed Any, so filters that are not strings pass through unchanged.
     */
    fun  listExhibitor(map:Map<String, Any>, observer: RxObserver<CompanyBean>){
        Api.getInstance().mService.listExhibitor(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }

    fun  listBrand(genreId:Int, observer: RxObserver<BrandList>){
        // genreId is widened to Long for the service call; every Int fits in a Long, so no value
        // changes.
        Api.getInstance().mService.listBrand(genreId.toLong()).compose(RxSchedulers.io_main()).subscribe(observer)
    }

}
