/*
 * Forwards each request to the shared API service and returns its answer only through the caller's
 * observer. Every method takes the service call's observable, composes it with the base library's
 * io_main transformer and subscribes the given observer, so the caller decides what happens on
 * success, error and subscription. The class keeps no state of its own; BeAExhibitorPresenter
 * creates one and routes most of its requests through it.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class BeAExhibitorModel extends BaseModel {
    //注意 Model 层必须继承 BaseModel
    public void upload(RequestBody requestBody, RxObserver<String> observer) {
        // The request body is passed on unchanged; the observer receives the service's String
        // result, which BeAExhibitorPresenter hands to its view as the uploaded URL.
        Api.getInstance().mService.upload(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void getTopGenre(RxObserver<TopGenreBean> observer) {
        Api.getInstance().mService.getTopGenre()
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void checkCompany(String companyId, RxObserver<CompanyCheckBean> observer) {
        Api.getInstance().mService.checkCompany(companyId)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void addMember(String mobile, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.addMember(mobile)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void sendMsgChange(String phone, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.sendMsgChange(phone)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void changeBindingPhone(String code, String mobile, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.changeBindingPhone(code, mobile)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    /**
     * page and limit go out as given; nothing here checks their range.
     */
    public void getMembers(int page, int limit, RxObserver<CompanyStaffBean> observer) {
        Api.getInstance().mService.getMembers(page, limit)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    /**
     * The params map is forwarded whole, so the caller chooses which query fields are sent.
     */
    public void getProfile(Map<String, String> params, RxObserver<MyProfile> observer) {
        Api.getInstance().mService.getProfile(params)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    public void listGenres(Integer isTop, RxObserver<GenresBean> observer) {
        Api.getInstance().mService.listGenres(isTop)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }

    /**
     * Takes a map of Object values, unlike getProfile's String map, so non-string filters pass
     * straight through.
     */
    public void listExhibitor(Map<String, Object> params, RxObserver<CompanyBean> observer) {
        Api.getInstance().mService.listExhibitor(params)
                .compose(RxSchedulers.io_main())
                .subscribe(observer);
    }
}
