/*
 * Shows a list of image URLs as a full-screen pager with a "current/total" counter, and lets the
 * user delete the image being viewed. Deleting removes the URL from the local list, sends the
 * remaining list to ZCompanyPresenter as a JSON array and shows a loading dialog. When the
 * presenter reports addBannerSuc, the screen closes with result code 100, so a caller that used
 * startWithXY can react in onActivityResult.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView;
import com.fennoria.zhanshang.ui.mine.LargerImageView;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.yang.base.base.BaseActivity;
import com.yang.base.base.BaseView;
import com.yang.base.widget.photopicker.VPBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShowCompanyLargerActivity extends BaseActivity<ZCompanyPresenter> implements ZCompanyView {
    @Override
    public ZCompanyPresenter initPresenter() {
        return new ZCompanyPresenter(this);
    }

    public static final String TOUCHIMAGELIST = "TouchImageList";
    public static final String TOUCHIMAGEPOSITION = "TouchImagePosition";
    private float pointY = 0;

    private ViewPager mViewPager;
    private ArrayList<String> mLists;
    private TextView act_show_larger_count;
    private ImageView ivBack;
    private List<BaseView> mViews;
    private int mCurPosition = 0;
    private ImageView iv_delete;

    /**
     * Puts the URL list and the start index under TOUCHIMAGELIST and TOUCHIMAGEPOSITION; onCreate
     * needs the list to be present.
     */
    public static void start(Context context, ArrayList<String> lists, int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(TOUCHIMAGELIST, lists);
        bundle.putInt(TOUCHIMAGEPOSITION, currentPosition);
        Intent intent = new Intent(context, ShowCompanyLargerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithXY(Activity activity, ArrayList<String> lists, int currentPosition, int fromX, int fromY,
                                   int fromHeight, int fromWidth, View view) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(TOUCHIMAGELIST, lists);
        bundle.putInt(TOUCHIMAGEPOSITION, currentPosition);

        Intent intent = new Intent(activity, ShowCompanyLargerActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("fromX", fromX);
        intent.putExtra("fromY", fromY);
        intent.putExtra("fromWidth", fromWidth);
        intent.putExtra("fromHeight", fromHeight);
        // Launched for a result with request code 0, so the caller can receive the result code 100
        // set after a successful delete.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.act_show_company_larger);
        act_show_larger_count = (TextView) findViewById(R.id.act_show_larger_count);
        mViewPager = (ViewPager) findViewById(R.id.act_show_larger_vp);
        iv_delete=findViewById(R.id.iv_delete);
        Bundle bundle = getIntent().getExtras();
        mLists = new ArrayList<>();
        // addAll throws if the list extra is absent, so the activity must be started through start
        // or startWithXY.
        mLists.addAll(bundle.getStringArrayList(TOUCHIMAGELIST));
        mCurPosition = bundle.getInt(TOUCHIMAGEPOSITION, 0);

        mViews = new ArrayList<>();
        // Each URL gets its own LargerImageView, kept in the same order as mLists, so a pager
        // position is also an index into mLists.
        for (int i = 0; i < mLists.size(); i++) {
            LargerImageView largerImageView = new LargerImageView(this, mLists.get(i));
            mViews.add(largerImageView);
        }
        VPBaseAdapter mAdapter;
        mAdapter = new VPBaseAdapter(this, mViews);
        // With the limit set to the number of images, every page stays attached and is not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(mViews.size());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurPosition);
        // The counter is one-based; starting at index 2 of 5 images shows "3/5".
        act_show_larger_count.setText((mCurPosition + 1) + "/" + mLists.size());

        //翻页时更新当前位置和计数
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // mCurPosition tracks the page on screen, and the delete button removes the entry
                // at this index.
                mCurPosition = arg0;
                act_show_larger_count.setText((arg0 + 1) + "/" + mLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last image cannot be deleted; with one image left, the button only shows a
                // toast and nothing is sent.
                if (mLists.size()==1){
                    showToast("至少保留一张轮播图");
                    return;
                }
                // Removes the current URL and sends what is left as a JSONArray of strings, in the
                // same order. For example, deleting index 1 from [a, b, c] sends ["a","c"].
                mLists.remove(mCurPosition);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < mLists.size(); i++) {
                    jsonArray.put(mLists.get(i));
                }

                // The loading dialog stays until a presenter callback closes it; addBannerSuc is
                // the one in this class that does.
                showLoadingDialog();
                getPresenter().replaceBannerSuc(jsonArray);
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void addBannerSuc(JsonElement o) {
        dismissLoadingDialog();
        // Result code 100 tells the caller the list was replaced, so it can reload its images.
        setResult(100);
        finish();
    }

    @Override
    public void pointSuc(JsonElement o) {

    }

    @Override
    public void getProfileoSuc(MyProfile myProfile) {

    }

    @Override
    public void createAlbumSuc() {

    }

    @Override
    public void changeSortSuc(JsonElement o) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void companyInfoSuc(Exhibitor data) {

    }

    @Override
    public void companyNewInfoSuc(ExhibitorNew data) {

    }

    @Override
    public void getMembersSuc(CompanyStaffBean data) {

    }
}
