/*
 * Shows a company's member list in a pull-to-refresh list and lets the user add a member by phone
 * number. Data comes from BeAExhibitorPresenter: requestData asks for a page of ten members, and
 * getMembersSuc puts the records into CompanyStaffAdapter. A refresh, a MemberSortUpdateEvent and
 * a successful addMember each call requestData again with the current page and what values. Errors
 * stop the refresh animation and show a toast. Most of the other BeAExhibitorView callbacks are
 * left empty or only dismiss the loading dialog.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.MemberSortUpdateEvent;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.mine.my.adapter.CompanyStaffAdapter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业员工
 */
@BindEventBus
@BindLayoutRes(R.layout.act_company_staff)
public class ComapanyStaffActivity extends BaseActivity<BeAExhibitorPresenter> implements BeAExhibitorView {
    private RecyclerView actVideoDetailsRv;
    private CompanyStaffAdapter adapter;
    private Exhibitor dataBean;
    private String currentId;
    private SmartRefreshLayout mPullRefreshLayout;
    /**
     * Page number sent with each request; reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;
    /**
     * Records which gesture started the pending request, 1 for refresh and 2 for load-more;
     * getMembersSuc reads it to decide how to finish the layout.
     */
    private int what = 1;

    @Override
    public BeAExhibitorPresenter initPresenter() {
        return new BeAExhibitorPresenter(this);
    }

    /**
     * Reloads the list whenever a MemberSortUpdateEvent is posted; delivery runs on the main
     * thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplySuccessEvent(MemberSortUpdateEvent event) {
        requestData();
    }


    @Override
    public void initView() {
        setTitleBar("企业成员");
        setTitleBarRightImgRes(R.mipmap.msg_add);
        setTitleBarRightImgVisible(View.VISIBLE);
        title_bar_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(ComapanyStaffActivity.this)
                        .autoDismiss(true)
                        .asInputConfirm("企业成员添加", null, null, "请输入企业成员手机号", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Only the length is checked. A text of exactly 11 characters,
                                // digits or not, is sent to addMember, while a five-character
                                // entry such as 12345 is rejected with a toast.
                                if (text.length() != 11) {
                                    showToast("手机号格式错误");
                                    return;
                                }
                                getPresenter().addMember(text);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, R.layout.my_popup_center_confirm)
                        .show();
            }
        });

        mPullRefreshLayout = findViewById(R.id.common_recycler_layout_refresh_layout);
        actVideoDetailsRv = findViewById(R.id.common_recycler_layout_recyclerview);
        // With load-more switched off here, only onRefresh can fire from the gesture, so page and
        // what keep their refresh values.
        mPullRefreshLayout.setEnableLoadMore(false);
        mPullRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                what = 2;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                what = 1;
                requestData();
            }
        });
        adapter = new CompanyStaffAdapter(this);
        actVideoDetailsRv.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        // Requests ten members for the current page; the answer comes back through the
        // BeAExhibitorView callbacks below, such as getMembersSuc.
        getPresenter().getMembers(10, page);
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void error(String msg) {
        showErrorMsg(msg);
    }

    @Override
    public void showErrorMsg(String s) {
        // Ends both the loading dialog and the refresh animation, so a failed request does not
        // leave the screen spinning.
        dismissLoadingDialog();
        mPullRefreshLayout.finishRefresh();
        showToast(s);
    }

    @Override
    public void uploadSuc(String fileName) {

    }

    @Override
    public void listExhibitorSuc(CompanyBean s) {

    }

    @Override
    public void getTopGenreSuc(TopGenreBean topGenreBean) {

    }

    @Override
    public void listGenresSuc(GenresBean listGenresSuc) {

    }

    @Override
    public void checkCompanySuc(CompanyCheckBean checResult) {
        dismissLoadingDialog();
    }

    @Override
    public void getCompanyInfoSuc(Exhibitor exhibitor) {
        dismissLoadingDialog();
    }

    @Override
    public void sendMsgSuccess(JsonElement sendMsgResult) {

    }

    @Override
    public void changePhoneSuccess(JsonElement result) {

    }

    @Override
    public void updateCompanyInfo() {

    }

    @Override
    public void addMemberSuccess(JsonElement jsonElement) {
        // Reloads with the current page and what, so after a refresh the new member appears in the
        // replaced list.
        showToast("添加成功");
        requestData();
    }

    @Override
    public void getMembersSuc(CompanyStaffBean result) {
        // On a refresh the adapter's data is replaced with the new records; for a load-more only
        // the footer animation is finished.
        if (what == 1) {
            mPullRefreshLayout.finishRefresh();
            adapter.setData(result.getRecords());
        } else {
            mPullRefreshLayout.finishLoadMore();
        }
    }
}
