/*
 * Shows the customer's current work status and the list of statuses to choose from. Each onResume
 * asks the presenter for the status list. The presenter answers through getWorkListView, which
 * fills the header and hands the list to WorkStatusAdapter. Tapping a row opens
 * WorkStatusDetailsActivity for that status; the other IWorkStatusView callbacks are left empty
 * here.
 */
package com.fennoria.zhanshang.ui.workstatus;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.workstatus.adapter.WorkStatusAdapter;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.mvp.IWorkStatusView;
import com.fennoria.zhanshang.ui.workstatus.mvp.WorkStatusPresenter;
import com.fennoria.zhanshang.util.DrawableUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;

import java.util.List;

/**
 * 工作状态
 */
@BindLayoutRes(R.layout.activity_work_status)
public class WorkStatusActivity extends BaseActivity<WorkStatusPresenter> implements IWorkStatusView {

    private RelativeLayout llLogo;
    private ImageView title_bar_back;
    private ImageView imgIcon;
    private TextView tvStatusContent, title_bar_title;
    private SmartRefreshLayout mPullRefreshLayout;
    private RecyclerView recyclerView;
    private WorkStatusAdapter adapter;
    private ImageView imgSelect;

    @Override
    public WorkStatusPresenter initPresenter() {
        return new WorkStatusPresenter(this);
    }


    @Override
    public void initView() {
        setTitleBar("工作状态");
        llLogo = findViewById(R.id.ll_logo);
        imgIcon = findViewById(R.id.img_icon);

        tvStatusContent = findViewById(R.id.tv_status_content);
        imgSelect = findViewById(R.id.img_select);
        mPullRefreshLayout = findViewById(R.id.mPullRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        title_bar_right_tv = (TextView) findViewById(R.id.title_bar_right_tv);
        title_bar_right_tv.setTextColor(Color.parseColor("#ffffff"));
        // Both pull gestures are off, so the list only reloads through onResume.
        mPullRefreshLayout.setEnableRefresh(false);
        mPullRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkStatusAdapter(this);
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            WorkStatusDetailsActivity.start(this, adapter.getItem(position));
            // Finishing here means that leaving the details screen does not return to this list.
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loading happens in onResume instead, so it repeats every time the screen comes back to the
     * front.
     */
    @Override
    public void requestData() {
    }

    @Override
    public void getCustomerContent(List<CustomerContentEntry> item) {

    }

    @Override
    public void getWorkListView(WorkStatusEntry item) {
        if (item.getCurrentWork() != null) {
            llLogo.setVisibility(View.VISIBLE);
            // Builds a translucent background from the text color. For example,
            // "#FF6600".split("#")[1] is "FF6600", which gives "#1AFF6600": the same color with
            // alpha 0x1A. The text color must be '#' plus six hex digits. Without the '#', index 1
            // is out of bounds; with eight digits, parseColor rejects the result.
            String color="#1A"+item.getCurrentWork().getTextColor().split("#")[1];
            Glide.with(this).load(item.getCurrentWork().getIcon()).into(imgIcon);
            llLogo.setBackgroundDrawable(DrawableUtils.setShapeDrawable(Color.parseColor(color), 999,  0, Color.parseColor(color), 0, 0));
            tvStatusContent.setTextColor(Color.parseColor(item.getCurrentWork().getTextColor()));
            tvStatusContent.setText(item.getCurrentWork().getName());
            // The adapter id is only updated when a current status exists; the else branch leaves
            // the previous value in place.
            adapter.setId(String.valueOf(item.getCurrentWork().getId()));
        } else {
            // With no current status, the logo is hidden and dark gray "无状态" text is shown.
            llLogo.setVisibility(View.GONE);
            tvStatusContent.setText("无状态");
            tvStatusContent.setTextColor(Color.parseColor("#161616"));
        }

        // The list is handed to the adapter in both branches.
        adapter.setData(item.getWorkingList());
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getWorkStatusList();
    }
}
