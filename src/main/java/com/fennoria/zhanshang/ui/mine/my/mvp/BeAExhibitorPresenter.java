/*
 * Drives the exhibitor screens: each public method starts one network request and reports the
 * result to BeAExhibitorView. Most requests go through BeAExhibitorModel and share one pattern: on
 * subscription the loading state is shown and the Disposable is handed to addRxManager, on success
 * the matching view callback runs and loading turns to success, and on error loading turns to
 * failed and the message is shown. The three company-info methods at the end call the API service
 * directly instead.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class BeAExhibitorPresenter extends BasePresenter<BeAExhibitorView, BeAExhibitorModel> {
    /**
     * This field and view below are set only in the constructor, which, unlike MyPresenter, does
     * not pass them to setVM; every callback in this class uses these fields.
     */
    BeAExhibitorModel model;
    BeAExhibitorView view;

    public BeAExhibitorPresenter(BeAExhibitorView view) {
        this.view = view;
        model = new BeAExhibitorModel();
    }

    public void addMember(String mobile) {
        // Each request builds a fresh RxObserver, so several can be in flight at once and each
        // calls the loading methods on its own.
        model.addMember(mobile, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                // Loading is shown as the subscription starts, and the subscription is handed to
                // the base class's addRxManager.
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement element) {
                // The view callback runs before showLoadSuccess, so view code still sees the
                // loading state shown.
                view.addMemberSuccess(element);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
                // Only addMember, getMembers, sendMsg and changeBinding also forward the message
                // to view.error; the other requests stop after showErrorMsg.
                view.error(msg);
            }
        });
    }

    /**
     * Fetches one page of members; page and limit reach the model unchanged.
     */
    public void getMembers(int page, int limit) {
        model.getMembers(page, limit, new RxObserver<CompanyStaffBean>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(CompanyStaffBean companyStaffBean) {
                view.getMembersSuc(companyStaffBean);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
                view.error(msg);
            }
        });
    }

    /**
     * Sends a message for a phone change, answered through sendMsgSuccess; changeBinding is the
     * separate step that submits the code with the new mobile.
     */
    public void sendMsg(String phone) {
        model.sendMsgChange(phone, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement element) {
                view.sendMsgSuccess(element);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
                view.error(msg);
            }
        });
    }

    public void changeBinding(String code, String mobile) {
        model.changeBindingPhone(code, mobile, new RxObserver<JsonElement>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(JsonElement element) {
                view.changePhoneSuccess(element);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
                view.error(msg);
            }
        });
    }

    /**
     * Success goes to checkCompanySuc; on error the view's error callback is not called, only the
     * loading state and message.
     */
    public void checkCompany(String companyId) {
        model.checkCompany(companyId, new RxObserver<CompanyCheckBean>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(CompanyCheckBean companyCheckBean) {
                view.checkCompanySuc(companyCheckBean);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
            }
        });
    }

    /**
     * Upload shows no loading state at all: onDisposable only registers the subscription and
     * success passes the returned String to uploadSuc as the URL.
     */
    public void upload(RequestBody requestBody) {
        model.upload(requestBody, new RxObserver<String>() {
            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }

            @Override
            public void onSuccess(String url) {
                view.uploadSuc(url);
            }

            @Override
            public void onError(String msg) {
                showErrorMsg(msg);
            }
        });
    }

    public void getTopGenre() {
        model.getTopGenre(new RxObserver<TopGenreBean>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(TopGenreBean topGenreBean) {
                view.getTopGenreSuc(topGenreBean);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
            }
        });
    }

    /**
     * 获取分类
     */
    public void listGenres(Integer type) {
        // type is forwarded to the model as its isTop argument.
        model.listGenres(type, new RxObserver<GenresBean>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(GenresBean genresBean) {
                view.listGenresSuc(genresBean);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
            }
        });
    }

    /**
     * 会展公司列表搜索
     */
    public void listExhibitor(Map<String, Object> params) {
        // The params map goes to the service unchanged; the result comes back as one CompanyBean.
        model.listExhibitor(params, new RxObserver<CompanyBean>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
                addRxManager(d);
            }

            @Override
            public void onSuccess(CompanyBean companyBean) {
                view.listExhibitorSuc(companyBean);
                showLoadSuccess();
            }

            @Override
            public void onError(String msg) {
                showLoadFailed();
                showErrorMsg(msg);
            }
        });
    }

    /**
     * 获取会展公司详情
     */
    public void getCompanyInfo(String companyId) {
        // Calls the service directly instead of through the model; the disposable is passed to
        // addRxManager but no loading state is shown.
        Api.getInstance().mService.companyInfo(companyId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<Exhibitor>() {
                    @Override
                    public void onSuccess(Exhibitor exhibitor) {
                        view.getCompanyInfoSuc(exhibitor);
                    }

                    @Override
                    public void onError(String msg) {
                        showErrorMsg(msg);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addRxManager(d);
                    }
                });
    }

    /**
     * Same as getCompanyInfo but calls the service's no-argument companyInfo; both deliver to
     * getCompanyInfoSuc, so the view cannot tell which request answered.
     */
    public void getCompanyInfoWithNoId() {
        Api.getInstance().mService.companyInfo()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<Exhibitor>() {
                    @Override
                    public void onSuccess(Exhibitor exhibitor) {
                        view.getCompanyInfoSuc(exhibitor);
                    }

                    @Override
                    public void onError(String msg) {
                        showErrorMsg(msg);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addRxManager(d);
                    }
                });
    }

    public void updateCompanyInfo(JSONObject jsonObject) {
        // RequestBodyUtils turns the JSONObject into the request body before sending.
        Api.getInstance().mService.updateExhibitor(RequestBodyUtils.getRequestBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // The response body is dropped; the view is only told the update
                        // succeeded.
                        view.updateCompanyInfo();
                    }

                    @Override
                    public void onError(String msg) {
                        showErrorMsg(msg);
                    }

                    // This onDisposable is empty, so unlike the other requests this subscription
                    // is never given to addRxManager.
                    @Override
                    public void onDisposable(Disposable d) {
                    }
                });
    }
}
