/*
 * Shows the detail page of either a company or a personal user, with a header, banner pictures, a
 * member list and tabbed albums, posts and videos. requestData starts one of two paths: a
 * customerId fetches the personal profile, and only a companyId fetches the company info.
 * getProfileoSuc either ends on the personal layout or, for a store profile, continues into the
 * company request. companyInfoSuc fills the company fields, builds three tabs and asks for
 * companyNewInfo, whose answer draws the banners and asks for the members. The fields bean,
 * myProfile, customerId and fragments are shared by these callbacks and the click handlers, and
 * onUpdateHeight resizes the ViewPager2 from fragment events.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengShare;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.UpdateHeightEvent;
import com.fennoria.zhanshang.ui.home.ZCompanyPhotoAlbumFragment;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.adapter.CompanyMyStaffAdapter;
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog;
import com.fennoria.zhanshang.ui.mine.my.fragment.ShortVideoFragment;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.ui.popup.CreateAlbumPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.Image3DSwitchView;
import com.fennoria.zhanshang.util.MySystemUtil;
import com.fennoria.zhanshang.util.PopupUtil;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.widget.statebutton.StateButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Either bean (company answer) or myProfile (personal answer) may still be null when a click
 * handler runs, so showMoreDialog, checkFriend and the share code test both and prefer myProfile.
 * onUpdateHeight is the only event-bus subscriber here.
 */
@BindEventBus
@BindLayoutRes(R.layout.activity_enterprise_user_home)
public class EnterpriseUserHomeActivity extends BaseActivity<ZCompanyPresenter> implements ZCompanyView {
    /**
     * False means the next click on the description arrow expands tvJs to all lines, and true
     * means it collapses it back to six.
     */
    private Boolean isClickMode = false;
    private String hxId;
    private Image3DSwitchView image3DSwitchView;
    private TextView tvNickName, tvPhone, tvJs, tvNickNamePerson, tvPhonePerson, tvZyyw;
    private TextView btn_send_msg_personal;
    /**
     * Both ids come from the intent extras with 0 as default, and requestData treats 0 as absent.
     * companyInfoSuc replaces customerId with the company's customer, so later friend, block and
     * own-page checks target that account.
     */
    private Integer companyId;
    private Integer customerId;
    private RoundedImageView userHead;
    private ImageView tvZsTips;
    private TextView tvAccount, tvAccountPerson, tvSign, tvSignPerson, tv_read;
    private LinearLayout llQyjs, llPerson, llExt;
    protected ImageView title_bar_right_img;
    private ImageView ivMore, ivAdd, iv_set1, iv_set2, iv_set3, iv_ques;
    private StateButton uploadButton;
    private ZCompanyPhotoAlbumFragment photoAlbumFragment;

    private RecyclerView actVideoDetailsRv;
    private CompanyMyStaffAdapter adapter;

    /**
     * Both are rebuilt by initVP: the thread sends a message every two seconds and the handler
     * turns each message into a pager move on the main thread.
     */
    private Handler handler;
    private Thread carousel;
    private ViewPager vp;
    private DslTabLayout tabLayout;
    public ViewPager2 viewPager;
    boolean isOldCompany;
    private boolean isFriend;
    private ImageView viewMoreIv;
    public static final String DYNAMIC_FRAGMENT = "dynamic_fragment";
    public static final String PHOTO_FRAGMENT = "photo_fragment";
    public static final String SHORTVIDEO_FRAGMENT = "shortvideo_fragment";
    /**
     * Both are set by companyInfoSuc, empty instead of null when the exhibitor has no value, and
     * are passed to the album fragment.
     */
    private String exhibitorImages;
    private String exhibitorImagesSource;
    /**
     * Read from the intent; when true, onDestroy opens the main screen as the page finishes.
     */
    private Boolean isWelcome = false;
    /**
     * Defaults to true when the extra is missing, and then the album tab never shows the upload
     * button.
     */
    private boolean isShowFriend = true;
    private ZDynamicListFragment2 zDynamicListFragment2;
    private ShortVideoFragment shortVideoFragment;
    /**
     * The last profile or company answer wins: friendLinkUrl becomes the mini program path for a
     * WeChat share, and pyqLinkUrl the web link for a moments share.
     */
    String friendLinkUrl;
    String pyqLinkUrl;

