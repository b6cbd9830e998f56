/*
 * Requests system messages: the caller's map is passed as the query to sysMsg, and the observer
 * receives the SysMsgList.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.SysMsgList
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers

class SysMsgModel : BaseModel() {

    fun sysMsg(map: Map<String, String>, observer: RxObserver<SysMsgList>) {
        Api.getInstance().mService
                .sysMsg(map).compose(RxSchedulers.io_main()).subscribe(observer)
    }
}
