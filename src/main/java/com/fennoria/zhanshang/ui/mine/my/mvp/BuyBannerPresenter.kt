/*
 * Binds a BannerReqView to a new BuyPreModel and adds no requests.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.yang.base.mvp.BasePresenter

class BuyBannerPresenter(view: BannerReqView): BasePresenter<BannerReqView, BuyPreModel>() {
    init {
        super.setVM(view, BuyPreModel())
    }
}
