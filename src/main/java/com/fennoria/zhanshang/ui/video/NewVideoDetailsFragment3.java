/*
 * Shows a vertical, page-per-screen feed of video records that opens at a given index and plays
 * the selected page with Jzvd, with comment, like, collect and follow actions on each page.
 * Records come in as a JSON list in the fragment arguments and are parsed into the shared list the
 * adapter displays. Paged loads through VideoInfoPresenter later replace or extend that list. Each
 * presenter success callback updates the Record at its position first, then touches that item's
 * holder only if it is attached. EventBus subscribers keep follow, comment and collect state in
 * step with events posted from elsewhere.
 */
package com.fennoria.zhanshang.ui.video;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.AttentionBean;
import com.fennoria.zhanshang.event.CollectionBean;
import com.fennoria.zhanshang.event.VideoCollectionEvent;
import com.fennoria.zhanshang.event.VideoCommentEvent;
import com.fennoria.zhanshang.event.VideoPalyLoadingEvent;
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent;
import com.fennoria.zhanshang.ui.home.popup.CommentPopup;
import com.fennoria.zhanshang.ui.video.adapter.TikTok2Adapter2;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter;
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.PopupUtil;
import com.fennoria.zhanshang.util.UserBiz;
import com.fennoria.zhanshang.util.ViewLikeUtils;
import com.fennoria.zhanshang.util.ViewPagerLayoutManager;
import com.fennoria.zhanshang.util.cache.PreloadManager;
import com.fennoria.zhanshang.util.listener.OnViewPagerListener;
import com.fennoria.zhanshang.widget.likebutton.DYLikeView;
import com.fennoria.zhanshang.widget.likebutton.OnLikeListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.ClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
@BindLayoutRes(R.layout.act_new_video_details)
public class NewVideoDetailsFragment3 extends BaseFragment<VideoInfoPresenter> implements VideoInfoView{
    private SmartRefreshLayout mPullRefreshLayout;
    private RecyclerView actVideoDetailsRv;
    private RecyViewLayoutManager ttLayoutManager;
    /**
     * Built in initRv over the list field and notified after every change to that list.
     */
    private TikTok2Adapter2 mTikTok2Adapter;

    private View viewClick;

    //当前播放位置
    private int mCurPos;

    //跳转到指定的视频位置
    private int mIndex;

    //预加载
    private PreloadManager mPreloadManager;
    private boolean isClickReresh = false;
    private boolean isFirstReresh = false;

    /**
     * Source of truth for every page: presenter callbacks and event handlers mutate these Records
     * by adapter position, so positions here must match the adapter's.
     */
    private List<Record> list = new ArrayList<>();
    /**
     * Holder of the page most recently started by startPlay; its listeners capture that page's
     * Record and position.
     */
    private TikTok2Adapter2.VideoHolder viewHolder;
    /**
     * Page number of the last request: starts from the argument (default 1), is reset to 1 on
     * refresh and incremented on load-more, and videoListSuc reads it to choose between replacing
     * and appending.
     */
    private int page;
    private String genreId,json;
    private RelativeLayout actNewVideoDetailsRl;

    private boolean notifyWithNotRefreshVideo = true;
    private boolean notifyWithNotReleaseVideo = true;

    /**
     * Packs the arguments that initView reads back by the same keys; page should be the page the
     * JSON records came from so load-more continues after it.
     */
    public static NewVideoDetailsFragment3 getInstance(String genreId, String data, int page, int index){

        NewVideoDetailsFragment3 fragment = new NewVideoDetailsFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("genreId", genreId);
        bundle.putString("json", data);
        bundle.putInt("page", page);
        bundle.putInt("position", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VideoInfoPresenter initPresenter() {
        return new VideoInfoPresenter(this);
    }

    @Override
    public void initView() {
        // Assumes the fragment was created through getInstance, since getArguments is used without
        // a null check.
        genreId = getArguments().getString("genreId");
        json = getArguments().getString("json");
        mIndex = getArguments().getInt("position",0);
        page = getArguments().getInt("page",1);
        actNewVideoDetailsRl = (RelativeLayout) findViewById(R.id.actNewVideoDetailsRl);
        mPullRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        actVideoDetailsRv = (RecyclerView) findViewById(R.id.act_video_details_rv);
        mPreloadManager = PreloadManager.getInstance(mContext);
        // initRv must run before the scroll so the adapter exists; playback of mIndex starts
        // later, in onInitComplete.
        initRv();
        actVideoDetailsRv.scrollToPosition(mIndex);

        mPullRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // what is set to 2 here and 1 on refresh so videoListSuc knows whether to finish
                // load-more or refresh.
                page = page + 1;
                what = 2;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                what = 1;
                getData();
            }
        });

