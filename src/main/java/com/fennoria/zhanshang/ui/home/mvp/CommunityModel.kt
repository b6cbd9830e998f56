/*
 * Model whose single call fetches the recommended tag categories from Api's service and subscribes
 * the caller's observer after composing with RxSchedulers.io_main().
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.video.bean.RecommendTypeBean
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class CommunityModel : BaseModel() {
    /**
     * 推荐标签分类列表
     */
    fun recommendType(observer: RxObserver<RecommendTypeBean>) {
        Api.getInstance().mService.recommendType ().compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
