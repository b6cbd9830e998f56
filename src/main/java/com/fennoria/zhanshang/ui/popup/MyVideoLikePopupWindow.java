/*
 * A bottom popup lists the user's liked videos or, when type is 2, collected videos in a paged
 * three-column grid, and lets the user select items and remove them. getData picks the list
 * request from type and sends the current page, and refreshData puts the result into the adapter
 * and moves page forward. The manage button switches between browsing, where a tap opens the
 * player, and selection, where a tap toggles the item in delMap. escCollect sends the selected ids
 * to the uncollect request, posts bus events and removes those records from the adapter. page,
 * editType and delMap are shared by the click handlers and the request callbacks.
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
import com.fennoria.zhanshang.event.RefreshDynamicEvent;
import com.fennoria.zhanshang.event.VideoCollectionEvent;
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem;
import com.fennoria.zhanshang.ui.mine.bean.DynamicList;
import com.fennoria.zhanshang.ui.popup.adapter.MyVideoLikePopupAdapter;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyVideoLikePopupWindow extends LoadingPopup {
    /**
     * Kept for the layout manager, the toasts and the loading dialog.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout mPullEmptyLayout;
    private ImageView imgDimiss;
    private TextView tvManager,tvCancel,tvTitle;
    private MyVideoLikePopupAdapter adapter;
    /**
     * Selected records keyed by id, filled in selection mode. It stays null until the first
     * selection, so each reader checks for null first.
     */
    private HashMap<Integer, DynamicItem> delMap;
    private int editType = 0; // 0不能编辑 ，1可编辑
    /**
     * Number of the next page to request. Pull-to-refresh sets it back to 1, and refreshData
     * raises it only while more pages remain.
     */
    private int page = 1;
    private int type;  // 1 我的点赞    2 我的收藏



    /**
     * type keeps its default of 0 here, so getData uses the like list and the title shows likes.
     */
    public MyVideoLikePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Any type other than 2 behaves like the like list, both for the request and for the title.
     */
    public MyVideoLikePopupWindow(Context context,int type) {
        super(context);
        this.type=type;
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
        // Three items per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mPullEmptyLayout = findViewById(R.id.mPullEmptyLayout);
        imgDimiss.setOnClickListener(view -> dismiss());

        tvManager = findViewById(R.id.tv_manager);
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the mode. "管理" means browsing, so the click enters
                // selection mode; any other label means the click confirms removal.
                if (tvManager.getText().toString().equals("管理")) {
                    tvManager.setText("删除");
                    adapter.showDelIcon(true);
                    tvCancel.setVisibility(View.VISIBLE);
                    editType = 1;
                } else {
                    // Confirming with nothing selected only shows a toast, and selection mode
                    // stays on.
                    if (delMap == null || delMap.isEmpty()) {
                        Toast.makeText(context, "请选择要删除的视频", Toast.LENGTH_LONG).show();
                        return;
                    }

                    tvCancel.setVisibility(View.VISIBLE);
                    // escCollect reads delMap.keySet(), so it runs only after the emptiness check
                    // above has passed.
                    escCollect();
                }
            }
        });


        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves selection mode. It clears the selected flag on every chosen record
                // so rows redraw unselected, then empties delMap.
                editType = 0;
                tvManager.setText("管理");
                tvCancel.setVisibility(View.GONE);
                if (delMap != null) {
                    for (DynamicItem item : delMap.values()) {
                        item.setSelected(false);
                    }
                    delMap.clear();
                }
                adapter.showDelIcon(false);
            }
        });



        // The adapter must exist before getData, because refreshData writes into it.
        adapter =new MyVideoLikePopupAdapter(getContext());
        adapter.setType(type);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter hides the field of the same
            // name.
            DynamicItem record = this.adapter.getItem(position);
            if (editType == 0) {
                GotoActivityUtilKt.gotoVideoPlayActivity( getContext(),record.getUrl(), record.getId());
            } else {
                // Toggle: a selected record leaves delMap and an unselected one is added (the map
                // is created on first use), then the flag flips and the row redraws. Example:
                // tapping unselected id 7 maps 7 to the record and marks it selected; tapping it
                // again removes 7.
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
        // The first page loads as soon as the views are set up.
        getData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for page as it stands, which refreshData has already moved to the
                // next page.
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting page back to 1 makes refreshData replace the list and clear delMap.
                page = 1;
                getData();
            }
        });

        tvTitle=findViewById(R.id.tv_title);
        // type 2 gives the collection title; any other value gives the likes title.
        tvTitle.setText(type == 2 ? "我的收藏" : "我的点赞");
    }



    /**
     * Both branches send the same query (page, limit 10, fixed type and mediaType, token) and pass
     * the result to refreshData on the main thread. Only the endpoint differs: CollectList for
     * type 2, LikeVideoList otherwise.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        map.put("type", "0");
        map.put("mediaType", "1");
        // The token is read from the app instance on each call, so a newer token is used on the
        // next request.
        map.put("token", MyApp.getIns().token);
        if(type==2){
            Api.getInstance().mService.CollectList(map)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<DynamicList>() {
                        @Override
                        public void onDisposable(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull DynamicList dynamicList) {
                            refreshData(dynamicList);
                        }

                        // On error the refresh and load-more indicators are finished, and page
                        // stays where it was.
                        @Override
                        public void onError(@NonNull String msg) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }else {
            Api.getInstance().mService.LikeVideoList(map)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<DynamicList>() {
                        @Override
                        public void onDisposable(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull DynamicList dynamicList) {
                            refreshData(dynamicList);
                        }

                        @Override
                        public void onError(@NonNull String msg) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append. getPages() is the last page
     * number. With 3 pages, loading pages 1 and 2
     * advances page, and loading page 3 turns load-more off.
     */
    private void refreshData(DynamicList dynamicList) {
        // A first page replaces every record, so old selections would point at records no longer
        // listed and are dropped.
        if (page == 1) {
            if (delMap != null) {
                delMap.clear();
            }
            adapter.setData(dynamicList.getRecords());
        } else {
            adapter.addData(dynamicList.getRecords());
        }
        if (page >= dynamicList.getPages()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
            page++;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // With no records, both buttons are hidden and the label goes back to "管理", so the next
        // click after data returns starts in browsing form. The empty layout is shown.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            tvManager.setText("管理");
            tvManager.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            mPullEmptyLayout.setVisibility(adapter.getData().size()>0?View.GONE:View.VISIBLE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
            mPullEmptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the loading dialog and sends a JSON body holding a dynamicIds array and the token to
     * unCollectDynamic. Exceptions thrown while the body is built or the request is sent are
     * caught and printed.
     */
    private void escCollect() {
        try {
            showLoadingDialog(context);
            // The ids are copied into a list so the same list goes into the request and into the
            // event after success.
            ArrayList<Integer> ids = new ArrayList<>();
            ids.addAll(delMap.keySet());
            Map<String, Object> idsMap = new HashMap<>();
            idsMap.put("dynamicIds", ids);
            // JSONObject wraps the list value as a JSON array under dynamicIds.
            JSONObject jsonObject = new JSONObject(idsMap);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.unCollectDynamic(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<JsonElement>() {
                        @Override
                        public void onDisposable(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull JsonElement jsonElement) {

                            dismissLoadingDialog();
                            // Posts the removed ids (with 0) and a refresh event on the event bus
                            // for other screens.
                            EventBusUtil.post(new VideoCollectionEvent(ids, 0));
                            EventBusUtil.post(new RefreshDynamicEvent());
                            // Each selected record object is removed from the adapter's list by
                            // equality, then the whole grid redraws.
                            for (int key : delMap.keySet()) {
                                adapter.getData().remove(delMap.get(key));
                            }
                            adapter.notifyDataSetChanged();
                            // If removal emptied the list, the popup goes back to the empty state
                            // in the same way as refreshData.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                tvManager.setText("管理");
                                tvManager.setVisibility(View.GONE);
                                tvCancel.setVisibility(View.GONE);
                                mPullEmptyLayout.setVisibility(adapter.getData().size()>0?View.GONE:View.VISIBLE);
                            }
                            // Only the selection is cleared. When items remain, editType and the
                            // label stay as they are, so the user can keep selecting.
                            delMap.clear();

                        }

                        @Override
                        public void onError(@NonNull String msg) {
                            // On failure only the dialog is closed. delMap and the selection
                            // remain, so pressing the button again retries the same ids.
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Provides the views looked up in initView, including tv_title.
        return R.layout.custom_bottom_my_video;
    }
}
