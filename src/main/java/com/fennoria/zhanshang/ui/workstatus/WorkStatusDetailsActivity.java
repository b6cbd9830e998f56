/*
 * Shows one work status passed in the Intent, together with the customer's reply texts for it.
 * onResume reloads the replies through getReplayList, and getCustomerContent marks the reply whose
 * status is 1 and appends a "无" placeholder. Tapping a reply sends it as the one in use, the
 * delete icon goes through a confirmation dialog, and the commit button applies the whole status.
 * Reply changes set type 0 and commit sets type 1, so onSuccess knows whether to reload the
 * replies or close the screen.
 */
package com.fennoria.zhanshang.ui.workstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.WorkStatusEvent;
import com.fennoria.zhanshang.ui.workstatus.adapter.CustomerReplayAdapter;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusListEntry;
import com.fennoria.zhanshang.ui.workstatus.dialog.DelCustomerContentDialog;
import com.fennoria.zhanshang.ui.workstatus.mvp.IWorkStatusView;
import com.fennoria.zhanshang.ui.workstatus.mvp.WorkStatusPresenter;
import com.fennoria.zhanshang.util.DrawableUtils;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作状态详情
 */
@BindLayoutRes(R.layout.activity_work_status_details)
public class WorkStatusDetailsActivity extends BaseActivity<WorkStatusPresenter> implements IWorkStatusView {

    private RelativeLayout llLogo;
    private ImageView imgIcon;
    private TextView tvStatusContent, title_bar_title;
    private RecyclerView recyclerView;
    private CustomerReplayAdapter adapter;
    private TextView tvAddCount;
    private TextView tvCommit;
    private WorkStatusListEntry entry;
    /**
     * Position of the reply whose delete icon was tapped. It is kept until the dialog confirms,
     * and then del reads it back.
     */
    private int checkPosition;

    public static void start(Context mContext, WorkStatusListEntry entry) {
        Intent intent = new Intent(mContext, WorkStatusDetailsActivity.class);
        intent.putExtra("entry", entry);
        mContext.startActivity(intent);
    }

    @Override
    public WorkStatusPresenter initPresenter() {
        return new WorkStatusPresenter(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initView() {
        entry = (WorkStatusListEntry) getIntent().getSerializableExtra("entry");
        llLogo = findViewById(R.id.ll_logo);
        imgIcon = findViewById(R.id.img_icon);
        setTitleBar("工作状态详情");
        tvStatusContent = findViewById(R.id.tv_status_content);
        recyclerView = findViewById(R.id.recyclerView);
        tvAddCount = findViewById(R.id.tv_add_count);
        tvCommit = findViewById(R.id.tv_commit);
        Glide.with(this).load(entry.getIcon()).into(imgIcon);

        tvStatusContent.setText(entry.getName());
        tvStatusContent.setTextColor(Color.parseColor(entry.getTextColor()));
        // Same translucent background as in the status list: a "#RRGGBB" text color becomes
        // "#1ARRGGBB", and other formats make split or parseColor throw.
        String color="#1A"+entry.getTextColor().split("#")[1];
        llLogo.setBackgroundDrawable(DrawableUtils.setShapeDrawable(Color.parseColor(color), 999,  0, Color.parseColor(color), 0, 0));
        tvAddCount.setOnClickListener(v -> {
            // Opens the reply editor in add mode (type 0); the new reply appears when onResume
            // reloads the list on return.
            CustomerReplyActivity.start(this, 0, entry);
        });
        adapter = new CustomerReplayAdapter(this);
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            // Selection is set locally at once: the tapped item becomes selected and every other
            // item is cleared. Only the tapped item is sent to modify, and the placeholder row
            // sends id "-1".
            for (int i = 0; i < adapter.getData().size(); i++) {
                if(i==position){
                    CustomerContentEntry item = adapter.getItem(position);
                    modify(String.valueOf(item.getId()),String.valueOf(item.getWorkingId()));
                    adapter.getItem(i).setSelect(true);
                }else{
                    adapter.getItem(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        adapter.setOnChildClickListener(R.id.img_del, (parent, itemView, position) -> {
            CustomerContentEntry item = adapter.getItem(position);
            // Only replies with status 0 and a positive id can be deleted. This excludes the "无"
            // placeholder (id -1) and the reply currently in use (status 1).
            if (item != null && item.getStatus() == 0 && item.getId() > 0) {
                checkPosition = position;
                showDelDialog();
            }
        });
        recyclerView.setAdapter(adapter);
        tvCommit.setOnClickListener(v -> {
            use();
        });
    }

    private void modify(String id,String workingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Status is sent as the string "1", which getCustomerContent treats as the reply in use
        // once the list is reloaded.
        params.put("status", "1");
        params.put("workingId", workingId);
        getPresenter().modifyReplay(params);
        type=0;
    }

    private int type;

    @Override
    public void getCustomerContent(List<CustomerContentEntry> item) {
        // Stays true until a reply with status 1 is found, and then decides the placeholder.
        // Replies with statuses [0, 1] select the second one and give the placeholder status 1,
        // unselected. Replies with [0, 0] leave both unselected and give the placeholder status 0,
        // selected.
        Boolean isSelect = true;

        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).getStatus() == 1) {
                    item.get(i).setSelect(true);
                    isSelect = false;
                } else {
                    item.get(i).setSelect(false);
                }
            }

        }
        CustomerContentEntry entry1 = new CustomerContentEntry();
        entry1.setId(-1);
        entry1.setContext("无");
        entry1.setWorkingId(entry.getId());
        entry1.setStatus(isSelect ? 0 : 1);
        entry1.setSelect(isSelect);
        // A null list is replaced so the placeholder row is still shown.
        if (item == null) {
            item = new ArrayList<>();
        }
        item.add(entry1);
        adapter.setData(item);
    }

    @Override
    public void getWorkListView(WorkStatusEntry item) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void onSuccess() {
        // Type 0 follows a reply change and refreshes the list; type 1 follows use and closes the
        // screen.
        if(type==0){//自定义内容
            getPresenter().getReplayList(entry.getId() + "");
        }else{
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getReplayList(entry.getId() + "");
        getStatus();
    }

    private void del() {
        // This local entry is the tapped reply and shadows the status entry field. Its own id,
        // text, creator and working id are sent.
        CustomerContentEntry entry = adapter.getItem(checkPosition);
        Map<String, Object> params = new HashMap<>();
        params.put("id", entry.getId());
        params.put("context", entry.getContext());
        params.put("createId", entry.getCreateId());
        params.put("workingId", entry.getWorkingId());
        getPresenter().delReplay(params);
        type=0;
    }

    private void showDelDialog() {
        DelCustomerContentDialog dialog = new DelCustomerContentDialog(this, () -> {
            del();
        });
        dialog.show();
    }


    private void use() {
        getPresenter().addWorkStatus(String.valueOf(entry.getId()));
        type=1;
        // The event is posted right after the request is issued, without waiting for onSuccess.
        EventBusUtil.post(new WorkStatusEvent());
    }

    private void getStatus() {
        getPresenter().getCustomerWorkStatus();
    }
}
