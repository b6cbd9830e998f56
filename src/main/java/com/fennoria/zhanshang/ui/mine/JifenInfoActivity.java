/*
 * Shows the user's points screen: a daily sign-in row, a list of point tasks that each have an
 * action button, a level carousel and a daily reminder toggle. Each time the screen resumes it
 * asks the presenter for point details, and myPointSuc rebuilds every view and click listener from
 * the returned MyPointDetails. Sign-in and claim taps call check() or point(n) on the presenter,
 * and their success callbacks reload the details, so the screen redraws after every change. The
 * reminder toggle saves its state in SPUtil and schedules or cancels a daily broadcast to
 * MyNotifyReceiver.
 */
package com.fennoria.zhanshang.ui.mine;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.SendPointChatEvent;
import com.fennoria.zhanshang.event.SendPointMsgEvent;
import com.fennoria.zhanshang.event.SendPointVideoEvent;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.mine.bean.AddressDateBean;
import com.fennoria.zhanshang.ui.mine.bean.GoodDateBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.bean.MyPointDetails;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;
import com.fennoria.zhanshang.ui.mine.my.MyNotifyReceiver;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfilePresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyProfileView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.UserBiz;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人中心-更多服务-我的积分
 */
@BindLayoutRes(R.layout.activity_jifen_info)
public class JifenInfoActivity extends BaseActivity<MyProfilePresenter> implements MyProfileView, PermissionView {

