/*
 * Shows a list of image URLs in a full-screen pager; start and startWithXY put the list and the
 * starting index into the intent. onCreate builds one LargerImageView per URL, hands them to
 * VPBaseAdapter, jumps to the starting index and keeps a "current/total" counter in step with page
 * changes. startWithXY also stores a source rectangle that each LargerImageView reads back for its
 * drag-close animation.
 */
package com.yang.base.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.yang.base.R;
import com.yang.base.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览页
 */
public class ShowLargerActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private List<BaseView> mViews;
    private ArrayList<String> mLists;//要展示的图片集合
    public static final String TOUCHIMAGELIST = "TouchImageList";
    public static final String TOUCHIMAGEPOSITION = "TouchImagePosition";
    private ImageView ivBack;
    private TextView act_show_larger_count;//显示第几张/最大张，如2/9

    /**
     * No coordinates are sent, so every page reads 0 for all four rectangle values.
     */
    public static void start(Context context, ArrayList<String> mLists, int mCurPosition) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ShowLargerActivity.TOUCHIMAGELIST, mLists);
        bundle.putInt(ShowLargerActivity.TOUCHIMAGEPOSITION, mCurPosition);
        Intent intent = new Intent(context, ShowLargerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 携带坐标信息
     * 第一个参数需要传activity而不是传context
     */
    public static void startWithXY(Activity activity, ArrayList<String> mLists, int position, int fromX, int fromY, int fromHeight, int fromWidth, View view) {
        // Callers pass height before width in the argument list, but each value is still stored
        // under its own key.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ShowLargerActivity.TOUCHIMAGELIST, mLists);
        bundle.putInt(ShowLargerActivity.TOUCHIMAGEPOSITION, position);
        Intent intent = new Intent(activity, ShowLargerActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("fromX", fromX);
        intent.putExtra("fromY", fromY);
        intent.putExtra("fromWidth", fromWidth);
        intent.putExtra("fromHeight", fromHeight);
        activity.startActivity(intent);
    }

    private float pointY = 0;
    private int mCurPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_show_larger);
        act_show_larger_count = findViewById(R.id.act_show_larger_count);
        mViewPager = findViewById(R.id.act_show_larger_vp);
        Bundle extras = getIntent().getExtras();
        mLists = new ArrayList<>();
        // The intent must carry the list; without it, addAll receives null and throws.
        mLists.addAll(extras.getStringArrayList(TOUCHIMAGELIST));
        // The counter below uses this index exactly as given, so index 1 of 9 images shows 2/9.
        mCurPosition = extras.getInt(TOUCHIMAGEPOSITION, 0);
        mViews = new ArrayList<>();
        // Every page is built up front, so each URL starts loading now rather than when its page
        // is first shown.
        for (int i = 0; i < mLists.size(); i++) {
            LargerImageView largerImageView = new LargerImageView(ShowLargerActivity.this, mLists.get(i));
            mViews.add(largerImageView);
        }
        VPBaseAdapter mAdapter = new VPBaseAdapter(this, mViews);
        //采用安装式加载,避免重创建
        mViewPager.setOffscreenPageLimit(mViews.size());
        mViewPager.setAdapter(mAdapter);
        // This must come after setAdapter, because ViewPager ignores setCurrentItem while it has
        // no adapter.
        mViewPager.setCurrentItem(mCurPosition);
        // mCurPosition + 1 is added as ints before any string joins the expression. For example,
        // index 1 becomes 2, and the result is "2/9" for nine images.
        act_show_larger_count.setText(mCurPosition + 1 + "/" + mLists.size());
        // The listener is added after setCurrentItem, so the initial jump does not reach
        // onPageSelected; the line above sets the first counter text instead.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                act_show_larger_count.setText(position + 1 + "/" + mLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