    /**
     * Puts companyId and customerId extras as ints, which initView reads back.
     */
    public static void start(Context context, String companyId, String customerId) {
        Intent intent = new Intent(context, EnterpriseUserHomeActivity.class);
        // The narrowing cast keeps only the low 32 bits of the parsed value, so both ids are
        // expected to fit in an int.
        intent.putExtra("companyId", (int) CommonUtil.toLongValue(companyId));
        intent.putExtra("customerId", (int) CommonUtil.toLongValue(customerId));
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call itself. An empty
     * TextView yields just "tel:".
     */
    private void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public ZCompanyPresenter initPresenter() {
        return new ZCompanyPresenter(this);
    }

    @Override
    public void initView() {
        actVideoDetailsRv = findViewById(R.id.act_video_details_rv);
        adapter = new CompanyMyStaffAdapter(this);
        actVideoDetailsRv.setAdapter(adapter);

        iv_set1 = findViewById(R.id.iv_set1);
        iv_set2 = findViewById(R.id.iv_set2);
        iv_set3 = findViewById(R.id.iv_set3);
        // A missing extra reads as 0, which makes requestData skip that id.
        companyId = getIntent().getIntExtra("companyId", 0);
        customerId = getIntent().getIntExtra("customerId", 0);
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        isShowFriend = getIntent().getBooleanExtra("isShowFriend", true);
        userHead = findViewById(R.id.user_head);
        tvZsTips = findViewById(R.id.tv_zs_tips);
        tvNickName = findViewById(R.id.tv_nick_name);
        btn_send_msg_personal = findViewById(R.id.btn_send_msg_personal);
        tvNickNamePerson = findViewById(R.id.tv_nick_name_person);
        tvPhone = findViewById(R.id.tv_phone);
        // Dials whatever text is shown at click time, which companyInfoSuc fills with the company
        // contact phone.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(tvPhone.getText().toString());
            }
        });
        tvPhonePerson = findViewById(R.id.tv_phone_person);
        tvPhonePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(tvPhonePerson.getText().toString());
            }
        });
        tvAccount = findViewById(R.id.tv_account);
        tvAccountPerson = findViewById(R.id.tv_account_person);
        tvSign = findViewById(R.id.tv_sign);
        tv_read = findViewById(R.id.tv_read);
        tvSignPerson = findViewById(R.id.tv_sign_person);
        tvJs = findViewById(R.id.tv_js);
        tvZyyw = findViewById(R.id.tv_zyyw);
        llQyjs = findViewById(R.id.ll_qyjs);
        llPerson = findViewById(R.id.llPerson);
        llExt = findViewById(R.id.llExt);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        viewMoreIv = findViewById(R.id.viewMoreIv);
        iv_ques = findViewById(R.id.iv_ques);
        uploadButton = findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNewAlbum();
            }
        });
        // The confirm and cancel listeners do nothing, so the popup only shows the explanation in
        // the my_popup_ques layout and closes.
        iv_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "企业游览数据值：\n\n\n数值为0点-24点访问您企业的总人数保持账户活跃可增加企业访问数值哦", "", "", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, false, R.layout.my_popup_ques).show();
            }
        });
        title_bar_right_img = findViewById(R.id.title_bar_right_img);
        title_bar_right_img.setVisibility(View.VISIBLE);
        title_bar_right_img.setImageResource(R.mipmap.img_share);
        // The share icon is shown on every page, own or not.
        title_bar_right_img.setOnClickListener((v) -> showShareDialog());

        ivMore = findViewById(R.id.title_right_more);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        // Only looked up here; checkFriend sets its image and click action once a profile or
        // company has loaded.
        ivAdd = findViewById(R.id.title_right_add);
    }

    /**
     * 创建新的相簿
     */
    private void createNewAlbum() {
        CreateAlbumPopup popup = new CreateAlbumPopup(this, "");
        popup.setOnSureClickListener(new CreateAlbumPopup.OnSureClickListener() {
            @Override
            public void onSure(String newTag) {
                getPresenter().createAlbum(newTag, 0);
            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(popup).show();
    }

    /**
     * 展示更多的弹窗
     */
    private void showMoreDialog() {

        ArrayList<String> datas = new ArrayList<>();
        datas.add("举报");
        boolean isBlack = false;
        if (myProfile != null && myProfile.isFriend()) {
            isBlack = myProfile.isBlack();
            datas.add(isBlack ? "解除拉黑" : "拉黑");
        } else if (bean != null && bean.isFriend()) {
            isBlack = bean.isBlack();
            datas.add(isBlack ? "解除拉黑" : "拉黑");
        }
        CommonPopup popup = new CommonPopup(mContext, "", datas);
        // The block state is frozen when the menu opens. The black or unblack success handler
        // updates the beans, so the next menu built shows the new label.
        boolean finalIsBlack = isBlack;
        popup.setOnCommonClickListener(new CommonPopup.OnCommonClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Positions match the list built above: 0 opens feedback, and 1 exists only when
                // the block entry was added.
                if (pos == 0) {
                    //意见反馈
                    FeedbackActivity.start(EnterpriseUserHomeActivity.this, false);
                } else if (pos == 1) {
                    new XPopup.Builder(mContext).autoDismiss(true).asConfirm(finalIsBlack ? "是否解除拉黑" : "是否拉黑",
                            finalIsBlack ? "解除后可恢复该好友搜索和聊天" : "拉黑后，对方无法搜索到你，也不能再给你发私信",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirm picks the request from the frozen state: not blocked
                                    // sends a block, blocked sends an unblock, both for the
                                    // current customerId.
                                    if (!finalIsBlack) {
                                        makeFriendBlack(customerId);
                                    } else {
                                        makeFriendUnBlack(customerId);
                                    }
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                }
            }
        });
        new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(popup).show();
    }

    /**
     * 解除拉黑
     *
     * @param theCustomerId
     */
    private void makeFriendUnBlack(int theCustomerId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerId", theCustomerId);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.unBlack(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.io_main()).subscribe(new RxObserver<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    if (myProfile != null) {
                        myProfile.setBlack(false);
                    }
                    if (bean != null) {
                        bean.setBlack(false);
                    }
                    showToast("解除拉黑成功");
                }

                @Override
                public void onError(String error) {
                    ToastUtil.error(error);
                }

                @Override
                public void onDisposable(Disposable d) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉黑该好友
     *
     * @param theCustomerId
     */
    private void makeFriendBlack(int theCustomerId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerId", theCustomerId);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.isBlack(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.io_main()).subscribe(new RxObserver<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    if (myProfile != null) {
                        myProfile.setBlack(true);
                    }
                    if (bean != null) {
                        bean.setBlack(true);
                    }
                    showToast("拉黑成功");
                }

                @Override
                public void onError(String error) {
                    ToastUtil.error(error);
                }

                @Override
                public void onDisposable(Disposable d) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        if (customerId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("id", CommonUtil.toString(customerId));
            getPresenter().getProfileoSuc(params);
        } else {
            if (companyId > 0) {
                getPresenter().companyInfo(CommonUtil.toString(companyId));
                beStore();
            }
        }
    }

    /**
     * The image URLs behind the carousel; MyAdapter reads it on every page it creates, so it must
     * hold at least one entry before the adapter is attached.
     */
    List<String> uri;

    /**
     * Only called for a visitor whose company has pictures, so uri.size() is at least one and the
     * modulo steps below are safe.
     */
    private void initVP(List<String> mData) {
        uri = mData;
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setPageMargin(20);
        vp.setOffscreenPageLimit(8);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        MyAdapter myAdapter = new MyAdapter();
        vp.setAdapter(myAdapter);
        // Starts on a multiple of the list size near the middle of the huge range, so the user
        // could swipe both ways. Example: with three images, Integer.MAX_VALUE / 2 is 1073741823,
        // its remainder by 3 is 0, and the page shows image 0.
        vp.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % uri.size()));
        // position is 0 unless something changes it, so the pager then moves to item 0. That
        // matches the first index the carousel thread sends.
        vp.setCurrentItem(position);
        // Created on the main thread during the callback, so handleMessage runs there and may
        // touch vp. Messages with another what value are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT) {
                    int item = (int) msg.obj;
                    vp.setCurrentItem(item);
                }
            }
        };

        // A reload replaces the carousel thread, and onDestroy stops it.
        if (carousel != null) {
            carousel.interrupt();
        }
        carousel = new Thread(new Runnable() {
            @Override
            public void run() {
                // Counts up from 0 and wraps only at getCount(), that is Integer.MAX_VALUE. The
                // adapter maps each item to an image by modulo. Example: with three images,
                // messages 0, 1, 2, 3 show images 0, 1, 2, 0, one every two seconds.
                int item = 0;
                while (true) {
                    //发送消息
                    item = item % myAdapter.getCount();
                    Message msg = new Message();
                    msg.what = WHAT;
                    msg.obj = item;
                    // The field is read on each pass, so after a reload a thread still running
                    // posts to the newest handler.
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the thread. This is how initVP and
                        // onDestroy stop it.
                        return;
                    }
                    item++;

                }
            }
        });
        carousel.start();
    }

    /**
     * Reports Integer.MAX_VALUE pages so the carousel never reaches an end. Each page shows
     * uri[position % uri.size()].
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated view itself as the page key, so identity is the
            // test.
            return (view == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(EnterpriseUserHomeActivity.this, R.layout.item_vp, null);
            // Example: position 1073741824 with three images gives index 1.
            int item = position % uri.size();
            ImageView iv_bannber = (ImageView) view.findViewById(R.id.iv_bannber);

            //使用第三方框架加载图片,uri对应图片的url
            Glide.with(container.getContext()).load(uri.get(item)).into(iv_bannber);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            ImageView iv_bannber = (ImageView) view.findViewById(R.id.iv_bannber);
            // The view drops its image first, and releaseImageViewResouce then recycles any bitmap
            // the view still holds before the page leaves the container.
            iv_bannber.setImageBitmap(null);
            releaseImageViewResouce(iv_bannber);
            container.removeView(view);

        }

        /**
         * Recycles only a BitmapDrawable's bitmap that is not already recycled, then asks the
         * runtime for a collection with System.gc().
         */
        public void releaseImageViewResouce(ImageView imageView) {
            if (imageView == null) return;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                Bitmap bmp = bmpDraw.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            System.gc();
        }

    }

    /**
     * 企业信息
     *
     * @param datas
     */
    @Override
    public void companyInfoSuc(Exhibitor datas) {
        if (datas == null || datas.getExhibitor() == null) {
            return;
        }
        bean = datas;
        exhibitorImages = TextUtils.isEmpty(datas.getExhibitor().getExhibitorImages()) ? "" : datas.getExhibitor().getExhibitorImages();
        exhibitorImagesSource = TextUtils.isEmpty(datas.getExhibitor().getExhibitorImagesSource()) ? "" : datas.getExhibitor().getExhibitorImagesSource();
        if (datas.getCustomer() != null) {
            // Points customerId at the company's customer, so checkFriend, the block calls and
            // addFriend all address the owner rather than the id the page was opened with.
            customerId = datas.getCustomer().getId();
        }
        tvJs.setText(datas.getExhibitor().getDescription());
        // Posted so the height is read after layout. The arrow appears only when the text is
        // taller than 422 pixels.
        tvJs.post(new Runnable() {
            @Override
            public void run() {
                int height = tvJs.getHeight();
                if (tvJs != null && height > 422) {
                    viewMoreIv.setVisibility(View.VISIBLE);
                } else {
                    viewMoreIv.setVisibility(View.GONE);
                }
            }
        });
        // The listener is set again on each company answer, but isClickMode is not reset, so the
        // expand state carries over.
        viewMoreIv.setOnClickListener(view -> {
            if (!isClickMode) {
                viewMoreIv.setRotation(180);
                tvJs.setMaxLines(Integer.MAX_VALUE);
                isClickMode = true;
            } else {
                viewMoreIv.setRotation(0);
                tvJs.setMaxLines(6);
                isClickMode = false;
            }
        });
        tvZyyw.setText(datas.getExhibitor().getMainBusiness());
        tvPhone.setText(datas.getExhibitor().getContactsPhone());
        tvAccount.setText(datas.getExhibitor().getContactsEmail());
        tvNickName.setText(datas.getExhibitor().getName());

        friendLinkUrl = datas.getShareLinks();
        pyqLinkUrl = datas.getH5ShareLinks();

        if (datas.getCustomer() != null) {
            // Glide keeps the loaded avatar in shareResource. Returning false lets Glide still put
            // the image into userHead.
            GlideUtil.loadImg(mContext, datas.getCustomer().getAvatar(), userHead, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    shareResource = resource;
                    return false;
                }
            });
        }

        // Runs after customerId and bean are updated, so the friend and own-page checks use the
        // company owner.
        checkFriend();

        initRv();
        isOldCompany = true;
        // Uses datas from this call, so the chat opens with the owner's chat user name, id, avatar
        // and nickname and this exhibitor's id.
        findViewById(R.id.btn_send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoActivityUtilKt.gotoChatActivity(mContext,
                        datas.getCustomer().getHxUsername(),
                        CommonUtil.toString(datas.getCustomer().getId()),
                        EaseCommonUtils.getSafeString(datas.getCustomer().getAvatar()),
                        EaseCommonUtils.getSafeString(datas.getCustomer().getNickName()),
                        CommonUtil.toString(datas.getExhibitor().getId()),
                        new WorkingStatus());
            }
        });
        // Starts the second company request. companyNewInfoSuc then draws the banners, address,
        // share count and members.
        showLoadingDialog();
        getPresenter().companyNewInfo(CommonUtil.toString(companyId));
    }

    Drawable shareResource;

    /**
     * Draws the drawable into a new bitmap of its intrinsic size, in ARGB_8888 when it may be
     * transparent and RGB_565 when opaque, which has no alpha and half the bytes. A drawable
     * without an intrinsic size reports -1, and Bitmap.createBitmap then throws
     * IllegalArgumentException.
     */
    public static final Bitmap drawableToBitmap(final Drawable drawable) {
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != android.graphics.PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    Exhibitor bean = null;
    MyProfile myProfile = null;

    /**
     * 个人基本信息
     *
     * @param datas
     */
    @Override
    public void getProfileoSuc(MyProfile datas) {
        myProfile = datas;
        GlideUtil.loadImg(mContext, datas.getAvatar(), userHead, R.mipmap.head_img_default);
        tvAccountPerson.setText(datas.isStore() ? "企业账户" : "个人账户");
        isFriend = myProfile.isFriend();
        friendLinkUrl = datas.getShareLinks();
        pyqLinkUrl = datas.getH5ShareLinks();
        // Runs before the store or user branch, so the friend buttons reflect myProfile even if
        // the company request later fails.
        checkFriend();

        if (datas.isStore()) {
            companyId = datas.getExhibitorId();
            showLoadingDialog();
            getPresenter().companyInfo(CommonUtil.toString(companyId));
            beStore();
        } else {
            tvNickNamePerson.setText(datas.getNickName());
            tvPhonePerson.setText(datas.getPhone());
            beUser();
        }
    }

    /**
     * 检测是否为好友
     */
    private void checkFriend() {
        String currentUserId = CommonUtil.toString(SPUtil.get("USER_ID", 0));
        if (CommonUtil.toString(customerId).equals(currentUserId)) {
            ivMore.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            findViewById(R.id.btn_add_friend).setVisibility(View.GONE);
        } else {
            // Either answer counts as friendship. The chat click below prefers myProfile and falls
            // back to bean's customer.
            if ((myProfile != null && myProfile.isFriend()) || (bean != null && bean.isFriend())) {
                //是好友们，显示私信
                ivAdd.setImageResource(R.mipmap.chat_friend);
                ivMore.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add_friend).setVisibility(View.GONE);
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (myProfile != null) {
                            GotoActivityUtilKt.gotoChatActivity(mContext,
                                    myProfile.getHxUsername(),
                                    CommonUtil.toString(myProfile.getId()),
                                    EaseCommonUtils.getSafeString(myProfile.getAvatar()),
                                    EaseCommonUtils.getSafeString(myProfile.getNickName()),
                                    CommonUtil.toString(myProfile.getExhibitorId()), new WorkingStatus());
                        } else if (bean != null) {
                            GotoActivityUtilKt.gotoChatActivity(mContext,
                                    bean.getCustomer().getHxUsername(),
                                    CommonUtil.toString(bean.getCustomer().getId()),
                                    EaseCommonUtils.getSafeString(bean.getCustomer().getAvatar()),
                                    EaseCommonUtils.getSafeString(bean.getCustomer().getNickName()),
                                    CommonUtil.toString(bean.getExhibitor().getId()), new WorkingStatus());
                        }
                    }
                });
            } else {
                //非好友，显示加号，添加好友
                ivAdd.setImageResource(R.mipmap.add_friend);
                // Both the header icon and this button ask for confirmation and then send a
                // request for the customerId read at click time.
                findViewById(R.id.btn_add_friend).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_add_friend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "发送好友请求", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                addFriend(customerId);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "发送好友请求", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                addFriend(customerId);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                });
            }
        }
    }

    /**
     * 发送好友请求
     *
     * @param theCustomerId
     */
    private void addFriend(int theCustomerId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerId", theCustomerId);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.addFriendApply(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.io_main()).subscribe(new RxObserver<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    showToast("好友申请发送成功");
                }

                @Override
                public void onError(String error) {
                    if (!error.equals("登录失效，请重新登录!")) {
                        ToastUtil.error(error);
                    }
                }

                @Override
                public void onDisposable(Disposable d) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人-列表
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds the posts and videos tabs for the current customerId. Tabs are appended without
     * clearing tabLayout, so it expects no earlier tabs. beUser calls it once per personal profile
     * answer.
     */
    private void initPersonRv() {
        uploadButton.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        titles.add("视频");
        fragments.clear();
        zDynamicListFragment2 = new ZDynamicListFragment2().getInstance(true, customerId + "", false, false);
        shortVideoFragment = new ShortVideoFragment().getInstance(CommonUtil.toString(customerId));
        fragments.add(zDynamicListFragment2);
        fragments.add(shortVideoFragment);
        for (int i = 0; i < titles.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_text_view, null);
            textView.setTextSize(16);
            textView.setText(titles.get(i));
            tabLayout.addView(textView);
        }
        // A limit of 2 keeps both pages attached, so fragments.get(i).getView() can return a view
        // to measure when the page changes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setVerticalScrollBarEnabled(false);
        // Stops child views from taking focus inside the pager.
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // A tab click moves the pager only when the target differs from the current tab.
        // onGetCurrentItem always reports 0 to the tab layout.
        tabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int i, int i1) {
                if (i != i1) {
                    viewPager.setCurrentItem(i1);
                }
            }

            @Override
            public int onGetCurrentItem() {
                return 0;
            }
        });
        // Keeps the tab indicator in step with swipes and resizes the pager to the newly shown
        // fragment's content.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                tabLayout.setCurrentItem(i, true, false);
                updatePagerHeightForChild(fragments.get(i).getView(), viewPager);
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 企业-列表
     */
    private void initRv() {
        tabLayout.removeAllViews();

        List<String> titles = new ArrayList<>();
        titles.add("相册");
        titles.add("动态");
        titles.add("视频");
        String currentUserId = CommonUtil.toString(SPUtil.get("USER_ID", 0));
        if (CommonUtil.toString(customerId).equals(currentUserId)) {
            uploadButton.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_text_view, null);
            textView.setTextSize(16);
            textView.setText(titles.get(i));
            tabLayout.addView(textView);
        }
        fragments.clear();
        photoAlbumFragment = new ZCompanyPhotoAlbumFragment().getInstance(exhibitorImages, exhibitorImagesSource, companyId, customerId);
        zDynamicListFragment2 = new ZDynamicListFragment2().getInstance(true, customerId + "", false, false);
        shortVideoFragment = new ShortVideoFragment().getInstance(CommonUtil.toString(customerId));
        fragments.add(photoAlbumFragment);
        fragments.add(zDynamicListFragment2);
        fragments.add(shortVideoFragment);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Fixed at three to match the three fragments added above, and each position
                // returns the fragment at the same index.
                return 3;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return fragments.get(0);
                } else if (position == 1) {
                    return fragments.get(1);
                } else {
                    return fragments.get(2);
                }
            }
        });
        tabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int i, int i1) {
                // On the album tab the upload button follows isShowFriend and the album's state.
                // On the other tabs it is hidden. Example: with isShowFriend false and an album
                // that is not showing a single photo, tab 0 shows the button and tab 1 hides it.
                if (i1 == 0) {
                    if (isShowFriend) {
                        uploadButton.setVisibility(View.GONE);
                    } else {
                        if (photoAlbumFragment != null && photoAlbumFragment.isShowPhoto()) {
                            //当前只展示一个相册
                            uploadButton.setVisibility(View.GONE);
                        } else {
                            uploadButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    uploadButton.setVisibility(View.GONE);
                }
                if (i != i1) {
                    viewPager.setCurrentItem(i1);
                }
            }

            @Override
            public int onGetCurrentItem() {
                return 0;
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                tabLayout.setCurrentItem(i, true, false);
                updatePagerHeightForChild(fragments.get(i).getView(), viewPager);
            }
        });
        viewPager.setCurrentItem(0);
    }

    //使用WRAP_CONTENT刷新高度
    private void updatePagerHeightForChild(View view, ViewPager2 pager) {
        // Posted so the measurement runs after the child has been laid out and has a real width.
        // A fragment whose view does not exist yet has nothing to measure.
        if (view == null) {
            return;
        }
        view.post(() -> {
            // Measures at the current width exactly and with unbounded height, so the child
            // reports its full content height. Example: content of 1800 pixels in a pager set to
            // 1200 resizes the pager to 1800.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int itemViewHeight = view.getMeasuredHeight();
            int vpHeight = pager.getLayoutParams().height;
            // The layout params are replaced only on a real change, which avoids a layout pass
            // when the height already fits.
            if (vpHeight != itemViewHeight) {
                ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                layoutParams.height = itemViewHeight;
                pager.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A height of 0 asks for a remeasure of the named fragment, and only when that fragment's tab
     * is showing. The index depends on the layout: posts are 0 of 2 or 1 of 3, videos 1 of 2 or 2
     * of 3, and photos only exist at 0 of 3. Any other height is applied to the pager directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeight(UpdateHeightEvent event) {
        if (event.getHeight() == 0) {
            // The literals equal PHOTO_FRAGMENT, DYNAMIC_FRAGMENT and SHORTVIDEO_FRAGMENT, so
            // senders can use the constants.
            if (event.getFlag().equals("photo_fragment")) {
                if (fragments.size() == 3) {
                    if (viewPager.getCurrentItem() == 0) {
                        updatePagerHeightForChild(fragments.get(0).getView(), viewPager);
                    }
                }
            } else if (event.getFlag().equals("dynamic_fragment")) {
                if (fragments.size() == 2) {
                    if (viewPager.getCurrentItem() == 0) {
                        updatePagerHeightForChild(fragments.get(0).getView(), viewPager);
                    }
                } else {
                    if (viewPager.getCurrentItem() == 1) {
                        updatePagerHeightForChild(fragments.get(1).getView(), viewPager);
                    }
                }
            } else if (event.getFlag().equals("shortvideo_fragment")) {
                if (fragments.size() == 2) {
                    if (viewPager.getCurrentItem() == 1) {
                        updatePagerHeightForChild(fragments.get(1).getView(), viewPager);
                    }
                } else {
                    if (viewPager.getCurrentItem() == 2) {
                        updatePagerHeightForChild(fragments.get(2).getView(), viewPager);
                    }
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = event.getHeight();
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /*******************************分享相关*******************************/

    UmengShare.OnShareListener mListener = platform -> ToastUtil.success("分享成功");

    /**
     * Both options report to the presenter and then build the share on an io thread. The thumbnail
     * and title come from myProfile when loaded, otherwise from bean. Any exception ends in a
     * toast on the main thread and a crash callback that returns the message.
     */
    private void showShareDialog() {
        new ShareDialog(this, new ShareDialog.OnItemShareClickListener() {
            @Override
            public void onWeChat() {
                getPresenter().complete(1);
                mPlatform = Platform.WECHAT;
                // The block never emits, and subscribe() without an observer only starts it on the
                // io scheduler so the image and share setup runs off the main thread.
                Observable.create(emitter -> {
                    try {
                        UMMin umMin = new UMMin("https://miniapp.example/");
                        UMImage umImage;
                        if (myProfile != null) {
                            // A store profile shares its company picture. A personal profile
                            // shares its avatar, or the launcher icon when the avatar string is
                            // empty.
                            if (myProfile.isStore()) {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, myProfile.getPicUrlSource());
                            } else {
                                if (!myProfile.getAvatar().isEmpty()) {
                                    umImage = new UMImage(EnterpriseUserHomeActivity.this, myProfile.getAvatar());
                                } else {
                                    umImage = new UMImage(EnterpriseUserHomeActivity.this, R.mipmap.launcher);
                                }
                            }
                            // This branch is only reached with myProfile loaded, so the title is
                            // the store name for a store and the nickname otherwise.
                            umMin.setTitle(myProfile != null ? myProfile.isStore() ? myProfile.getStoreName() : myProfile.getNickName() : bean.getCustomer().getNickName());
                        } else {
                            // Without a profile, bean must be loaded. An exhibitor shares the
                            // company picture and name, otherwise the customer's avatar and
                            // nickname.
                            if (bean.isExhibitor()) {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, bean.getExhibitor().getPicUrlSource());
                                umMin.setTitle(bean.getExhibitor().getName());
                            } else {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, bean.getCustomer().getAvatar());
                                umMin.setTitle(bean.getCustomer().getNickName());
                            }
                        }
                        umMin.setThumb(umImage);
                        //描述
                        umMin.setDescription(getString(R.string.app_name));
                        //设置用户自定义的路径
                        umMin.setPath(friendLinkUrl);
                        umMin.setUserName("YOUR_MINIPROGRAM_ID");
                        final ShareAction shareAction = new ShareAction(EnterpriseUserHomeActivity.this).withMedia(umMin);
                        UmengClient.share(EnterpriseUserHomeActivity.this, mPlatform, shareAction, mListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // This worker thread has no looper of its own, so the toast is posted to
                        // the main thread.
                        runOnUiThread(() -> showToast("分享微信好友功能出现异常，请稍后再试"));
                        // Registers a crash callback that returns this exception's message.
                        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                            @Override
                            public String onCallback() {
                                return e.getMessage();
                            }
                        });
                    }

                }).subscribeOn(Schedulers.io()).subscribe();
            }

            @Override
            public void onPyq() {
                getPresenter().complete(1);
                mPlatform = Platform.CIRCLE;
                Observable.create(emitter -> {
                    try {
                        // Copies the field into a local, so the link is read once when the share
                        // is built.
                        String pyqLinkUrl = EnterpriseUserHomeActivity.this.pyqLinkUrl;
                        // Moments gets a web card rather than a mini program. The thumbnail and
                        // title rules match the WeChat branch.
                        UMWeb umWeb = new UMWeb(pyqLinkUrl);
                        //缩略图
                        UMImage umImage;
                        if (myProfile != null) {
                            if (myProfile.isStore()) {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, myProfile.getPicUrlSource());
                            } else {
                                if (!myProfile.getAvatar().isEmpty()) {
                                    umImage = new UMImage(EnterpriseUserHomeActivity.this, myProfile.getAvatar());
                                } else {
                                    umImage = new UMImage(EnterpriseUserHomeActivity.this, R.mipmap.launcher);
                                }
                            }
                            umWeb.setTitle(myProfile != null ? myProfile.isStore() ? myProfile.getStoreName() : myProfile.getNickName() : bean.getCustomer().getNickName());
                        } else {
                            if (bean.isExhibitor()) {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, bean.getExhibitor().getPicUrlSource());
                                umWeb.setTitle(bean.getExhibitor().getName());
                            } else {
                                umImage = new UMImage(EnterpriseUserHomeActivity.this, bean.getCustomer().getAvatar());
                                umWeb.setTitle(bean.getCustomer().getNickName());
                            }
                        }
                        umWeb.setThumb(umImage);
                        umWeb.setDescription(getString(R.string.app_name));
                        final ShareAction shareAction = new ShareAction(EnterpriseUserHomeActivity.this).withMedia(umWeb);

                        UmengClient.share(EnterpriseUserHomeActivity.this, mPlatform, shareAction, mListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> showToast("分享微信好友功能出现异常，请稍后再试"));
                        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                            @Override
                            public String onCallback() {
                                return e.getMessage();
                            }
                        });
                    }

                }).subscribeOn(Schedulers.io()).subscribe();
            }
        }).show();
    }

    /**
     * The platform of the latest share choice, set before each share is built.
     */
    Platform mPlatform;

    /**
     * Shows the company sections and hides the personal one. The company tabs come later from
     * companyInfoSuc.
     */
    private void beStore() {
        setTitleBar("企业详情");
        llExt.setVisibility(View.VISIBLE);
        llPerson.setVisibility(View.GONE);
        llQyjs.setVisibility(View.VISIBLE);
    }

    /**
     * Only called from getProfileoSuc for a non-store profile, so the message button can read
     * myProfile directly. It shows the personal sections and builds the two personal tabs.
     */
    private void beUser() {
        setTitleBar("个人详情");
        llExt.setVisibility(View.GONE);
        llPerson.setVisibility(View.VISIBLE);
        llQyjs.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        btn_send_msg_personal.setVisibility(View.VISIBLE);
        btn_send_msg_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GotoActivityUtilKt.gotoChatActivity(mContext,
                        myProfile.getHxUsername(),
                        CommonUtil.toString(myProfile.getId()),
                        EaseCommonUtils.getSafeString(myProfile.getAvatar()),
                        EaseCommonUtils.getSafeString(myProfile.getNickName()),
                        CommonUtil.toString(myProfile.getExhibitorId()), new WorkingStatus());
            }
        });
        findViewById(R.id.ll_user_head).setVisibility(View.VISIBLE);
        initPersonRv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carousel != null) {
            carousel.interrupt();
        }
        if (isWelcome && isFinishing()) {
            GotoActivityUtilKt.gotoMainActivity(getApplicationContext(), 0);
        }
    }

    @Override
    protected void logoutByOthers() {
        super.logoutByOthers();
        PopupUtil.getToLoginPopupWithNoCancle(this);
    }

    /**
     * 相簿经历过接口请求
     */
    @Override
    public void createAlbumSuc() {
        showToast("相簿创建成功");
        if (photoAlbumFragment != null) {
            photoAlbumFragment.requestData();
        }
    }

    /**
     * Only applies on the signed-in user's own page. On anyone else's page the call is ignored and
     * the button stays hidden.
     */
    public void setCreateBottionVisibility(int visiblity) {
        String currentUserId = CommonUtil.toString(SPUtil.get("USER_ID", 0));
        if (CommonUtil.toString(customerId).equals(currentUserId)) {
            uploadButton.setVisibility(visiblity);
        }
    }

    /**
     * Read once by initVP as the carousel's start item.
     */
    int position = 0;
    /**
     * Tags the carousel messages, so the handler only acts on messages sent by its own thread.
     */
    private final int WHAT = 3841;

    /**
     * Part of the view contract. This screen takes no action on these results.
     */
    @Override
    public void changeSortSuc(JsonElement datas) {
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void pointSuc(JsonElement datas) {

    }

    /**
     * The company's banner URLs. companyNewInfoSuc replaces it with the server list, and each
     * successful upload appends one before the whole list is saved.
     */
    ArrayList<String> uris = new ArrayList<>();
    /**
     * Holds the URL returned by the latest upload.
     */
    private String currentUploadBanner = "";// 当前上传banner图

    /** A free banner slot: picks one image and uploads it. */
    private final View.OnClickListener addBanner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                    .setMaxCount(1)//设置可选最大数,未设置时默认为9
                    .setColumnCount(4)//设置列数,未设置时默认为4
                    .mimeTypes(MimeType.ofImage())//加载类型，默认加载9宫格图片
                    .pick(EnterpriseUserHomeActivity.this, new OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            // The picker allows at most one image, so only the first item is used.
                            // The loading dialog stays until the banner flow ends or the upload
                            // fails.
                            String path = items.get(0).path;
                            showLoadingDialog();
                            uploadImg(path);
                        }
                    });
        }
    };

    private void refreshCompanyBanners() {
        // The number of banners picks the layout. Used slots open the preview, and free slots show
        // the add icon and pick one image to upload. The last branch reads indexes 0 to 2, so it
        // expects three entries. A company without pictures gets the add icon in the first slot.
        if (uris.isEmpty()) {
            Glide.with(mContext).load(R.mipmap.dynamics_add).into(iv_set1);
            iv_set1.setOnClickListener(addBanner);
        } else if (uris.size() == 1) {
            Glide.with(mContext).load(uris.get(0)).into(iv_set1);
            iv_set1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    // Hands the preview the whole banner list, the start index and the on-screen
                    // position and size of iv_set1.
                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 0, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
            Glide.with(mContext).load(R.mipmap.dynamics_add).into(iv_set2);
            Glide.with(mContext).load(R.mipmap.dynamics_add).into(iv_set3);
            iv_set2.setOnClickListener(addBanner);
            iv_set3.setOnClickListener(addBanner);
        } else if (uris.size() == 2) {
            Glide.with(mContext).load(uris.get(0)).into(iv_set1);
            Glide.with(mContext).load(uris.get(1)).into(iv_set2);
            iv_set1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 0, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
            iv_set2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 1, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
            Glide.with(mContext).load(R.mipmap.dynamics_add).into(iv_set3);
            iv_set3.setOnClickListener(addBanner);
        } else {
            Glide.with(mContext).load(uris.get(0)).into(iv_set1);
            Glide.with(mContext).load(uris.get(1)).into(iv_set2);
            Glide.with(mContext).load(uris.get(2)).into(iv_set3);

            iv_set1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 0, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
            iv_set2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 1, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
            iv_set3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView event_image_view = iv_set1;

                    int[] location = new int[2];
                    findViewById(R.id.ll_banners).getLocationOnScreen(location);
                    int event_image_top = location[1];

                    iv_set1.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int event_image_width = event_image_view.getWidth();
                    int event_image_height = event_image_view.getHeight();

                    ShowCompanyLargerActivity.startWithXY(
                            EnterpriseUserHomeActivity.this, uris
                            , 2, x, y, event_image_height, event_image_width, iv_set1);
                }
            });
        }
    }

    /**
     * Resolves the picked path to a file and sends it as the "file" part of a multipart form typed
     * image/jpeg. On success the returned string is added to uris and the full list is sent to
     * replaceBannerSuc. Example: banners a and b plus upload c sends ["a","b","c"]. A failure
     * shows the error and closes the loading dialog.
     */
    private void uploadImg(String path) {
        String realPathFromURI = MySystemUtil.getRealPathFromURI(mContext, path);
        File file = new File(realPathFromURI);
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("file", file.getName(), body);
        okhttp3.MultipartBody requestBody = builder.build();
        Api.getInstance().mService.upload(requestBody).compose(RxSchedulers.io_main()).subscribe(new RxObserver<String>() {
            @Override
            public void onSuccess(String who) {
                currentUploadBanner = who;
                uris.add(who);

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < uris.size(); i++) {
                    jsonArray.put(uris.get(i));
                }

                getPresenter().replaceBannerSuc(jsonArray);
            }

            @Override
            public void onError(String error) {
                showToast(error);
                dismissLoadingDialog();
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * Fills the address and share count and takes the banner list from the server. The signed-in
     * owner gets the editable three-slot row. A visitor gets the carousel, hidden when the company
     * has no pictures. It then asks for the staff members and warns when the chat id is empty.
     */
    @Override
    public void companyNewInfoSuc(ExhibitorNew datas) {

        hxId = datas.getHxUuid();

        userHead.setVisibility(View.GONE);
        // Looked up again so refreshCompanyBanners works with the slots in the current layout.
        iv_set1 = findViewById(R.id.iv_set1);
        iv_set2 = findViewById(R.id.iv_set2);
        iv_set3 = findViewById(R.id.iv_set3);

        View viewById = findViewById(R.id.rl_user_company_bg);
        viewById.setBackground(null);

        // Joins address name and address with no separator. A null part shows as the text "null".
        tvSign.setText(datas.getAddressName() + datas.getAddress());
        tv_read.setText(datas.getShareNum() + "");

        uris = datas.getCallbackPicture();

        //员工列表
        findViewById(R.id.ll_staff).setVisibility(View.VISIBLE);
        // Checks ownership against the company's customer id as numbers, while checkFriend
        // compares strings.
        if (Integer.parseInt(SPUtil.get("USER_ID", 0).toString()) == datas.getCustomerId()) {
            findViewById(R.id.ll_add).setVisibility(View.GONE);
            View view = findViewById(R.id.vp);
            view.setVisibility(View.GONE);

            View view1 = findViewById(R.id.ll_banners);
            view1.setVisibility(View.VISIBLE);
            refreshCompanyBanners();
        } else {
            findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
            // A company without pictures has no carousel.
            findViewById(R.id.vp).setVisibility(uris.isEmpty() ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_banners).setVisibility(View.GONE);
            if (!uris.isEmpty()) {
                initVP(datas.getCallbackPicture());
            }
        }

        // Asks for the members of the company's customer. getMembersSuc fills the staff list.
        getPresenter().getMembers(10, 1, datas.getCustomerId());

        if (hxId == null || hxId.equals("")) {
            ToastUtil.error("聊天id为空");
        }
    }

    @Override
    public void getMembersSuc(CompanyStaffBean datas) {
        adapter.setData(datas.getRecords());
        if (datas.getRecords().size() > 0) {
            ((TextView) findViewById(R.id.tv_staff_title)).setText("企业成员(" + datas.getRecords().size() + ")");
        } else {
            View view = findViewById(R.id.tv_empty);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addBannerSuc(JsonElement datas) {
        getPresenter().companyNewInfo(CommonUtil.toString(companyId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            getPresenter().companyNewInfo(CommonUtil.toString(companyId));
        }
    }
}