        viewClick = findViewById(R.id.viewClick);
    }

    private void getData(){

        // Request body for VideoInfoPresenter.videoList; the page size comes from getPageSize so
        // the same size can be matched against data.getPages().
        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("limit",String.valueOf(getPageSize()));
        map.put("genreId",genreId);
        getPresenter().videoList(map);
    }

    private void initRv() {
        //设置布局管理者
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext,RecyclerView.VERTICAL);
        actVideoDetailsRv.setLayoutManager(viewPagerLayoutManager);
        //设置适配器
        if (!TextUtils.isEmpty(json)){
            // Gson needs a TypeToken to keep the generic List<Record> type; an empty or null json
            // skips parsing and leaves the list empty.
            List<Record> list1 = new Gson().fromJson(json.toString(), new TypeToken<List<Record>>(){}.getType());
            list.addAll(list1);
        }
        mTikTok2Adapter = new TikTok2Adapter2(list);

        actVideoDetailsRv.setAdapter(mTikTok2Adapter);
        mTikTok2Adapter.setmIndex(mIndex);
        //设置监听
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //初始化完成后播放指定位置的视频
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that is actually playing releases the player, so releasing a
                // neighbour page does not stop the current video.
                if (mCurPos == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Reselecting the playing page would rebind listeners and restart the video, so it
                // is ignored.
                if (mCurPos == position) return;
                startPlay(position);
            }
        });
        isFirstReresh = false;

    }

    /**
     * Binds one page: plays its URL and wires every action on the holder to this position's
     * Record; all callbacks later find the Record again by this position.
     */
    private void startPlay(int position) {
        // Takes the holder from the tag on the RecyclerView's first attached child view, not from
        // an adapter lookup by position.
        viewHolder = ((TikTok2Adapter2.VideoHolder) (actVideoDetailsRv.getChildAt(0).getTag()));
        viewHolder.mPosition = position;
        Record tikTokBean = list.get(position);
        Log.d("获取到的json数据", tikTokBean.getUrl());
        // The preload manager maps the record's URL to the URL handed to the player.
        String url = PreloadManager.getInstance(mContext).getPlayUrl(tikTokBean.getUrl());
        viewHolder.setPlay(url);

        viewHolder.actVideoDetailsRvItemComment.setClickListener(()->{
            //跳转评论弹窗
            new XPopup.Builder(mContext)
                    .hasShadowBg(false) // 去掉半透明背景
                    .moveUpToKeyboard(false)
                    .asCustom(new CommentPopup(mContext,String.valueOf(tikTokBean.getId()),TextUtils.isEmpty(String.valueOf(tikTokBean.getCommentCount())) ? "0" : String.valueOf(tikTokBean.getCommentCount()),tikTokBean.getComments())).show();
        });

        viewHolder.actVideoDetailsRvItemAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before opening the company screen so the video does not keep playing
                // behind it.
                viewHolder.setPause();
                GotoActivityUtilKt.gotoCompanyInfoActivity(mContext,tikTokBean.getStoreId(),tikTokBean.getCreateId());
            }
        });

        viewHolder.likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(DYLikeView likeButton) {

                // The like button issues a collect request with autoAnimator false, so no heart
                // animation is shown for a tap on the button itself.
                try {
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("id", tikTokBean.getId());
                    getPresenter().collectVideo(jsonParams,position,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void unLiked(DYLikeView likeButton) {

                try {
                    // Uncollect takes a list of ids under dynamicIds; a one-element list is built
                    // for this single record.
                    List<Integer> list = new ArrayList<>();
                    list.add(tikTokBean.getId());
                    Map<String,Object> map = new HashMap<>();
                    map.put("dynamicIds",list);
                    JSONObject json = new JSONObject(map);

                    getPresenter().unCollectVideo(json,position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewHolder.actVideoDetailRvItemJz.setOnDoubleClickInterface(new JzvdStdTikTok.DoubliClickInterface() {
            @Override
            public void doubliClick() {
                // Double-tap on an already collected video only plays the heart; otherwise it
                // collects with autoAnimator true, and the heart is shown in collectVideoSuc after
                // the request succeeds.
                if (tikTokBean.isCollect() == 1){
                    //已收藏，只播放动画
                    showCollectAnimator();
                }else{
                    try {
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put("id", tikTokBean.getId());
                        getPresenter().collectVideo(jsonParams,position,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        viewHolder.actVideoDetailsRvItemAttention.setOnClickListener(view -> {
            //禁止快速连续点击
            if (ClickUtil.isNoCanClick()) {
                return;
            }

            if (!UserBiz.loginStatus()) {
                //跳转登录界面
                PopupUtil.getToLoginPopupWithNoCancle(getContext());
            } else {
                try {
                    showLoadingDialog();
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("id",tikTokBean.getCreateId());
                    jsonParams.put("token", MyApp.getIns().token);
                    // Toggles by the current follow flag; the loading dialog opened above is
                    // closed in the follow success callbacks or in showErrorMsg.
                    if (tikTokBean.isFollow() != 1){//未关注
                        getPresenter().attentionUsers(jsonParams.toString(),position);
                    }else{//已关注
                        getPresenter().cancelAttentionUsers(jsonParams.toString(),position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // mCurPos is updated after the listeners are bound; onPageSelected and onPageRelease
        // compare against it.
        mCurPos = position;
        try {
            JSONObject jsonParams = new JSONObject();
            // The record id is sent as a string to record that the video was viewed.
            jsonParams.put("dynamicId", list.get(position).getId()+"");
            getPresenter().usedVideoAdd(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void videoListSuc(VideoListBean data) {

        // Page 1 replaces the whole list, as after a pull-to-refresh; later pages append.
        if (page == 1) {
            list.clear();
            list.addAll(data.getRecords());
            mTikTok2Adapter.notifyDataSetChanged();
        } else {
            list.addAll(data.getRecords());
            // Inserted range starts at the old size: with 10 records and 10 new ones the size
            // becomes 20, so items 10 to 19 are announced.
            mTikTok2Adapter.notifyItemRangeInserted(list.size() - data.getRecords().size(), data.getRecords().size());
        }

        // Load-more is switched off on the last page, for example page 3 when data.getPages() is
        // 3, and on again otherwise so a refresh re-enables it.
        if (page >= data.getPages()) {
            mPullRefreshLayout.setEnableLoadMore(false);
        }else{
            mPullRefreshLayout.setEnableLoadMore(true);
        }
        if (what == 1) {
            mPullRefreshLayout.finishRefresh();
        } else {
            mPullRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void likeVideoSuc(int position) {
        // The Record is updated even when the item is off screen, so the new count shows once the
        // item is bound again.
        int likeNums = list.get(position).getLikeNum();
        list.get(position).setLikeNum(likeNums + 1);
        list.get(position).setLike(1);
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder == null) return;
        holder.likeBtn.setLiked(true);
        //设置喜欢数量
        holder.actVideoDetailsRvItemLikeNum.setText(String.format("%s",list.get(position).getLikeNum()));
    }

    // The holder of the item at position, or null while that item is off screen.
    private TikTok2Adapter2.VideoHolder holderAt(int position) {
        RecyclerView.ViewHolder holder = actVideoDetailsRv.findViewHolderForAdapterPosition(position);
        // instanceof also returns false for a null lookup result, so off-screen items yield null
        // without a separate check.
        return holder instanceof TikTok2Adapter2.VideoHolder ? (TikTok2Adapter2.VideoHolder) holder : null;
    }

    @Override
    public void unLikeVideoSuc(int position) {
        int likeNums = list.get(position).getLikeNum();
        list.get(position).setLikeNum(likeNums - 1);
        list.get(position).setLike(0);
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder != null) holder.likeBtn.setLiked(false);
    }

    @Override
    public void collectVideoSuc(int position,boolean autoAnimator) {
        int collectNums = list.get(position).getCollectNum();
        list.get(position).setCollectNum(collectNums + 1);
        list.get(position).setCollect(1);
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder != null) holder.likeBtn.setLiked(true);

        // Tells other subscribers which position changed and that it is now collected (1).
        EventBusUtil.post(new CollectionBean(position,1));
        if (autoAnimator){
            showCollectAnimator();
        }
    }

    private void showCollectAnimator(){
        ImageView animImageView = new ImageView(requireActivity());
        animImageView.setImageResource(R.mipmap.ic_heart_on);

        // Values run from 10 to 200 over 800 ms; ViewLikeUtils plays them with the heart image,
        // anchored on viewClick.
        ValueAnimator mSizeAnim = ValueAnimator.ofInt(10, 200);
        mSizeAnim.setDuration(800);
        ViewLikeUtils viewLikeUtils = new ViewLikeUtils(viewClick,animImageView);
        viewLikeUtils.startLikeAnim(mSizeAnim);
    }

    @Override
    public void unCollectVideoSuc(int position) {
        // The Record and like button are reset before the event is posted with state 0.
        int collectNums = list.get(position).getCollectNum();
        list.get(position).setCollectNum(collectNums - 1);
        list.get(position).setCollect(0);
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder != null) holder.likeBtn.setLiked(false);

        EventBusUtil.post(new CollectionBean(position,0));
        showToast("取消收藏！");
    }

    @Override
    public void attentionUsersSuc(int position) {
        // The follow flag is stored so the next tap on the attention button sends the cancel
        // request.
        list.get(position).setFollow(1);
        EventBusUtil.post(new AttentionBean(position,1));
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder != null) holder.actVideoDetailsRvItemAttention.setImageResource(R.mipmap.video_attention_new);
        dismissLoadingDialog();
    }

    @Override
    public void cancelAttentionUsersSuc(int position) {
        list.get(position).setFollow(0);
        EventBusUtil.post(new AttentionBean(position,0));
        TikTok2Adapter2.VideoHolder holder = holderAt(position);
        if (holder != null) holder.actVideoDetailsRvItemAttention.setImageResource(R.mipmap.video_noattention_new);
        dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets Jzvd handle the fragment pausing so playback does not continue while it is hidden.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void showErrorMsg(String errMsg) {
        showToast(errMsg);
        // Passes the current record count to failureAfter, then closes any loading dialog opened
        // by a follow request.
        failureAfter(list.size());
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players and drops pending preload tasks when the fragment is destroyed.
        Jzvd.releaseAllVideos();
        mPreloadManager.removeAllPreloadTask();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRefreshOperationEvent(VideoRefreshOperationEvent event) {
        // Type -100 asks for a refresh and a jump to the first page; autoRefresh triggers
        // onRefresh, which reloads from page 1.
        if (event.getType() == -100){//刷新并回到顶部
            mPullRefreshLayout.autoRefresh();
            actVideoDetailsRv.scrollToPosition(0);
        }else{//关注 取消关注
            for (int i = 0; i < list.size(); i++) {
                // Any other type is treated as a creator id, and every record from that creator
                // gets the new follow state.
                if (list.get(i).getCreateId() == event.getType()){
                    list.get(i).setFollow(event.isFollow() ? 1 : 0);
                }
            }
            mTikTok2Adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayLoadingEvent(VideoPalyLoadingEvent event) {
        // A loading event forces a refresh through the same path as a pull-down.
        isClickReresh = true;
        mPullRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoCommentEvent event) {
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared as strings because the event carries the video id as a string;
            // every matching record gets one more comment.
            if (String.valueOf(list.get(i).getId()).equals(event.getVideoId())) {
                list.get(i).setCommentCount(list.get(i).getCommentCount() + 1);
            }
        }
        mTikTok2Adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCollectionEvent(VideoCollectionEvent event) {
        for (int i = 0; i < list.size(); i++) {
            // Every record whose id appears in the event's id list takes the event's collect
            // value, then the whole adapter is redrawn.
            if (event.getVideoIds().contains(list.get(i).getId())) {
                list.get(i).setCollect(event.isCollect());
            }
        }
        mTikTok2Adapter.notifyDataSetChanged();
    }
}
