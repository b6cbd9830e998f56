/*
 * Runs the splash flow. onStart works once per instance: it shows the agreement dialog until it
 * has been accepted, then calls getPermission, which starts a 1.5 s timer. When that timer fires,
 * an ad is requested; an ad with a URL is shown as a video or an image with a 5 s skip countdown,
 * otherwise jump runs at once. jump opens GuideActivity or the main screen depending on the stored
 * guide record, then finishes. onDestroy cancels both timers and the ad request.
 */
package com.fennoria.zhanshang.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.gyf.barlibrary.ImmersionBar;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.datasource.GuideSource;
import com.fennoria.zhanshang.entry.GuideEntry;
import com.fennoria.zhanshang.ui.guide.GuideActivity;
import com.fennoria.zhanshang.ui.login.bean.UserPact;
import com.fennoria.zhanshang.ui.main.bean.AdBean;
import com.fennoria.zhanshang.ui.main.presenter.CommonPresenter;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.widget.AgreeDialog;
import com.fennoria.zhanshang.widget.FullWindowVideoView;
import com.yang.base.base.BaseApp;
import com.yang.base.glide.GlideUtil;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.rx.RxObserver;
import com.yang.base.utils.log.LogUtil;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.widget.dialog.PromptDialog;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends AppCompatActivity implements PermissionView {
    /**
     * Plays type-1 ads; onPause pauses it and onRestart resumes it.
     */
    FullWindowVideoView videoView;
    private PromptDialog mPromptDialog;
    private TextView btSkip;
    /**
     * A 1500 ms delay with an unused tick; started by startMain and by the location callback, and
     * its onFinish fetches the ad.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            // Views are looked up when the timer fires, after onCreate has set the layout.
            ImageView img = findViewById(R.id.img);
            RelativeLayout layout = findViewById(R.id.appImgRv);
            btSkip = findViewById(R.id.bt_skip);
            RelativeLayout welcomeTop = findViewById(R.id.welcomeTop);
            layout.setVisibility(View.GONE);
            // Cancelling the 5 s countdown first stops its onFinish from calling jump a second
            // time.
            btSkip.setOnClickListener(v -> {
                countDownTimer5.cancel();
                jump();
            });
            CommonPresenter commonPresenter = new CommonPresenter();
            commonPresenter.startAd(new RxObserver<AdBean>() {
                @Override
                public void onSuccess(AdBean bean) {
                    // A null ad or a blank URL skips the ad and jumps immediately.
                    if (bean != null && !CommonUtil.isStrBlank(bean.getUrl())) {
                        btSkip.setVisibility(View.VISIBLE);
                        img.setVisibility(View.VISIBLE);
                        // Type 1 plays the URL as a video; any other type loads it as an image
                        // with the launcher icon as placeholder.
                        if (bean.getType() == 1) {
                            videoView.setVideoURI(Uri.parse(bean.getUrl()));
                            videoView.start();
                            videoView.setVisibility(View.VISIBLE);
                        } else {
                            GlideUtil.loadImg(WelcomeActivity.this, bean.getUrl(), img, R.mipmap.launcher);
                        }

                        if (bean != null) {
                            // Link type 1 needs a non-blank link and parses it as an integer id
                            // for the company page; link type 0 opens the link as a web page. Any
                            // other link type leaves the top area without a click handler.
                            if (bean.getLinkType() == 1 && CommonUtil.isNotStrBlank(bean.getLink())) {
                                welcomeTop.setOnClickListener(view -> {
                                    GotoActivityUtilKt.gotoCompanyInfoActivityFromWelecome(WelcomeActivity.this, Integer.valueOf(bean.getLink()), bean.getCustomerId(), true);
                                    // Cancelling the countdown keeps it from calling jump and
                                    // finishing this screen while the opened page is in front.
                                    countDownTimer5.cancel();
                                });
                            } else if (bean.getLinkType() == 0) {
                                welcomeTop.setOnClickListener(view -> {
                                    GotoActivityUtilKt.gotWebDetails(WelcomeActivity.this, "", bean.getLink(), true);
                                    countDownTimer5.cancel();
                                });
                            }
                        }
                        // Started only after the handlers are set; if nothing cancels it, it calls
                        // jump after 5 s.
                        countDownTimer5.start();
                    } else {
                        jump();
                    }
                }

                @Override
                public void onError(String msg) {
                    // When the ad request fails, the launcher image is set and the flow continues
                    // straight to jump.
                    img.setImageResource(R.mipmap.launcher);
                    jump();
                }

                @Override
                public void onDisposable(Disposable disposable) {
                    // Kept so onDestroy can dispose the ad request if the screen goes away first.
                    adDisposable = disposable;
                }
            });
        }
    };
    /**
     * Each tick shows the whole seconds left by integer division, e.g. 3500 ms remaining shows
     * "跳过3".
     */
    private CountDownTimer countDownTimer5 = new CountDownTimer(5000, 1000) {
        public void onTick(long millisUntilFinished) {
            TextView tv = findViewById(R.id.bt_skip);
            tv.setText("跳过" + millisUntilFinished / 1000);
        }

        public void onFinish() {
            jump();
        }
    };
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationListener mLocationListener = null;
    /**
     * onStart runs again every time the activity returns to the foreground; this flag limits the
     * dialog and timer flow to the first start.
     */
    private boolean isRequest = true;
    private Disposable adDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        videoView = findViewById(R.id.videoView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!videoView.isPlaying()) {
            videoView.start();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, before the one-time guard.
        SPUtil.remove("friendList");
        if (!isRequest) {
            return;
        }
        isRequest = false;
        LinearLayout layout = findViewById(R.id.welcomeXY);
        // isGetPermissionsResult marks that the agreement was accepted. Until then the dialog
        // appears when this screen first starts.
        if (!((Boolean) SPUtil.get("isGetPermissionsResult", false))) {
            AgreeDialog dialog = new AgreeDialog(this);
            dialog.show(position -> {
                // Dialog positions: 3 opens the privacy policy page, 2 loads the user agreement, 1
                // accepts, -1 closes the app screen.
                switch (position) {
                    case 3:
                        GotoActivityUtilKt.gotWebDetails(getApplicationContext(), "隐私政策", "https://privacy.example/other/privacy.html", false);
                        break;
                    case 2:
                        getUserPact();
                        break;
                    case 1:
                        dialog.hide();
                        // Stored before continuing, so later launches skip the dialog and go
                        // straight to getPermission.
                        SPUtil.put("isGetPermissionsResult", true);
                        initThirdPlatform();
                        getPermission();
                        break;
                    case -1:
                        finish();
                        break;
                }

            });
        } else {
            // Hides the agreement area once the agreement has been accepted.
            layout.setVisibility(View.GONE);
            getPermission();
        }
    }

    private void startMain() {
        countDownTimer.start();
    }

    private void getLocationInfo() {
        mLocationClient = new AMapLocationClient(getBaseContext());
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        LogUtil.e("定位测试:", "省==>" + amapLocation.getProvince() + "城市==>" + amapLocation.getCity());
                        LogUtil.e("定位测试:", "纬度==>" + amapLocation.getLatitude() + "经度==>" + amapLocation.getLongitude());
                        SPUtil.put("loginCity", amapLocation.getCity());
                        SPUtil.put("localLon", amapLocation.getLongitude());
                        SPUtil.put("localLat", amapLocation.getLatitude());
                    } else {
                        LogUtil.e("定位测试:" + "定位失败!" + amapLocation.getLocationDetail().split("#")[0] + "代码" + amapLocation.getErrorCode());
                    }
                }
                countDownTimer.start();
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Forwards the result to the shared PermissionPresenter so it can handle it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAuthSuccess() {
        startMain();
    }

    /**
     * A failed authorization is remembered in noNeedConfirmPermission, and the flow still
     * continues to startMain.
     */
    @Override
    public void onAuthFailure() {
        SPUtil.put("noNeedConfirmPermission", true);
        startMain();
    }

    /**
     * 跳转
     */
    private void jump() {
        // A missing record or a stored code below 21 writes code 21 and shows the guide, e.g. a
        // stored 20 shows it once and the next launch goes to the main screen. A code of 21 or
        // more goes straight to the main screen.
        if (GuideSource.isExistence()) {
            if (GuideSource.getData().getCode() < 21) {
                GuideSource.addRecord(new GuideEntry(21, "1.2.1"));
                Intent intent = new Intent(BaseApp.getAppContext(), GuideActivity.class);
                startActivity(intent);
            } else {
                GotoActivityUtilKt.gotoMainActivity(getApplicationContext(), 0);
            }
        } else {
            GuideSource.addRecord(new GuideEntry(21, "1.2.1"));
            Intent intent = new Intent(BaseApp.getAppContext(), GuideActivity.class);
            startActivity(intent);
        }
        // The transition is set before super.finish() so it applies to this screen's exit.
        overridePendingTransition(R.anim.act_main_user_enter_anim, R.anim.act_main_user_out_anim);
        super.finish();
    }


    @Override
    protected void onDestroy() {
        // Cancels both timers and disposes the ad request so no late callback calls jump or
        // touches views after destruction.
        countDownTimer.cancel();
        countDownTimer5.cancel();
        if (adDisposable != null) {
            adDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Fetches the user agreement and opens its content as an HTML page; errors are ignored, so the
     * tap then does nothing.
     */
    private void getUserPact() {
        new CommonPresenter().userPact(new RxObserver<UserPact>() {
            @Override
            public void onSuccess(UserPact userPact) {
                GotoActivityUtilKt.gotoHtmlActivity(getApplicationContext(), "用户服务协议", userPact.getContent());
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onDisposable(Disposable disposable) {
            }
        });
    }

    private void initOneKeyLogin() {
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
            }
        });

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
            }
        });
    }

    /**
     * In the shown flow this runs only after the agreement is accepted.
     */
    public void initThirdPlatform() {
        MyApp.getIns().initThirdPlatform();
    }

    /**
     * Requests no permission itself; it only calls startMain, which starts the 1.5 s timer.
     */
    public void getPermission() {
        startMain();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static class JumpHandler extends Handler {
        private WeakReference<WelcomeActivity> mReference;

        private JumpHandler(WelcomeActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference != null) {
                WelcomeActivity activity = mReference.get();
                if (activity != null) {
                    activity.jump();
                }
            }
        }
    }
}