    @BindView(R.id.title_bar_back)
    ImageView title_bar_back;
    @BindView(R.id.tv_duihuan)
    TextView tv_duihuan;
    //任务积分列表
    @BindView(R.id.tv_mision_comm)
    TextView tv_mision_comm;
    @BindView(R.id.tv_first_comm_progress)
    TextView tv_first_comm_progress;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_company_progress)
    TextView tv_company_progress;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_today_isshare_progress)
    TextView tv_today_isshare_progress;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_video_progress)
    TextView tv_video_progress;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_msg_progress)
    TextView tv_msg_progress;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.tv_zan_progress)
    TextView tv_zan_progress;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_look_progress)
    TextView tv_look_progress;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_chat_progress)
    TextView tv_chat_progress;
    @BindView(R.id.tv_fen)
    TextView tv_fen;

    @BindView(R.id.btn_qiandao)
    Button btn_qiandao;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_index1)
    ImageView iv_index1;
    @BindView(R.id.iv_index2)
    ImageView iv_index2;
    @BindView(R.id.iv_index3)
    ImageView iv_index3;
    @BindView(R.id.iv_notify)
    ImageView iv_notify;
    @BindView(R.id.iv_day1)
    ImageView iv_day1;
    @BindView(R.id.iv_day2)
    ImageView iv_day2;
    @BindView(R.id.iv_day3)
    ImageView iv_day3;
    @BindView(R.id.iv_day4)
    ImageView iv_day4;
    @BindView(R.id.iv_day5)
    ImageView iv_day5;
    @BindView(R.id.iv_day6)
    ImageView iv_day6;
    @BindView(R.id.iv_day7)
    ImageView iv_day7;

    @BindView(R.id.tv_day1)
    TextView tv_day1;
    @BindView(R.id.tv_day2)
    TextView tv_day2;
    @BindView(R.id.tv_day3)
    TextView tv_day3;
    @BindView(R.id.tv_day4)
    TextView tv_day4;
    @BindView(R.id.tv_day5)
    TextView tv_day5;
    @BindView(R.id.tv_day6)
    TextView tv_day6;

    /**
     * Levels shown by the carousel, one page per entry in order. myPointSuc clears and refills
     * this list before it sets a new adapter, and MyAdapter reads it for its page count and for
     * the level on each page.
     */
    List<Integer> uri = new ArrayList<Integer>();
    /**
     * Set to the camera permission just before the video task asks for permissions, so
     * onAuthSuccess knows which flow the grant belongs to. While it is still the empty string,
     * that check never matches.
     */
    private String permissionType = "";

    // 是否开启提醒
    private boolean isNotify = false;
    /**
     * Profile passed by the caller under the "myInfo" extra. Only the company and share task
     * clicks read it, for its store status, store flag and exhibitor id.
     */
    private MyProfile myInfo;
    /**
     * Grade of the user, starting at 2 until the first details arrive. myPointSuc overwrites it
     * from getGrade, and MyAdapter compares it with each page's level to find the current-level
     * page.
     */
    private int currentLevel = 2;
    /**
     * Point total and day count copied from the latest details; only the current-level carousel
     * page shows them.
     */
    private int totalpoint = 0, days = 0;

    @Override
    public MyProfilePresenter initPresenter() {
        return new MyProfilePresenter(this);
    }

    /**
     * Request code for the reminder PendingIntent. Every call builds the intent with this same
     * code and target, so the cancel path matches the alarm that an earlier call scheduled.
     */
    private int NOTIFICATION_REMINDER_NIGHT = 0;

    @Override
    public void initView() {
        // The profile comes from the launching intent. If the extra is absent this stays null, and
        // the company and share task clicks read it.
        myInfo = (MyProfile) getIntent().getSerializableExtra("myInfo");
        softKeyboardAdaptive();
        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JifenInfoActivity.this.finish();
            }
        });
        // Restores only the icon and the flag from the saved preference, with false as the
        // default, so a first launch shows the reminder as off. No alarm is scheduled or cancelled
        // here; that happens only when the user taps the toggle.
        if ((boolean) SPUtil.get("isNotify", false)) {
            iv_notify.setBackgroundResource(R.mipmap.check_notify);
            isNotify = true;
        } else {
            iv_notify.setBackgroundResource(R.mipmap.check_unnotify);
            isNotify = false;
        }
    }

    /**
     * Reloading on every resume means the screen shows fresh task and sign-in state after the user
     * returns from the profile editor, company verification, the point store or the shooting
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    /**
     * Single refresh entry point: the presenter answers with myPointSuc on success or showErrorMsg
     * on failure.
     */
    private void initDate() {
        getPresenter().myPointDetails();
    }

    @Override
    public void showErrorMsg(@NotNull String errorMsg) {
        ToastUtil.normal(errorMsg);
    }

    /**
     * 设置提醒
     */
    private void setNotifySetting(boolean isNotify) {
        // The first trigger is today at 12:00:00 local time. If noon has already passed, the
        // trigger time is in the past, and AlarmManager fires such an alarm at once and then
        // repeats it every day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long firstime = calendar.getTimeInMillis();

        // Using the same intent and request code each time gives one shared PendingIntent:
        // FLAG_UPDATE_CURRENT reuses it, and cancel(pi) matches the alarm set earlier.
        // FLAG_IMMUTABLE is required by recent Android versions when a PendingIntent is created.
        Intent i = new Intent(this, MyNotifyReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, NOTIFICATION_REMINDER_NIGHT, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (isNotify) {
            // RTC_WAKEUP uses wall-clock time and wakes the device, and INTERVAL_DAY repeats the
            // alarm every 24 hours from the first trigger.
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstime, AlarmManager.INTERVAL_DAY, pi);
        } else {
            am.cancel(pi);
        }
    }

    @Override
    public void onAuthSuccess() {
        // Only the camera flow started by the video task is acted on. For any other value of
        // permissionType, a successful grant does nothing.
        if (permissionType.equals(Manifest.permission.CAMERA)) {
            GotoActivityUtilKt.gotoShootingActivity(mContext, false,  false);
        }
    }

    @Override
    public void onAuthFailure() {
        // When permission is denied, a confirm dialog sends the user to the app's permission
        // settings. Cancelling the dialog does nothing.
        new XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限", "", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                .show();
    }

    /**
     * Empty on purpose here: data loading is driven by onResume through initDate.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void myProfileSuc(@Nullable MyProfile bean) {

    }

    /**
     * After a successful sign-in the details are reloaded, so the sign-in button and the week row
     * redraw from server state.
     */
    @Override
    public void checkSuc(@Nullable JsonElement jsonElement) {
        initDate();
    }

    /**
     * After a successful claim the details are reloaded, so the claimed task switches to its
     * finished look and the total point count updates.
     */
    @Override
    public void pointSuc(@Nullable JsonElement jsonElement) {
        initDate();
    }

    @Override
    public void myPointSuc(@Nullable MyPointDetails bean) {
        // The toggle flips isNotify, swaps the icon, reschedules or cancels through setNotifySetting and
        // saves the new value under "isNotify", the key initView reads back. It is rebound on
        // every reload, and setOnClickListener replaces the earlier listener.
        iv_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNotify) {
                    iv_notify.setBackgroundResource(R.mipmap.check_unnotify);
                    isNotify = false;
                } else {
                    iv_notify.setBackgroundResource(R.mipmap.check_notify);
                    isNotify = true;
                }
                setNotifySetting(isNotify);
                SPUtil.put("isNotify", isNotify);
            }
        });
        // Each task below has three states. If the task is not done, its button leads to where the
        // task can be done. If it is done but not claimed, the button calls point with the task's
        // code; the codes here are 8, 9, 2, 3, 4, 5, 6 and 7, in the order the tasks appear. If it
        // is done and claimed, the listener is removed and the finished background is shown.
        if (bean.isInformation()) {
            tv_mision_comm.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimInformationPoints()) {
                // The listener must be cleared explicitly: the view keeps the listener bound by an
                // earlier render, and without this a claimed button would still send a claim.
                tv_mision_comm.setOnClickListener(null);
                tv_mision_comm.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_mision_comm.setText("已领取");
                tv_first_comm_progress.setText("(1/1)");
            } else {
                tv_mision_comm.setText("领取");
                tv_mision_comm.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_mision_comm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(8);
                    }
                });
            }
        } else {
            tv_mision_comm.setText("去修改资料");
            tv_mision_comm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Serialises the whole details bean to JSON and hands that string to the
                    // profile editor.
                    String s = new Gson().toJson(bean);
                    GotoActivityUtilKt.gotoMyProfileActivity(mContext, s);
                }
            });
        }
        if (bean.isMember()) {
            tv_company.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimMemberPoints()) {
                tv_company.setOnClickListener(null);
                tv_company.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_company.setText("已领取");
                tv_company_progress.setText("(1/1)");
            } else {
                tv_company.setText("领取");
                tv_company.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_company.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(9);
                    }
                });
            }
        } else {
            tv_company.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A store status of "0" shows a waiting toast instead of opening verification
                    // again. A null status or any other value opens the verification screen,
                    // passing the profile's store flag.
                    if (myInfo.getStoreStatus() != null && myInfo.getStoreStatus().equals("0")) {
                        showToast("企业认证审核中，请耐心等候。。。");
                    } else {
                        GotoActivityUtilKt.gotoCompanyVerifyActivity(mContext, myInfo.isStore());
                    }
                }
            });
        }
        if (bean.getTodayIsShare()) {
            tv_share.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimSharePoints()) {
                tv_share.setOnClickListener(null);
                tv_share.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_share.setText("已领取");
                tv_today_isshare_progress.setText("当前进度(1/1)");
            } else {
                tv_share.setText("领取");
                tv_share.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(2);
                    }
                });
            }
        } else {
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the company home page, using the exhibitor id from the profile and the
                    // customer id from the details, with the friend option turned off.
                    Intent intent = new Intent(JifenInfoActivity.this, EnterpriseUserHomeActivity.class);
                    intent.putExtra("companyId", myInfo.getExhibitorId());
                    intent.putExtra("customerId", bean.getId());
                    intent.putExtra("isShowFriend", false);
                    startActivity(intent);
                }
            });
        }
        if (bean.getTodayIsPublishVideo()) {
            tv_video.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimPublishVideoPoints()) {
                tv_video.setOnClickListener(null);
                tv_video.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_video.setText("已领取");
                tv_video_progress.setText("当前进度(1/1)");
            } else {
                tv_video.setText("领取");
                tv_video.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(3);
                    }
                });
            }
        } else {
            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-in user goes through a camera and microphone permission request,
                    // whose result arrives in onAuthSuccess or onAuthFailure. A user who is not
                    // logged in is sent to the login screen instead.
                    if (UserBiz.loginStatus()) {
                        permissionType = Manifest.permission.CAMERA;
                    PermissionPresenter.getInstance()
                            .init(JifenInfoActivity.this).addPermission(Manifest.permission.CAMERA)
                            .addPermission(Manifest.permission.RECORD_AUDIO)
                            .requestPermissions(JifenInfoActivity.this);
                    } else {
                        startActivity(new Intent(JifenInfoActivity.this, LoginActivity.class));
                    }
                }
            });
        }
        if (bean.getTodayIsPublishMedia()) {
            tv_msg.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimPublishMediaPoints()) {
                tv_msg.setOnClickListener(null);
                tv_msg.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_msg.setText("已领取");
                tv_msg_progress.setText("当前进度(1/1)");
            } else {
                tv_msg.setText("领取");
                tv_msg.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(4);
                    }
                });
            }
        } else {
            tv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes this screen and posts an event, so whatever listens for it can take
                    // the user to the task. The collection task posts the same event type with
                    // false, which lets a listener tell the two tasks apart.
                    JifenInfoActivity.this.finish();
                    EventBusUtil.post(new SendPointMsgEvent(true));
                }
            });
        }
        if (bean.getTodayIsCollection()) {
            tv_zan.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimCollectionPoints()) {
                tv_zan.setOnClickListener(null);
                tv_zan.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_zan.setText("已领取");
                tv_zan_progress.setText("当前进度(2/2)");
            } else {
                tv_zan.setText("领取");
                tv_zan.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_zan_progress.setText("当前进度(2/2)");
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(5);
                    }
                });
            }
        } else {
            // Shows partial progress out of 2. For example, a count of 1 gives "当前进度(1/2)". Both
            // done states show 2/2.
            tv_zan_progress.setText("当前进度(" + bean.getTodayIsCollectionNum() + "/2)");
            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JifenInfoActivity.this.finish();
                    EventBusUtil.post(new SendPointMsgEvent(false));
                }
            });
        }
        if (bean.getTodayIsThumbsUp()) {
            tv_look.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimThumbsUpPoints()) {
                tv_look.setOnClickListener(null);
                tv_look.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_look.setText("已领取");
                tv_look_progress.setText("当前进度(3/3)");
            } else {
                tv_look.setText("领取");
                tv_look.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_look_progress.setText("当前进度(3/3)");
                tv_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(6);
                    }
                });
            }
        } else {
            // Same pattern with a target of 3. For example, 2 gives "当前进度(2/3)", and both done
            // states show 3/3.
            tv_look_progress.setText("当前进度(" + bean.getTodayIsThumbsUpNum() + "/3)");
            tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JifenInfoActivity.this.finish();
                    EventBusUtil.post(new SendPointVideoEvent(true));
                }
            });
        }
        if (bean.getTodayIsChat()) {
            tv_chat.setTextColor(getResources().getColor(R.color.white));
            if (bean.isClaimChatPoints()) {
                tv_chat.setOnClickListener(null);
                tv_chat.setBackgroundResource(R.mipmap.jifen_btn_finish);
                tv_chat.setText("已领取");
                tv_chat_progress.setText("当前进度(1/1)");
            } else {
                tv_chat.setText("领取");
                tv_chat.setBackgroundResource(R.mipmap.jifen_btn_unget);
                tv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().point(7);
                    }
                });
            }
        } else {
            tv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JifenInfoActivity.this.finish();
                    EventBusUtil.post(new SendPointChatEvent(true));
                }
            });
        }

        // The total is also copied into the fields, together with days and grade, because the
        // adapter built below reads them when it draws the current-level page.
        tv_fen.setText("" + bean.getTotalPoints());
        totalpoint = bean.getTotalPoints();
        days = bean.getUserDays();
        currentLevel = bean.getGrade();
        tv_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops double taps from opening the store twice. The next
                // reload calls setOnClickListener again, and that call makes the view clickable
                // again.
                tv_duihuan.setClickable(false);
                GotoActivityUtilKt.gotoPointStoreActivity(JifenInfoActivity.this);
            }
        });

        //签到
        if (bean.getTodayIsSign()) {
            // When the user has already signed in today, an empty listener replaces any earlier
            // one, so a tap does nothing. Otherwise a tap calls check(), and checkSuc then reloads
            // the details.
            btn_qiandao.setBackgroundResource(R.mipmap.isqiandao_btn);
            btn_qiandao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            btn_qiandao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().check();
                }
            });
        }
        //一週签到
        if (bean.getSignInDays() == 1) {
            // For n signed days, cells 1 to n get the signed background; the seventh cell uses its
            // own background. A value outside 1 to 7 leaves the row unchanged, and no branch
            // resets a cell, so marks only accumulate while the screen is alive.
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 2) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 3) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day3.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 4) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day3.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day4.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 5) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day3.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day4.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day5.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 6) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day3.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day4.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day5.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day6.setBackgroundResource(R.mipmap.sign_item_bg);
        } else if (bean.getSignInDays() == 7) {
            iv_day1.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day2.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day3.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day4.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day5.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day6.setBackgroundResource(R.mipmap.sign_item_bg);
            iv_day7.setBackgroundResource(R.mipmap.sign_7_bg);
        }
        // The list is cleared first so repeated reloads do not append pages. Grade 8 gives pages
        // [8, 9] and hides the third indicator, grade 9 gives [9] and hides the second and third,
        // and any other grade g gives [g, g+1, g+2]; for example, 2 gives [2, 3, 4]. Indicators
        // hidden here are never made visible again in this class.
        uri.clear();
        if (bean.getGrade() == 8) {
            uri.add(bean.getGrade());
            uri.add(bean.getGrade() + 1);
            iv_index3.setVisibility(View.GONE);
        } else if (bean.getGrade() == 9) {
            uri.add(bean.getGrade());
            iv_index3.setVisibility(View.GONE);
            iv_index2.setVisibility(View.GONE);
        } else {
            uri.add(bean.getGrade());
            uri.add(bean.getGrade() + 1);
            uri.add(bean.getGrade() + 2);
        }
        //滚动图
        vp.setPageMargin(20);
        // With at most three pages, a limit of 3 keeps every page built, so swiping never
        // re-inflates a page.
        vp.setOffscreenPageLimit(3);
        // A new adapter on each reload makes the pager read the new list size and redraw every
        // page with the current totals.
        MyAdapter adapter = new MyAdapter();
        vp.setAdapter(adapter);
        vp.setCurrentItem(1073741823 - 1073741823 % uri.size());
        // Whatever the line above selected, the pager ends on page 0, which is always the user's
        // own grade because each branch adds getGrade() first.
        vp.setCurrentItem(0); //从第0张图片开始
        // Removing the old listeners stops each reload from adding another copy.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 each select the matching indicator. With fewer pages, the
                // higher positions never occur, and the hidden indicators still get backgrounds
                // set without being shown.
                if (position == 0) {
                    iv_index1.setBackgroundResource(R.mipmap.point_banner_index_check);
                    iv_index2.setBackgroundResource(R.mipmap.point_banner_index_uncheck);
                    iv_index3.setBackgroundResource(R.mipmap.point_banner_index_uncheck);
                } else if (position == 1) {
                    iv_index1.setBackgroundResource(R.mipmap.point_banner_index_uncheck);
                    iv_index2.setBackgroundResource(R.mipmap.point_banner_index_check);
                    iv_index3.setBackgroundResource(R.mipmap.point_banner_index_uncheck);

                } else if (position == 2) {
                    iv_index1.setBackgroundResource(R.mipmap.point_banner_index_uncheck);
                    iv_index2.setBackgroundResource(R.mipmap.point_banner_index_uncheck);
                    iv_index3.setBackgroundResource(R.mipmap.point_banner_index_check);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Draws one page per level in uri. The page whose level equals currentLevel gets the current
     * badge, the point total and day count, and the plain level art. Every other page gets the
     * future badge, hides the text fields and uses the "_wish" art, except level 1, which has only
     * the plain image.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uri.size();
        }

        //返回要显示的视图
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(JifenInfoActivity.this).inflate(
                    R.layout.item_vp_lever, null);
            // Because getCount equals uri.size(), position is already in range, so the modulo
            // leaves it unchanged; it would only matter if the count were larger than the list.
            position = (position) % uri.size();
            ImageView iv_banner = view.findViewById(R.id.iv_bannber);
            TextView tv_total_point = view.findViewById(R.id.tv_total_point);
            TextView tv_days = view.findViewById(R.id.tv_days);
            ImageView iv_current = view.findViewById(R.id.iv_current);
            // uri.get returns an Integer, which is unboxed for the comparison with the int field,
            // so this compares values and not references; the same holds for the comparisons with
            // int literals below.
            if (currentLevel == uri.get(position)) {
                iv_current.setVisibility(View.VISIBLE);
                iv_current.setBackgroundResource(R.mipmap.current_level);
                tv_total_point.setVisibility(View.VISIBLE);
                tv_days.setVisibility(View.VISIBLE);
                tv_total_point.setText("" + totalpoint);
                tv_days.setText("" + days);
                // Levels 1 to 8 pick their own image, and any other value, including 9, falls back
                // to level9.
                if (currentLevel == 1) {
                    Glide.with((Context) mContext).load(R.mipmap.level1).into(iv_banner);
                } else if (currentLevel == 2) {
                    Glide.with((Context) mContext).load(R.mipmap.level2).into(iv_banner);
                } else if (currentLevel == 3) {
                    Glide.with((Context) mContext).load(R.mipmap.level3).into(iv_banner);
                } else if (currentLevel == 4) {
                    Glide.with((Context) mContext).load(R.mipmap.level4).into(iv_banner);
                } else if (currentLevel == 5) {
                    Glide.with((Context) mContext).load(R.mipmap.level5).into(iv_banner);
                } else if (currentLevel == 6) {
                    Glide.with((Context) mContext).load(R.mipmap.level6).into(iv_banner);
                } else if (currentLevel == 7) {
                    Glide.with((Context) mContext).load(R.mipmap.level7).into(iv_banner);
                } else if (currentLevel == 8) {
                    Glide.with((Context) mContext).load(R.mipmap.level8).into(iv_banner);
                } else {
                    Glide.with((Context) mContext).load(R.mipmap.level9).into(iv_banner);
                }
            } else {
                iv_current.setVisibility(View.VISIBLE);
                iv_current.setBackgroundResource(R.mipmap.futer_level);
                tv_total_point.setVisibility(View.GONE);
                tv_days.setVisibility(View.GONE);
                if (uri.get(position) == 1) {
                    Glide.with((Context) mContext).load(R.mipmap.level1).into(iv_banner);
                } else if (uri.get(position) == 2) {
                    Glide.with((Context) mContext).load(R.mipmap.level2_wish).into(iv_banner);
                } else if (uri.get(position) == 3) {
                    Glide.with((Context) mContext).load(R.mipmap.level3_wish).into(iv_banner);
                } else if (uri.get(position) == 4) {
                    Glide.with((Context) mContext).load(R.mipmap.level4_wish).into(iv_banner);
                } else if (uri.get(position) == 5) {
                    Glide.with((Context) mContext).load(R.mipmap.level5_wish).into(iv_banner);
                } else if (uri.get(position) == 6) {
                    Glide.with((Context) mContext).load(R.mipmap.level6_wish).into(iv_banner);
                } else if (uri.get(position) == 7) {
                    Glide.with((Context) mContext).load(R.mipmap.level7_wish).into(iv_banner);
                } else if (uri.get(position) == 8) {
                    Glide.with((Context) mContext).load(R.mipmap.level8_wish).into(iv_banner);
                } else {
                    Glide.with((Context) mContext).load(R.mipmap.level9_wish).into(iv_banner);
                }
            }
            ((ViewPager) container).addView(view);
            // The inflated view itself is the key object for this page; isViewFromObject and
            // destroyItem rely on that.
            return view; //返回的对象
        }

        //销毁对应position的view
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * 彻底释放图片资源占用的内存
         */
        public void releaseImageViewResouce(ImageView imageView) {
            // Returns at once for a null view. Otherwise it recycles the bitmap only when the
            // drawable is a BitmapDrawable whose bitmap exists and is not yet recycled, so calling
            // it twice on the same view is harmless.
            if (imageView == null) {
                return;
            }
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                Bitmap bmp = bmpDraw.getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            // System.gc only asks the runtime to collect; it does not make a collection happen.
            System.gc();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the very view it adds to
            // the container.
            return view == object;
        }
    }


    /**
     * This and the callbacks below do nothing: this screen only issues myPointDetails, check and
     * point requests, so these responses are not used here.
     */
    @Override
    public void addAddressSuc(@Nullable JsonElement jsonElement) {

    }

    @Override
    public void buyGoods(@Nullable JsonElement jsonElement) {

    }

    @Override
    public void checkGoods(@Nullable JsonElement jsonElement) {

    }

    @Override
    public void getAddress(@Nullable AddressDateBean bean) {

    }

    @Override
    public void getGoods(@Nullable GoodDateBean bean) {

    }

    @Override
    public void getLickConfigSuc(@Nullable LickConfigBean bean) {

    }
}
