/*
 * Sends two independent API requests, for the startup ad and the user agreement, through the
 * shared Api service. Each applies the RxSchedulers.io_main transformer and passes its result or
 * error to the caller's observer; the presenter keeps no state.
 */
package com.fennoria.zhanshang.ui.main.presenter;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.login.bean.UserPact;
import com.fennoria.zhanshang.ui.main.bean.AdBean;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

public class CommonPresenter {

    public void startAd(RxObserver<AdBean> observer) {
        Api.getInstance().mService
                .startAd()
                .compose(RxSchedulers.io_main())
                .subscribe(observer);

    }

    public void userPact(RxObserver<UserPact> observer) {
        Api.getInstance().mService
                .userPact()
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

}
