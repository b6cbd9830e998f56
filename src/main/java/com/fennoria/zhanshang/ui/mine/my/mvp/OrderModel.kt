/*
 * Fetches an order list via orderList, passing a string-to-string parameter map through
 * RxSchedulers.io_main(). Results arrive only through the given observer.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.OrderBeanList
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class OrderModel : BaseModel() {

    fun orderBeanList(map: Map<String,String>,observer: RxObserver<OrderBeanList>){
        Api.getInstance().mService.orderList(map)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

}
