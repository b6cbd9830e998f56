/*
 * Callbacks that BeAExhibitorPresenter invokes with each request's result, one success method per
 * request plus a shared error hook.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.yang.base.mvp.BaseView;

public interface BeAExhibitorView extends BaseView {
    /**
     * Called on failure only by addMember, getMembers, sendMsg and changeBinding; other failures
     * never reach it.
     */
    void error(String msg);
    void addMemberSuccess(JsonElement jsonElement);

    void sendMsgSuccess(JsonElement jsonElement);

    void changePhoneSuccess(JsonElement jsonElement);

    void getMembersSuc(CompanyStaffBean companyStaffBean);

    void checkCompanySuc(CompanyCheckBean companyCheckBean);

    void uploadSuc(String url);

    void getTopGenreSuc(TopGenreBean topGenreBean);

    void listGenresSuc(GenresBean genresBean);

    void listExhibitorSuc(CompanyBean companyBean);

    /**
     * Receives results from both getCompanyInfo and getCompanyInfoWithNoId.
     */
    void getCompanyInfoSuc(Exhibitor exhibitor);

    /**
     * Takes no data; the presenter discards the update response.
     */
    void updateCompanyInfo();
}
