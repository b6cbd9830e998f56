/*
 * Shows one creator's short videos in a three-column grid and loads them page by page through
 * ShortVideoPresenter. initView reads the creator id, wires the grid and adapter, then asks for a
 * page. The presenter answers through getVideoList, which clears the shared list on a refresh or
 * else appends to it, hands it to the adapter and posts an UpdateHeightEvent so the parent pager
 * can resize. Item taps pass that same list to the player, so it holds every page loaded so far.
 */
package com.fennoria.zhanshang.ui.mine.my.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.UpdateHeightEvent;
import com.fennoria.zhanshang.ui.mine.my.adapter.ShortVideoAdapter;
import com.fennoria.zhanshang.ui.mine.my.mvp.IShortVideoView;
import com.fennoria.zhanshang.ui.mine.my.mvp.ShortVideoPresenter;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.utils.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@BindLayoutRes(R.layout.fragment_short_video)
public class ShortVideoFragment extends BaseFragment<ShortVideoPresenter> implements IShortVideoView {
    private String createId;
    private ArrayList<Record> list = new ArrayList<>();
    private ShortVideoAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Builds a new fragment and stores createId in its arguments under the key that initView reads
     * back.
     */
    public ShortVideoFragment getInstance(String createId) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createId", createId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ShortVideoPresenter initPresenter() {
        return new ShortVideoPresenter(this);
    }

    @Override
    public void initView() {
        initRefresh();
        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有短视频~");

        // Needs the arguments set by getInstance; a fragment created without them has no Bundle
        // here.
        createId = getArguments().getString("createId");
        // The grid is found by an id from the base library's resources, not this app's.
        recyclerView = (RecyclerView) findViewById(com.yang.base.R.id.mPullRefreshView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShortVideoAdapter(getContext());
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            Record record = adapter.getItem(position);
            // The player gets the whole loaded list plus the tapped record's id and position.
            GotoActivityUtilKt.gotoDragVideoPlayActivity(getContext(), list, record.getId(), position);
        });
        recyclerView.setAdapter(adapter);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("createId", createId);
        params.put("page", getPage());
        // The map holds only strings, so the page size is sent as the text 10; the page number
        // comes from the base class.
        params.put("limit", "10");
        getPresenter().getShortVideo(params);
    }

    @Override
    public void getVideoList(VideoListBean videoListBean) {
        // A refresh replaces the list; any other load appends, so two loads of 10 leave up to 20
        // records.
        if (isRefresh()) {
            list.clear();
        }
        if (videoListBean.getRecords() != null) {
            list.addAll(videoListBean.getRecords());
        }
        // Builds an adapter with the same click handling if this callback arrives before initView
        // has made one.
        if (adapter == null) {
            adapter = new ShortVideoAdapter(getContext());
            adapter.setOnItemClickListener((parent, itemView, position) -> {
                Record record = adapter.getItem(position);
                GotoActivityUtilKt.gotoDragVideoPlayActivity(getContext(), list, record.getId(), position);
            });
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Reports the item count across all loaded pages, not just this response.
        successAfter(adapter.getItemCount());

        //更新父级Viewpager高度
        EventBusUtil.post(new UpdateHeightEvent("shortvideo_fragment"));
    }


    @Override
    public void showErrorMsg(String msg) {
        showToastErr(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
