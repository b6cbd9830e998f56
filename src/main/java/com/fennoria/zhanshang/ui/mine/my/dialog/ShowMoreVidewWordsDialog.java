/*
 * Bottom-sheet dialog listing earlier articles or videos in a pull-to-refresh RecyclerView: type 0
 * shows articles and any other value shows videos. It does not fetch data itself. Pulling down or
 * up posts a RefreshMoreItemEvent on the event bus, and the reply arrives as a
 * RefreshMoremoreDateEvent, which either replaces or extends the held list and pushes it into
 * MoreVideoItemAdapter. The isRefresh flag, set when a request is posted and read when the reply
 * arrives, links each reply to its request. The dialog registers with the event bus in its
 * constructor and unregisters on dismiss.
 */
package com.fennoria.zhanshang.ui.mine.my.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.RefreshMoreItemEvent;
import com.fennoria.zhanshang.event.RefreshMoremoreDateEvent;
import com.fennoria.zhanshang.ui.mine.my.adapter.MoreVideoItemAdapter;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 往期视频文章
 */
@BindEventBus
public class ShowMoreVidewWordsDialog extends BaseDialog implements OnRefreshListener, OnLoadMoreListener {
    private RecyclerView recycler_view;
    private TextView tv_title;
    private ImageView iv_right_more;
    private SmartRefreshLayout mPullRefreshLayout;
    private int position,wordid;
    private MoreVideoItemAdapter adapter;
    /**
     * Only one of list and listVideo is used, chosen by type. The constructor replaces both empty
     * initial lists with the caller's lists. Load-more pages are therefore appended into the
     * caller's list object until a refresh swaps in the returned one.
     */
    private List<QiKanWordTopDataBean> list = new ArrayList<>();
    private List<QiKanVideoTopDataBean> listVideo = new ArrayList<>();
    private int type;//0文章 1视频
    private String name,img;
    /**
     * True while the latest request was a pull-to-refresh and false after a load-more. It decides
     * whether the next reply replaces the list or is appended to it.
     */
    private boolean isRefresh=true;
    private int mId,pageType;//期刊页面id
    private OnItemMoreClickListener onItemMoreClickListener;
    private Activity context;

    /**
     * Registration comes after initView, so a reply can only be delivered once mPullRefreshLayout
     * and adapter exist.
     */
    public ShowMoreVidewWordsDialog(Activity context, OnItemMoreClickListener onItemMoreClickListener, List<QiKanWordTopDataBean> list,  List<QiKanVideoTopDataBean> listVideo,int type,String name,int mId,int pageType,int wordid,String img) {
        super(context);
        this.onItemMoreClickListener = onItemMoreClickListener;
        this.context = context;
        this.list = list;
        this.listVideo = listVideo;
        this.type = type;
        this.name = name;
        this.mId = mId;
        this.wordid = wordid;
        this.pageType = pageType;
        this.img = img;
        initView();
        setGravity(Gravity.BOTTOM);
        setCanCancel(true);
        setAnimation(R.style.DialogBottomAnim);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.register(this);
        }
    }

    /**
     * Setting a dismiss listener also unregisters the dialog from the event bus. From that call
     * on, RefreshMoremoreDateEvent replies no longer reach the dialog, even while it is still
     * shown.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void dismiss() {
        // Unregistering after the base dismiss means no later reply updates the views of the
        // closed dialog.
        super.dismiss();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtil.unregister(this);
        }
    }

    private void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        tv_title = findViewById(R.id.tv_title);
        iv_right_more = findViewById(R.id.iv_right_more);
        mPullRefreshLayout = findViewById(R.id.mPullRefreshLayout);
        mPullRefreshLayout.setOnRefreshListener(this);
        mPullRefreshLayout.setOnLoadMoreListener(this);
        if (type == 0){
            tv_title.setText("往期文章");
        }else {
            tv_title.setText("往期视频");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        adapter = new MoreVideoItemAdapter(ShowMoreVidewWordsDialog.this,context,recycler_view,type,name,mId,pageType,wordid,img);
        recycler_view.setAdapter(adapter);
        // When the starting list is empty, refresh and load-more are both switched off and
        // line_yjsj is shown in place of the list, so such a dialog never posts a request. When
        // the list has items, that placeholder is hidden.
        if (type == 0){
            adapter.setArea(list);
            if (list.size()>0){
                recycler_view.setVisibility(View.VISIBLE);
                findViewById(R.id.line_yjsj).setVisibility(View.GONE);
            }else {
                mPullRefreshLayout.setEnableRefresh(false);
                mPullRefreshLayout.setEnableLoadMore(false);
                recycler_view.setVisibility(View.GONE);
                findViewById(R.id.line_yjsj).setVisibility(View.VISIBLE);
            }
        }else {
            adapter.setAreaVideo(listVideo);
            if (listVideo.size()>0){
                recycler_view.setVisibility(View.VISIBLE);
                findViewById(R.id.line_yjsj).setVisibility(View.GONE);
            }else {
                mPullRefreshLayout.setEnableRefresh(false);
                mPullRefreshLayout.setEnableLoadMore(false);
                recycler_view.setVisibility(View.GONE);
                findViewById(R.id.line_yjsj).setVisibility(View.VISIBLE);
            }
        }

        findViewById(R.id.dialog_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_right_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Requests the next page; the reply is handled in onRefreshVideoDateEvent and appended to the
     * list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        EventBusUtil.post(new RefreshMoreItemEvent(type,isRefresh));

    }

    /**
     * Requests the first page again; the reply replaces the held list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        EventBusUtil.post(new RefreshMoreItemEvent(type,isRefresh));
    }


    /**
     * Runs on the main thread because it updates views. Both finish calls run on every reply,
     * whichever gesture started it, so no spinner is left open. On a refresh the returned list
     * replaces the held one as it is. On a load-more, a null or empty page leaves the list
     * unchanged and shows "到底了！". Example: holding 10 articles, a load-more reply of 5 gives 15,
     * and the adapter receives all 15.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoDateEvent(RefreshMoremoreDateEvent event) {

        System.out.println("VideoSmartRefreshEnd");
        //刷新结束
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore();
        // The event carries both kinds of list; only the one matching type is read.
        List<QiKanWordTopDataBean> qiKanWordTopDataBeans = event.getQiKanWordTopDataBeans();
        List<QiKanVideoTopDataBean> qiKanVideoTopDataBeans = event.getQiKanVideoTopDataBeans();
        if (type == 0){
            if (isRefresh){
                list = qiKanWordTopDataBeans;
                adapter.setArea(qiKanWordTopDataBeans);
            }else {
                if (qiKanWordTopDataBeans!=null&&qiKanWordTopDataBeans.size()>0){
                    list.addAll(qiKanWordTopDataBeans);
                    adapter.setArea(list);
                }else {
                    ToastUtil.normal("到底了！");
                }
            }
        }else {
            if (isRefresh){
                listVideo = qiKanVideoTopDataBeans;
                adapter.setAreaVideo(qiKanVideoTopDataBeans);
            }else {
                if (qiKanVideoTopDataBeans!=null&&qiKanVideoTopDataBeans.size()>0){
                    listVideo.addAll(qiKanVideoTopDataBeans);
                    adapter.setAreaVideo(listVideo);
                }else {
                    ToastUtil.normal("到底了！");
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_more_videw_words;
    }


    /**
     * 点击后续操作回调接口
     */
    public interface OnItemMoreClickListener {
        void onClick();

    }

}
