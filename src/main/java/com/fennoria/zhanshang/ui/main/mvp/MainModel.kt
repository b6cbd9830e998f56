/*
 * Asks the server whether a newer app build exists by sending the type, the installed version name
 * and the saved token. The reply goes to the observer the caller passes in.
 */
package com.fennoria.zhanshang.ui.main.mvp

import android.content.Context

import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.fennoria.zhanshang.util.getVerName
import com.yang.base.mvp.BaseModel
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.system.SPUtil

class MainModel : BaseModel() {

    public fun updateApk(context: Context, type: Int, observer: RxObserver<UpdateBean>){
        // The token is read from shared storage under the key token and sent as text.
        var token = SPUtil.get("token", "").toString()
        Api.getInstance().mService.updateApk(type, getVerName(context), token)
            .compose(RxSchedulers.io_main())
            .subscribe(observer)
    }

    override fun initData() {

    }
}
