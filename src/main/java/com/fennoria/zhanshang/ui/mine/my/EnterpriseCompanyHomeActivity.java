/*
 * Shows the detail page of either a personal account or a company account, chosen by the customer
 * and company ids the activity is launched with. requestData asks the presenter for a profile when
 * a customer id is present, or for company info otherwise. The getProfileoSuc and companyInfoSuc
 * callbacks store their result in myProfile and bean, fill the header, and rebuild the tab pager.
 * A store profile chains on to a company request before the company sections are filled. The
 * cached myProfile and bean then drive the friend, block, chat and share actions. The pager's
 * height is set from its current page's content, both on page change and through
 * UpdateHeightEvent.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;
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
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.dialog.ShareDialog;
import com.fennoria.zhanshang.ui.mine.my.fragment.ShortVideoFragment;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.ui.popup.CreateAlbumPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.PopupUtil;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.widget.statebutton.StateButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
@BindLayoutRes(R.layout.activity_enterprise_company_home)
public class EnterpriseCompanyHomeActivity extends BaseActivity<ZCompanyPresenter> implements ZCompanyView {

    /**
     * Read from the intent with a default of 0, and any value of 0 or less counts as absent in
     * requestData. getProfileoSuc replaces it with the profile's exhibitor id for a store account.
     */
    private Integer companyId;
    /**
     * Read from the intent with a default of 0. companyInfoSuc replaces it with the id of the
     * customer behind the company, so the friend checks, chat, tabs and block calls act on that
     * account.
     */
    private Integer customerId;
    /**
     * When true, closing this page for good opens the main activity from onDestroy.
     */
    private boolean isWelcome = false;
    private RoundedImageView userHead;
    private TextView tvNickName, tvNickNamePerson;
    private ImageView tvZsTips;//展商标签
    private TextView tvPhone, tvPhonePerson;
    private TextView tvAccount, tvAccountPerson;
    private TextView tvSign, tvSignPerson;
    private TextView tvJs;
    private TextView tvZyyw;
    private LinearLayout llQyjs;
    private LinearLayout llPerson;
    private LinearLayout llExt;


    protected ImageView title_bar_right_img;
    private ImageView ivMore;
    private ImageView ivAdd;
    private boolean isFriend;

    private StateButton uploadButton;


    /**
     * The three flags are compared with UpdateHeightEvent.getFlag in onUpdateHeight to pick which
     * page to remeasure.
     */
    public static final String DYNAMIC_FRAGMENT = "dynamic_fragment";
    public static final String PHOTO_FRAGMENT = "photo_fragment";
    public static final String SHORTVIDEO_FRAGMENT = "shortvideo_fragment";


    // 分享
    String friendLinkUrl;
    /**
     * friendLinkUrl is used as the mini-program path in onWeChat and pyqLinkUrl as the page URL in
     * onPyq. Whichever response arrives last sets both.
     */
    String pyqLinkUrl;
    Drawable shareResource;
    /**
     * Set by each share handler just before UmengClient.share is called.
     */
    Platform mPlatform;
    UmengShare.OnShareListener mListener = platform -> ToastUtil.success("分享成功");

    private DslTabLayout tabLayout;

    public ViewPager2 viewPager;
    private ZDynamicListFragment2 zDynamicListFragment2;
    /**
     * Backing list for the ViewPager2 adapters, cleared and refilled by initRv with three pages or
     * by initPersonRv with two. onUpdateHeight uses its size to tell which layout is active.
     */
    List<Fragment> fragments = new ArrayList<>();

    //相簿新增
    private ImageView viewMoreIv;
    /**
     * False while the introduction is collapsed to 6 lines, and true once it has been expanded to
     * unlimited lines.
     */
    private Boolean isClickMode = false;

    private ShortVideoFragment shortVideoFragment;
    private ZCompanyPhotoAlbumFragment photoAlbumFragment;

    /**
     * Kept as an empty string instead of null, then passed to the album fragment in initRv.
     */
    private String exhibitorImages;
    private String exhibitorImagesSource;
    /**
     * Intent extra that defaults to true. When true, selecting the album tab always hides the
     * upload button.
     */
    private boolean isShowFriend = true;
    /**
     * The latest company response and the latest profile response, each null until it arrives. The
     * menu and friend checks look at myProfile first and fall back to bean.
     */
    Exhibitor bean = null;
    MyProfile myProfile = null;

    /**
     * Both ids are parsed through CommonUtil.toLongValue and narrowed to int, because initView
     * reads them back with getIntExtra. Only the ids are put, so pages opened through here keep
     * isWelcome false and isShowFriend true.
     */
    public static void start(Context context, String companyId, String customerId) {
        Intent starter = new Intent(context, EnterpriseCompanyHomeActivity.class);
        starter.putExtra("companyId", (int) CommonUtil.toLongValue(companyId));
        starter.putExtra("customerId", (int) CommonUtil.toLongValue(customerId));

        context.startActivity(starter);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed. An empty number gives a bare tel: URI.
     */
    private void callPhone(String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + num));
        startActivity(intent);
    }

    @Override
    public ZCompanyPresenter initPresenter() {
        return new ZCompanyPresenter(this);
    }

    /**
     * Only reads extras and binds views. Data loading happens later in requestData, and the
     * listeners that depend on data are attached by checkFriend.
     */
    @Override
    public void initView() {
        companyId = getIntent().getIntExtra("companyId", 0);
        customerId = getIntent().getIntExtra("customerId", 0);
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        isShowFriend = getIntent().getBooleanExtra("isShowFriend", true);
        userHead = findViewById(R.id.user_head);
        tvZsTips = findViewById(R.id.tv_zs_tips);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvNickNamePerson = findViewById(R.id.tv_nick_name_person);
        tvPhone = findViewById(R.id.tv_phone);
        // Dials whatever the text view shows at the time of the click, so it stays empty until a
        // response fills the field.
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
        tvSignPerson = findViewById(R.id.tv_sign_person);
        tvJs = findViewById(R.id.tv_js);
        tvZyyw = findViewById(R.id.tv_zyyw);
        llQyjs = findViewById(R.id.ll_qyjs);
        llPerson = findViewById(R.id.llPerson);
        llExt = findViewById(R.id.llExt);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        viewMoreIv = findViewById(R.id.viewMoreIv);
        uploadButton = findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewAlbum();
            }
        });
        // The share icon is shown for every visitor. Its dialog reads myProfile or bean, so it
        // needs one of them loaded.
        title_bar_right_img = findViewById(R.id.title_bar_right_img);
        title_bar_right_img.setVisibility(View.VISIBLE);
        title_bar_right_img.setImageResource(R.mipmap.img_share);
        title_bar_right_img.setOnClickListener(v -> {
            showShareDialog();
        });
        // Visible by default. checkFriend hides it on the user's own page.
        ivMore = findViewById(R.id.title_right_more);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        // Shown here but given no icon or click handler until checkFriend runs after a response.
        ivAdd = findViewById(R.id.title_right_add);
        ivAdd.setVisibility(View.VISIBLE);


    }

    /**
     * The popup starts with an empty name. On confirm, the entered name is sent to
     * presenter.createAlbum with 0, and success comes back through createAlbumSuc, which refreshes
     * the album page.
     */
    private void createNewAlbum() {
        //新建相册
        CreateAlbumPopup createAlbumPopup = new CreateAlbumPopup(this, "");
        createAlbumPopup.setOnSureClickListener(new CreateAlbumPopup.OnSureClickListener() {
            @Override
            public void onSure(String msg) {
                getPresenter().createAlbum(msg,0);
            }
        });
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(createAlbumPopup).show();
    }

    /**
     * Item 0 is always report. Item 1 is block or unblock, and it is only added when the viewed
     * account is a friend. Example: myProfile is a friend with isBlack false, so the list is
     * report and block, and index 1 leads to makeFriendBlack after a confirm. A non-friend gets
     * one item, so index 1 never occurs. When myProfile exists but is not a friend, bean is
     * checked next.
     */
    private void showMoreDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("举报");
        boolean isBlack = false;
        if (myProfile != null && myProfile.isFriend()){
            isBlack = myProfile.isBlack();
            if (!isBlack){
                list.add("拉黑");
            }else{
                list.add("解除拉黑");
            }
        }else if (bean != null && bean.isFriend()){
            isBlack = bean.isBlack();
            if (!isBlack){
                list.add("拉黑");
            }else{
                list.add("解除拉黑");
            }
        }
        CommonPopup commonPopup = new CommonPopup(mContext, "", list);
        // Copied into an effectively final local so the click lambda can read the block state as
        // it was when the menu opened.
        boolean finalIsBlack = isBlack;
        commonPopup.setOnCommonClickListener(index -> {
            if (index==0){
                FeedbackActivity.start(this, false);
            }else if (index==1){
                // The title and message of the confirm dialog follow finalIsBlack. The confirm
                // action calls unblock when the account is already blocked and block otherwise,
                // each for the current customerId.
                new XPopup.Builder(mContext)
                        .autoDismiss(true)
                        .asConfirm(finalIsBlack?"是否解除拉黑":"是否拉黑", finalIsBlack?"解除后可恢复该好友搜索和聊天":"拉黑后，对方无法搜索到你，也不能再给你发私信", () -> {
                            if (!finalIsBlack){
                                makeFriendBlack(customerId);
                            }else{
                                makeFriendUnBlack(customerId);
                            }
                        }, () -> {
                        })
                        .show();
            }
        });

        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(commonPopup)
                .show();
    }

    /**
     * 解除拉黑
     */
    private void makeFriendUnBlack(int customerId) {
        // Posts customerId and the app token as a JSON request body. On success it clears the
        // block flag on both cached objects, so the next menu offers block again. The friend icons
        // are not rebuilt. A failure to build the JSON is caught and printed, and no request is
        // sent.
        try {
            JSONObject jo = new JSONObject();
            jo.put("customerId", customerId);
            jo.put("token", MyApp.getIns().token);
            Api.getInstance().mService.unBlack(RequestBodyUtils.getRequestBody(jo))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement result) {
                            // Both objects are updated because showMoreDialog may read either one,
                            // depending on which response loaded them.
                            if (myProfile != null){
                                myProfile.setBlack(false);
                            }
                            if (bean != null){
                                bean.setBlack(false);
                            }
                            showToast("解除拉黑成功");

                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.error(message);
                        }

                        @Override
                        public void onDisposable(Disposable disposable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉黑好友
     */
    private void makeFriendBlack(int customerId) {
        // Same flow as makeFriendUnBlack, but against the isBlack endpoint, and it sets the cached
        // flag to true on success.
        try {
            JSONObject jo = new JSONObject();
            jo.put("customerId", customerId);
            jo.put("token", MyApp.getIns().token);
            Api.getInstance().mService.isBlack(RequestBodyUtils.getRequestBody(jo))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement result) {
                            if (myProfile != null){
                                myProfile.setBlack(true);
                            }
                            if (bean != null){
                                bean.setBlack(true);
                            }
                            showToast("拉黑成功");
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.error(message);
                        }

                        @Override
                        public void onDisposable(Disposable disposable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A customer id takes priority over a company id. With both at 0 nothing is requested and the
     * page stays empty.
     */
    @Override
    public void requestData() {
        if (customerId > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("id", CommonUtil.toString(customerId));
            getPresenter().getProfileoSuc(params);
        } else if (companyId > 0) {
            getPresenter().companyInfo(CommonUtil.toString(companyId));
            // Switches to the company layout right away, before the response arrives.
            beStore();
        }

    }

    @Override
    public void companyInfoSuc(Exhibitor bean) {
        // A missing response or missing exhibitor part leaves every field and tab untouched.
        if (bean==null || bean.getExhibitor()==null){
            return;
        }
        this.bean = bean;
        // Null or empty image strings become "" before they reach the album fragment.
        exhibitorImages = TextUtils.isEmpty(bean.getExhibitor().getExhibitorImages()) ? ""
                : bean.getExhibitor().getExhibitorImages();
        exhibitorImagesSource = TextUtils.isEmpty(bean.getExhibitor().getExhibitorImagesSource()) ? ""
                : bean.getExhibitor().getExhibitorImagesSource();
        // From here on, customerId refers to the person behind the company, which is what the self
        // check in checkFriend and initRv compares.
        if (bean.getCustomer() != null) {
            customerId = bean.getCustomer().getId();
        }
        if (bean.isExhibitor()) {
            tvZsTips.setVisibility(View.VISIBLE);
        } else {
            tvZsTips.setVisibility(View.GONE);
        }

        tvJs.setText(bean.getExhibitor().getDescription());
        //新增相簿--企业介绍展开全部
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

        // Each company response sets this listener again, replacing the previous one. Collapsing
        // always goes back to 6 lines and resets the arrow rotation.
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

        tvZyyw.setText(bean.getExhibitor().getMainBusiness());
        tvPhone.setText(bean.getExhibitor().getContactsPhone());
        tvAccount.setText(bean.getExhibitor().getContactsEmail());
        tvSign.setText(bean.getExhibitor().getAddress());
        tvNickName.setText(bean.getExhibitor().getName());


        // These replace any share links that an earlier profile response set.
        friendLinkUrl = bean.getShareLinks();
        pyqLinkUrl = bean.getH5ShareLinks();

        if (bean.getCustomer() != null) {
            // The listener keeps the loaded drawable in shareResource. Returning false from both
            // callbacks lets Glide go on with its normal handling, so the avatar is still set into
            // userHead.
            GlideUtil.loadImg(mContext, bean.getCustomer().getAvatar(), userHead, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    shareResource = resource;
                    return false;
                }
            });
        }
        // Friend controls are rebuilt before the three tabs are created. initRv needs
        // exhibitorImages and customerId to be set first, which happens above.
        checkFriend();
        initRv();
    }

    /**
     * Creates a bitmap at the drawable's intrinsic size and draws the drawable into it. A
     * non-opaque drawable uses ARGB_8888 to keep alpha; an opaque one uses RGB_565, which takes
     * half the memory. Both intrinsic sizes must be positive, or Bitmap.createBitmap throws.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Caches the profile and fills the shared header. A store account then requests its company
     * info, and companyInfoSuc builds the three tabs. A personal account fills the person fields
     * and builds the two-tab pager through beUser.
     */
    @Override
    public void getProfileoSuc(MyProfile myProfile) {
        this.myProfile = myProfile;
        GlideUtil.loadImg(mContext, myProfile.getAvatar(), userHead, R.mipmap.head_img_default);
        if (myProfile.isExhibitor()) {
            tvZsTips.setVisibility(View.VISIBLE);
        } else {
            tvZsTips.setVisibility(View.GONE);
        }
        // Store accounts are labelled as company accounts and all others as personal accounts.
        tvAccountPerson.setText(myProfile.isStore() ? "企业账户" : "个人账户");

        isFriend = myProfile.isFriend();

        friendLinkUrl = myProfile.getShareLinks();
        pyqLinkUrl = myProfile.getH5ShareLinks();

        // Runs here and runs again in companyInfoSuc for store accounts, so the icons end up
        // reflecting whichever data loaded last.
        checkFriend();
        if (myProfile.isStore()) {
            // The company request uses the profile's exhibitor id, not the id the page was opened
            // with.
            companyId = myProfile.getExhibitorId();
            getPresenter().companyInfo(CommonUtil.toString(companyId));
            beStore();
        } else {
            tvNickNamePerson.setText(myProfile.getNickName());
            tvPhonePerson.setText(myProfile.getPhone());
            beUser();
        }

    }

    /**
     * The signed-in user's id is read from SPUtil with a default of 0 and compared as a string.
     * For example, customerId 42 and a stored 42 both become "42", so this is treated as the
     * user's own page and both title actions are hidden. For a friend, the add icon opens chat.
     * Otherwise it asks to send a friend request, and the more icon keeps its visibility from
     * initView.
     */
    private void checkFriend() {
        String selfId = CommonUtil.toString(SPUtil.get("USER_ID", Integer.valueOf(0)));
        if (CommonUtil.toString(customerId).equals(selfId)) {
            ivMore.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            return;
        }
        if ((myProfile!=null && myProfile.isFriend()) || (bean !=null && bean.isFriend())) {
            ivAdd.setImageResource(R.mipmap.chat_friend);
            ivMore.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myProfile!=null){
                        // Chat opens from the profile's data when a profile exists. The avatar and
                        // nickname go through getSafeString, and each chat gets a new
                        // WorkingStatus.
                        GotoActivityUtilKt.gotoChatActivity(mContext, myProfile.getHxUsername(),
                                CommonUtil.toString(myProfile.getId()),
                                EaseCommonUtils.getSafeString(myProfile.getAvatar()),
                                EaseCommonUtils.getSafeString(myProfile.getNickName()),
                                CommonUtil.toString(myProfile.getExhibitorId()),
                                new WorkingStatus());
                    }else if (bean!=null){
                        // Without a profile, the chat uses the company's customer for the
                        // username, id, avatar and name, and the exhibitor's id for the company
                        // field.
                        GotoActivityUtilKt.gotoChatActivity(mContext, bean.getCustomer().getHxUsername(),
                                CommonUtil.toString(bean.getCustomer().getId()),
                                EaseCommonUtils.getSafeString(bean.getCustomer().getAvatar()),
                                EaseCommonUtils.getSafeString(bean.getCustomer().getNickName()),
                                CommonUtil.toString(bean.getExhibitor().getId()),
                                new WorkingStatus());
                    }
                }
            });
        } else {
            ivAdd.setImageResource(R.mipmap.add_friend);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog has an empty title. Confirming sends the friend request
                    // for the current customerId.
                    new XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm("", "发送好友请求", () -> {
                                addFriend(customerId);
                            }, () -> {
                            })
                            .show();

                }
            });
        }
    }

    /**
     * 添加好友
     */
    private void addFriend(int customerId) {

        // Builds the same customerId and token body as the block calls. Only JSONException is
        // caught here.
        try {
            JSONObject jo = new JSONObject();
            jo.put("customerId", customerId);
            jo.put("token", MyApp.getIns().token);
            Api.getInstance().mService.addFriendApply(RequestBodyUtils.getRequestBody(jo))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxObserver<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement result) {
                            showToast("好友申请发送成功");
                        }

                        @Override
                        public void onError(String message) {
                            // An error whose message equals the re-login text gets no toast here.
                            // Any other error is shown.
                            if (!message.equals("登录失效，请重新登录!")) {
                                ToastUtil.error(message);
                            }
                        }

                        @Override
                        public void onDisposable(Disposable disposable) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Personal layout: two tabs, dynamics and video, and the upload button is always hidden. Page
     * indexes 0 and 1 match the two-fragment branches in onUpdateHeight.
     */
    private void initPersonRv() {
        uploadButton.setVisibility(View.GONE);
        List<String> titleArr = new ArrayList<>();
        titleArr.add("动态");
        titleArr.add("视频");
        fragments.clear();
        //动态
        zDynamicListFragment2 = new ZDynamicListFragment2().getInstance(true, customerId + "",
                false, false);
        //视频
        shortVideoFragment = new ShortVideoFragment().getInstance(CommonUtil.toString(customerId));
        fragments.add(zDynamicListFragment2);
        fragments.add(shortVideoFragment);
        for (int i = 0; i < titleArr.size(); i++) {

            TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.view_text_view, null);
            textView.setTextSize(16);
            textView.setText(titleArr.get(i));
            tabLayout.addView(textView);
        }


        // A limit of 2 covers both pages, so ViewPager2 creates each page's view without the page
        // being visited, and onUpdateHeight can measure either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setVerticalScrollBarEnabled(false);
        //适配嵌套滑动
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The adapter hands back the prebuilt fragments held in the list, so the page count
        // follows fragments.size().
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }


        });

        //和tabLayout进行关联，实现联动效果
        tabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int oldPos, int newPos) {
                if (oldPos != newPos) {
                    viewPager.setCurrentItem(newPos);
                }
            }

            @Override
            public int onGetCurrentItem() {
                return 0;
            }
        });
        //页面改变监听的回调(手指滑动)
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //联动tablayout
                tabLayout.setCurrentItem(position, true, false);

                updatePagerHeightForChild(fragments.get(position).getView(), viewPager);
            }

        });
        viewPager.setCurrentItem(0);

    }

    /**
     * Company layout: album, dynamics and video. Existing tab views are removed first, because
     * this runs on every company response. The upload button is shown at the start only on the
     * user's own page.
     */
    private void initRv() {
        tabLayout.removeAllViews();
        List<String> titleArr = new ArrayList<>();
        titleArr.add("相册");
        titleArr.add("动态");
        titleArr.add("视频");
        String selfId = CommonUtil.toString(SPUtil.get("USER_ID", Integer.valueOf(0)));
        if (CommonUtil.toString(customerId).equals(selfId)) {
            uploadButton.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < titleArr.size(); i++) {

            TextView textView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.view_text_view, null);
            textView.setTextSize(16);
            textView.setText(titleArr.get(i));
            tabLayout.addView(textView);
        }


        fragments.clear();
        //相簿
        photoAlbumFragment = new ZCompanyPhotoAlbumFragment().getInstance(exhibitorImages, exhibitorImagesSource, companyId, customerId);
        //动态
        zDynamicListFragment2 = new ZDynamicListFragment2().getInstance(true, customerId + "",
                false, false);
        //视频
        shortVideoFragment = new ShortVideoFragment().getInstance(CommonUtil.toString(customerId));
        fragments.add(photoAlbumFragment);
        fragments.add(zDynamicListFragment2);
        fragments.add(shortVideoFragment);


        viewPager.setOffscreenPageLimit(3);
        //适配嵌套滑动
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Positions 0 and 1 map to the matching list entries, and any other position maps to entry
        // 2, which fits the fixed count of 3.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return fragments.get(0);
                } else if (position == 1) {
                    return fragments.get(1);
                }
                return fragments.get(2);
            }

            @Override
            public int getItemCount() {
                return 3;
            }


        });

        //和tabLayout进行关联，实现联动效果
        tabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int oldPos, int newPos) {
                // Selecting the album tab decides whether the upload button shows. When
                // isShowFriend is true it is hidden. Otherwise it is hidden while the album
                // fragment reports photos, and shown when it reports none. Example: isShowFriend
                // false and an empty album give a visible button. Every other tab hides it.
                if (newPos == 0) {
                    // 企业详情进相簿不显示，其他人进来显示，企业发布动态显示，没发布动态不显示
                    if (isShowFriend) {
                        uploadButton.setVisibility(View.GONE);

                    } else {
                        if (photoAlbumFragment != null && photoAlbumFragment.isShowPhoto()) {
                            uploadButton.setVisibility(View.GONE);
                        } else {
                            uploadButton.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    uploadButton.setVisibility(View.GONE);
                }
                if (oldPos != newPos) {
                    viewPager.setCurrentItem(newPos);
                }
            }

            @Override
            public int onGetCurrentItem() {
                return 0;
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //联动tablayout
                tabLayout.setCurrentItem(position, true, false);

                updatePagerHeightForChild(fragments.get(position).getView(), viewPager);
            }
        });
        viewPager.setCurrentItem(0);

    }


    /**
     * fragment动态改变viewpage高度
     */
    private void updatePagerHeightForChild(View view, ViewPager2 pager) {
        // Posted so the view has been laid out and getWidth returns its real width before
        // measuring. A fragment's getView returns null until its view is created, and then there
        // is nothing to measure.
        if (view == null) {
            return;
        }
        view.post(() -> {
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // When the height already matches, it returns without setting layout params, so no
            // extra layout pass is requested.
            if (pager.getLayoutParams().height == view.getMeasuredHeight()) {
                return;
            }
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            // The pager's layout height becomes a fixed pixel value, replacing any wrap or match
            // setting it had.
            params.height = view.getMeasuredHeight();
            pager.setLayoutParams(params);
        });
    }

    /**
     * A height of 0 asks for a remeasure of the page named by the flag, and only if that page is
     * currently shown. Its index depends on the layout. Example: the dynamics flag with three
     * fragments and current item 1 remeasures fragments[1]. The photo flag only applies when three
     * fragments exist. Any non-zero height is applied straight to the pager in pixels. A height of
     * 0 requires a non-null flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeight(UpdateHeightEvent event) {
        if (event.getHeight() == 0) {
            String flag = event.getFlag();
            if (flag.equals(PHOTO_FRAGMENT)) {
                if (fragments.size() == 3) {
                    if (viewPager.getCurrentItem() == 0) {
                        updatePagerHeightForChild(fragments.get(0).getView(), viewPager);
                    }
                }
            } else if (flag.equals(DYNAMIC_FRAGMENT)) {
                if (fragments.size() == 2) {
                    if (viewPager.getCurrentItem() == 0) {
                        updatePagerHeightForChild(fragments.get(0).getView(), viewPager);
                    }
                } else {
                    if (viewPager.getCurrentItem() == 1) {
                        updatePagerHeightForChild(fragments.get(1).getView(), viewPager);
                    }
                }

            } else if (flag.equals(SHORTVIDEO_FRAGMENT)) {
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

            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.height = event.getHeight();
            viewPager.setLayoutParams(params);
        }
    }


    /**
     * Each option builds its share content inside Observable.create with
     * subscribeOn(Schedulers.io()), so the work runs on an io thread. The observable never emits,
     * and subscribe is used only to start it.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this, new ShareDialog.OnItemShareClickListener() {
            @Override
            public void onWeChat() {
                mPlatform = Platform.WECHAT;
                Observable.create(emitter -> {

                    try {
                        // The thumbnail and title come from the profile when one is loaded. A
                        // store uses its picture and store name, a person uses the avatar, and an
                        // empty avatar falls back to the launcher icon. Without a profile, the
                        // company data is used: the exhibitor's picture and name for exhibitors,
                        // and the customer's avatar and nickname otherwise.
                        UMMin umMin = new UMMin("https://share.example/");

                        UMImage thumb;
                        if (myProfile != null) {
                            if (myProfile.isStore()) {
                                String url = myProfile.getPicUrlSource();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, url);
                            } else if (!myProfile.getAvatar().isEmpty()) {
                                String path = myProfile.getAvatar();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                            } else {
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, R.mipmap.launcher);
                            }
                            umMin.setTitle(myProfile != null ? myProfile.isStore() ?
                                    myProfile.getStoreName() : myProfile.getNickName() : bean.getCustomer().getNickName());
                        } else {
                            if (bean.isExhibitor()) {
                                String url = bean.getExhibitor().getPicUrlSource();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, url);
                                umMin.setTitle(bean.getExhibitor().getName());
                            } else {
                                String path = bean.getCustomer().getAvatar();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                                umMin.setTitle(bean.getCustomer().getNickName());
                            }
                        }


                        umMin.setThumb(thumb);
                        //设置小程序描述
                        umMin.setDescription(getString(R.string.app_name));
                        //设置小程序页面路径
                        umMin.setPath(friendLinkUrl);
                        //设置微信小程序的原始id
                        umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                        ShareAction shareAction = new ShareAction(EnterpriseCompanyHomeActivity.this);

                        // 开始分享
                        shareAction.withMedia(umMin);

                        // Success is reported through mListener, which shows a success toast.
                        UmengClient.share(EnterpriseCompanyHomeActivity.this, mPlatform, shareAction, mListener);
                    } catch (Exception exception) {
                        // Any failure while building or sending the share is printed and shown as
                        // a toast.
                        exception.printStackTrace();
                        // The io thread has no looper, so the toast is posted to the main thread.
                        runOnUiThread(() -> showToast("分享微信好友功能出现异常，请稍后再试"));
                        // Registers a crash callback that returns this exception's message, so it
                        // goes along with crash reports.
                        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                            @Override
                            public String onCallback() {
                                return exception.getMessage();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();
            }

            @Override
            public void onPyq() {
                // Shares a web page at pyqLinkUrl, choosing the thumbnail and title with the same
                // rules as onWeChat.
                mPlatform = Platform.CIRCLE;

                Observable.create(emitter -> {

                    try {
                        String url = pyqLinkUrl;
                        UMWeb umWeb = new UMWeb(url);
                        UMImage thumb;
                        //设置网页标题
                        if (myProfile != null) {
                            if (myProfile.isStore()) {
                                String path = myProfile.getPicUrlSource();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                            } else if (!myProfile.getAvatar().isEmpty()) {
                                String path = myProfile.getAvatar();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                            } else {
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, R.mipmap.launcher);
                            }
                            umWeb.setTitle(myProfile != null ? myProfile.isStore() ?
                                    myProfile.getStoreName() : myProfile.getNickName() : bean.getCustomer().getNickName());
                        } else {

                            if (bean.isExhibitor()) {
                                String path = bean.getExhibitor().getPicUrlSource();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                                umWeb.setTitle(bean.getExhibitor().getName());
                            } else {
                                String path = bean.getCustomer().getAvatar();
                                thumb = new UMImage(EnterpriseCompanyHomeActivity.this, path);
                                umWeb.setTitle(bean.getCustomer().getNickName());
                            }
                        }


                        umWeb.setThumb(thumb);

                        //设置网页描述
                        umWeb.setDescription(getString(R.string.app_name));
                        ShareAction shareAction = new ShareAction(EnterpriseCompanyHomeActivity.this);
                        // 填充分享参数
                        shareAction.withMedia(umWeb);

                        UmengClient.share(EnterpriseCompanyHomeActivity.this, mPlatform, shareAction, mListener);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        runOnUiThread(() -> showToast("分享微信好友功能出现异常，请稍后再试"));
                        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                            @Override
                            public String onCallback() {
                                return exception.getMessage();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();

            }
        });
        shareDialog.show();
    }

    /**
     * Switches to the company layout: the company sections are shown and the person section is
     * hidden. It can run before the company data arrives.
     */
    private void beStore() {


        setTitleBar("企业详情");
        llExt.setVisibility(View.VISIBLE);
        llPerson.setVisibility(View.GONE);
        llQyjs.setVisibility(View.VISIBLE);
        // Clears the background of the view with id R.id.view in the company layout.
        findViewById(R.id.view).setBackground(null);
    }


    /**
     * Switches to the personal layout and builds the two-tab pager right away, because no company
     * response will follow for a personal account.
     */
    private void beUser() {
        setTitleBar("个人详情");
        llExt.setVisibility(View.GONE);
        llPerson.setVisibility(View.VISIBLE);
        llQyjs.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        initPersonRv();

    }

    @Override
    protected void onDestroy() {
        // isFinishing tells a real close apart from a destroy caused by a configuration change, so
        // the main activity is opened only on a real close. The application context is used
        // because this activity is going away.
        super.onDestroy();
        if (isWelcome && isFinishing()) {
            GotoActivityUtilKt.gotoMainActivity(getApplicationContext(), 0);
        }
    }

    /**
     * Shows a login popup that cannot be cancelled.
     */
    @Override
    protected void logoutByOthers() {
        super.logoutByOthers();
        PopupUtil.getToLoginPopupWithNoCancle(this);
    }

    @Override
    public void showErrorMsg(String es) {
    }

    @Override
    public void companyNewInfoSuc(ExhibitorNew en) {
    }

    /**
     * Reloads the album page so the newly created album appears. Before initRv has run,
     * photoAlbumFragment is null and nothing is reloaded.
     */
    @Override
    public void createAlbumSuc() {
        showToast("相簿创建成功");
        if (photoAlbumFragment != null) {
            photoAlbumFragment.requestData();
        }
    }

    @Override
    public void getMembersSuc(CompanyStaffBean companyStaffBean) {
    }

    @Override
    public void pointSuc(JsonElement result) {
    }




    @Override
    public void addBannerSuc(JsonElement result) {
    }


    @Override
    public void changeSortSuc(JsonElement result) {
    }

    /**
     * 仅在自己的主页上改变创建按钮的可见性
     */
    public void setCreateBottionVisibility(int visibility) {
        String selfId = CommonUtil.toString(SPUtil.get("USER_ID", Integer.valueOf(0)));
        if (CommonUtil.toString(customerId).equals(selfId)) {
            uploadButton.setVisibility(visibility);
        }
    }
}
