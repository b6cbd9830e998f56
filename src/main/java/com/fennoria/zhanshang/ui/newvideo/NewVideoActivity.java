/*
 * Opens a screen for a video list and prepares its views. The static start method packs a JSON
 * string, a position and a page number into the Intent. initView reads those extras back and looks
 * up the header, action icons, refresh layout and list from the act_new_video layout. The activity
 * creates a VideoInfoPresenter with itself as the view, and it implements the VideoInfoView
 * callbacks for list, follow, like and collect results.
 */
package com.fennoria.zhanshang.ui.newvideo;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.widget.roundImage.RoundedImageView;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.video.JzvdStdTikTok;
import com.fennoria.zhanshang.ui.video.bean.VideoListBean;
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter;
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;

@BindLayoutRes(R.layout.act_new_video)
public class NewVideoActivity extends BaseActivity<VideoInfoPresenter> implements VideoInfoView {

    /**
     * Raw JSON text handed over by the caller; it is kept as a string and not parsed here.
     */
    private String json;
    /**
     * Index passed by the caller; it is 0 when the extra is absent.
     */
    private int position;
    /**
     * Page number passed by the caller; it is 1 when the extra is absent.
     */
    private int page;

    private LinearLayout llHead;
    private RoundedImageView userHead;
    private LinearLayout llData;
    private TextView idCompanyName;
    private TextView tvVideoCount;
    private ImageView imgSearch;
    private ImageView imgFollow;
    private ImageView imgSend;
    private ImageView imgBack;
    private RelativeLayout actNewVideoDetailsRl;
    private SmartRefreshLayout mPullRefreshLayout;
    private RecyclerView actVideoDetailsRv;

    private JzvdStdTikTok mVideoView;

    /**
     * The extra keys "json", "position" and "page" must match the keys read in initView, or the
     * screen falls back to null, 0 and 1.
     */
    public static void start(Context context, String json,int position,int page){
        Intent intent = new Intent(context, NewVideoActivity.class);
        intent.putExtra("json",json);
        intent.putExtra("position",position);
        intent.putExtra("page",page);
        context.startActivity(intent);
    }

    @Override
    public VideoInfoPresenter initPresenter() {
        // The presenter receives this activity as its VideoInfoView, so its results arrive through
        // the callback methods below.
        return new VideoInfoPresenter(this);
    }

    @Override
    public void initView() {
        // The Intent is read first so the fields hold the caller's values before any view work.
        // For example, an Intent with no "page" extra leaves page at 1.
        json = getIntent().getStringExtra("json");
        position = getIntent().getIntExtra("position",0);
        page = getIntent().getIntExtra("page",1);

        // Each id must exist in act_new_video; findViewById returns null for a missing id, and
        // that field then stays null.
        llHead = findViewById(R.id.ll_head);
        userHead = findViewById(R.id.user_head);
        llData = findViewById(R.id.ll_data);
        idCompanyName = findViewById(R.id.id_company_name);
        tvVideoCount = findViewById(R.id.tv_video_count);
        imgSearch = findViewById(R.id.img_search);
        imgFollow = findViewById(R.id.img_follow);
        imgSend = findViewById(R.id.img_send);
        imgBack = findViewById(R.id.img_back);
        actNewVideoDetailsRl = findViewById(R.id.actNewVideoDetailsRl);
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        actVideoDetailsRv = findViewById(R.id.act_video_details_rv);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void videoListSuc(VideoListBean bean) {

    }

    @Override
    public void attentionUsersSuc(int id) {

    }

    @Override
    public void cancelAttentionUsersSuc(int id) {

    }

    @Override
    public void likeVideoSuc(int videoId) {

    }

    @Override
    public void unLikeVideoSuc(int videoId) {

    }

    @Override
    public void collectVideoSuc(int videoItemId, boolean addCollectNumBtn) {

    }

    @Override
    public void unCollectVideoSuc(int videoId) {

    }
}
