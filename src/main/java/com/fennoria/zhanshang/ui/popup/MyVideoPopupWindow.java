/*
 * A bottom popup lists the current user's own videos in a paged three-column grid and lets the
 * user select and delete them. getData asks for the videos whose creator id comes from the stored
 * USER_ID, fills or extends the adapter, and moves page forward while more pages remain. The
 * manage button switches between browsing, where a tap opens the player, and selection, where a
 * tap toggles the record in delMap keyed by id. delVideo sends the selected ids to the delete
 * request, posts a bus event and removes the records locally. page, editType and delMap are shared
 * by the handlers and the request callbacks.
 */
package com.fennoria.zhanshang.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.VideoCollectionEvent;
import com.fennoria.zhanshang.ui.popup.adapter.MyVideoPopupAdapter;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.SPUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyVideoPopupWindow extends LoadingPopup {
    private Context context;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout mPullEmptyLayout;
    private ImageView imgDimiss;
    private TextView tvManager, tvCancel;
    private MyVideoPopupAdapter adapter;
    /**
     * Selected records keyed by id. It is created on the first selection and is null before that.
     */
    private HashMap<Integer, Record> delMap;
    private int editType = 0; // 0不能编辑 ，1可编辑
    /**
     * Next page to request. Refresh sets it to 1, and getData's success path raises it only while
     * more pages remain.
     */
    private int page = 1;


    public MyVideoPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        imgDimiss = findViewById(R.id.img_dimiss);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mPullEmptyLayout = findViewById(R.id.mPullEmptyLayout);
        imgDimiss.setOnClickListener(view -> dismiss());

        tvManager = findViewById(R.id.tv_manager);
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds the mode. "管理" enters selection mode; any other label means the
                // click confirms deletion.
                if (tvManager.getText().toString().equals("管理")) {
                    tvManager.setText("删除");
                    adapter.showDelIcon(true);
                    tvCancel.setVisibility(View.VISIBLE);
                    editType = 1;
                } else {
                    // With nothing selected, a toast is shown and the popup stays in selection
                    // mode.
                    if (delMap == null || delMap.isEmpty()) {
                        Toast.makeText(context, "请选择要删除的视频", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Cancel is hidden while the delete request runs; onError shows it again.
                    tvCancel.setVisibility(View.GONE);
                    delVideo();
                }
            }
        });


        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves selection mode, unmarks each chosen record and empties delMap so the rows
                // redraw plain.
                editType = 0;
                tvManager.setText("管理");
                tvCancel.setVisibility(View.GONE);
                if (delMap != null) {
                    for (Record record : delMap.values()) {
                        record.setSelected(false);
                    }
                    delMap.clear();
                }
                adapter.showDelIcon(false);
            }
        });
        // Created before getData so the first response has an adapter to fill.
        adapter = new MyVideoPopupAdapter(getContext());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Browsing opens the player. Selection moves the record into or out of delMap, flips
            // its flag and redraws that row. Example: tapping unselected id 7 adds it; a second
            // tap removes it.
            Record record = this.adapter.getItem(position);
            if (editType == 0) {
                GotoActivityUtilKt.gotoVideoPlayActivity(getContext(), record.getUrl(), record.getId());
            } else {
                if (record.isSelected()) {
                    delMap.remove(record.getId());
                } else {
                    if (delMap == null) {
                        delMap = new HashMap<>();
                    }

                    delMap.put(record.getId(), record);
                }

                record.setSelected(!record.isSelected());
                this.adapter.notifyItemChanged(position);
            }

        });
        recyclerView.setAdapter(adapter);
        // Loads page 1 at once; the refresh listener is registered afterwards.
        getData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes getData replace the list and clear delMap.
                page = 1;
                getData();
            }
        });

    }

    /**
     * Shows the loading dialog and posts a JSON body with a dynamicIds array and the token to
     * deleteDynamic. Exceptions thrown while it is built or sent are caught and printed.
     */
    private void delVideo() {
        try {
            showLoadingDialog(context);
            ArrayList<Integer> ids = new ArrayList<>();
            ids.addAll(delMap.keySet());
            Map<String, Object> idsMap = new HashMap<>();
            idsMap.put("dynamicIds", ids);
            // JSONObject turns the id list into a JSON array.
            JSONObject jsonObject = new JSONObject(idsMap);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.deleteDynamic(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<JsonElement>() {
                        @Override
                        public void onDisposable(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull JsonElement jsonElement) {
                            dismissLoadingDialog();
                            // Tells other bus listeners which ids were removed (with 0).
                            EventBusUtil.post(new VideoCollectionEvent(ids, 0));
                            // Removes each selected record object from the adapter's list by
                            // equality, then redraws the whole grid.
                            for (int key : delMap.keySet()) {
                                adapter.getData().remove(delMap.get(key));
                            }
                            adapter.notifyDataSetChanged();
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                tvManager.setText("管理");
                                tvManager.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                                mPullEmptyLayout.setVisibility(adapter.getData().size()>0?View.GONE:View.VISIBLE);
                            }
                            // Clears the selection. When items remain, selection mode stays on for
                            // further deletes.
                            delMap.clear();
                        }

                        @Override
                        public void onError(@NonNull String msg) {
                            // Shows Cancel again and the server message. delMap stays filled, so
                            // pressing delete retries the same ids.
                            dismissLoadingDialog();
                            tvCancel.setVisibility(View.VISIBLE);
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the query with the creator id, page and limit 10, then handles the response on the
     * main thread through io_main.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // When no USER_ID is stored, the default 0 is sent as "0".
        map.put("createId", String.valueOf(SPUtil.get("USER_ID", 0)));
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        Api.getInstance().mService.videoList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<VideoListBean>() {
                    @Override
                    public void onDisposable(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull VideoListBean videoListBean) {

                        List<Record> list = videoListBean.getRecords();
                        // An empty first page hides both buttons and resets the label; an empty
                        // later page leaves them as they are.
                        if (list == null || videoListBean.getRecords().size() == 0) {
                            if (page == 1) {
                                tvManager.setText("管理");
                                tvManager.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                            }
                        }
                        // A first page replaces the list and drops old selections; later pages
                        // append.
                        if (page == 1) {
                            if (delMap != null) {
                                delMap.clear();
                            }
                            adapter.setData(videoListBean.getRecords());
                        } else {
                            adapter.addData(videoListBean.getRecords());
                        }
                        // With 2 pages, page 1 advances to 2, and page 2 turns load-more off.
                        if (page >= videoListBean.getPages()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            page++;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The empty layout follows the adapter's total size, not this page's size.
                        // Manage is shown again once data exists.
                        mPullEmptyLayout.setVisibility(adapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
                        if (adapter.getData().size() > 0) {
                            tvManager.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors finish the refresh and load-more indicators and show the message.
                    @Override
                    public void onError(@NonNull String msg) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }


    private void del(String id) {

    }

    @Override
    protected int getImplLayoutId() {
        // Uses the same layout resource as the likes popup, so the view ids looked up in initView
        // match it.
        return R.layout.custom_bottom_my_video;
    }
}
