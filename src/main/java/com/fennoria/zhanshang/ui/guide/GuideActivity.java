/*
 * Shows the first-run guide. initView asks GuidePagePresenter for the guide pages, and a
 * successful result arrives in getGuidePager while showErrorMsg covers the failure case. On
 * success the list fills a ViewPager and its indicator. This activity listens to page changes so
 * that the finish button shows only when the last page is at rest. Either path leaves the button
 * wired to open the main screen and close the guide.
 */
package com.fennoria.zhanshang.ui.guide;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.guide.bean.GuideBean;
import com.fennoria.zhanshang.ui.guide.mvp.GuidePagePresenter;
import com.fennoria.zhanshang.ui.guide.mvp.IGuidePageView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.rd.PageIndicatorView;
import com.yang.base.base.BaseActivity;

import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity<GuidePagePresenter> implements ViewPager.OnPageChangeListener, IGuidePageView {
    private ViewPager mViewPager;
    private PageIndicatorView mIndicatorView;
    private AppCompatButton mCompleteView;
    private GuidePagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_guide);
        // initView must run after setContentView, because it looks up its views in that layout.
        initView();

    }

    @Override
    public GuidePagePresenter initPresenter() {
        return new GuidePagePresenter(this);
    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.vp_guide_pager);
        mIndicatorView = findViewById(R.id.pv_guide_indicator);
        mCompleteView = findViewById(R.id.btn_guide_complete);

        // Only starts the request; the pager, indicator and listeners are set up later, when the
        // result arrives in getGuidePager.
        getPresenter().getGuidePager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 在最后一页上开始滑动时，隐藏完成按钮
        if (mViewPager.getCurrentItem() == (mPagerAdapter.getCount() - 1) && positionOffsetPixels > 0) {

            mCompleteView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Worked example with three pages: settling on item 2 shows the button, and settling on
        // item 0 or 1 hides it, so a drag that returns to the last page brings it back.
        if(state == ViewPager.SCROLL_STATE_IDLE){
            // 当前状态为没有滑动

            // 设置按钮是否显示
            mCompleteView.setVisibility(mViewPager.getCurrentItem() == (mPagerAdapter.getCount() - 1) ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void getGuidePager(List<GuideBean> list) {
        // A null list is turned into an empty one inside GuidePagerAdapter, so the pager then has
        // no pages.
        mPagerAdapter = new GuidePagerAdapter(this,list);
        mViewPager.setAdapter(mPagerAdapter);

        // The indicator is bound only after the pager has its adapter.
        mIndicatorView.setViewPager(mViewPager);
        // The listener is added only after mPagerAdapter is assigned, because both scroll
        // callbacks call mPagerAdapter.getCount().
        mViewPager.addOnPageChangeListener(this);

        mCompleteView.setOnClickListener(view -> {
            // 跳转到首页
            GotoActivityUtilKt.gotoMainActivity(getApplicationContext(),0);
            // The transition is set right after the next screen is started, which the platform
            // needs for the animations to apply; finishing this activity keeps back from returning
            // to the guide.
            overridePendingTransition(R.anim.act_main_user_enter_anim,R.anim.act_main_user_out_anim);
            super.finish();
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void showErrorMsg(String msg) {
        // The pager stays without pages, so the button is shown to leave the guide.
        Log.d("数据",msg);
        // Same action as the button wired in getGuidePager, repeated here because that method is
        // only called on success.
        mCompleteView.setOnClickListener(view -> {
            // 跳转到首页
            GotoActivityUtilKt.gotoMainActivity(getApplicationContext(),0);
            overridePendingTransition(R.anim.act_main_user_enter_anim,R.anim.act_main_user_out_anim);
            super.finish();
        });
        mCompleteView.setVisibility(View.VISIBLE);
    }


}
