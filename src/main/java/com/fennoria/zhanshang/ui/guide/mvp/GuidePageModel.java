/*
 * Requests the guide-page list from the app's API service and delivers the result to the observer
 * it is given.
 */
package com.fennoria.zhanshang.ui.guide.mvp;

import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import java.util.List;

public class GuidePageModel extends BaseModel {

    public void getGuide(RxObserver<List<GuideBean>> observer){
        // The request passes through RxSchedulers.io_main() before the caller's observer
        // subscribes, and that observer then receives either the list or the error.
        Api.getInstance().mService.getGuidePager()
                .compose(RxSchedulers.io_main())
                .subscribe(observer);

    }
}
