/*
 * Hosts four message sub-pages in a ViewPager2 driven by a DslTabLayout, and restyles the tab
 * texts and per-tab header buttons on every page change. A tab requested before the views exist is
 * held in pendingTab and applied by initView. Badges for unread chat messages and friend requests
 * are refreshed on requestData, on resume and on each MessageReceivedEvent; the request count
 * arrives later through getReqCount. A magazine application form is checked locally, sent through
 * the presenter and cleared on success.
 */
package com.fennoria.zhanshang.ui.msg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.MessageReceivedEvent;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.mine.my.ZDynamicListMsgFragment;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.msg.mvp.ChatPresenter;
import com.fennoria.zhanshang.ui.msg.mvp.ChatView;
import com.fennoria.zhanshang.ui.popup.SelectDynamicPopup;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.util.SlowScrollView;
import com.fennoria.zhanshang.util.UserBiz;
import com.google.gson.JsonElement;
import com.hyphenate.chat.EMClient;
import com.lxj.xpopup.XPopup;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.utils.system.SPUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：聊天、行业、好友、杂志 四个子标签，以及杂志入驻申请表
 */
@BindEventBus
@BindLayoutRes(R.layout.start_frag_msg)
public class MsgFragment extends BaseFragment<ChatPresenter> implements ChatView {
    /**
     * Tab indexes double as ViewPager2 positions, so createFragment and the tabs array in
     * updateTabs must keep this order.
     */
    public static final int TAB_CHAT = 0;
    public static final int TAB_INDUSTRY = 1;
    public static final int TAB_FRIEND = 2;
    public static final int TAB_MAGAZINE = 3;

    DslTabLayout dslTabLayout;
    ViewPager2 viewPager;
    ImageView dynamicSelectDialog;
    ImageView iv_msg_join;
    ImageView msgSelectDialog;
    TextView liaotianTx;
    TextView hangyeTx;
    TextView haoyouTx;
    TextView tvApplyCount;
    TextView tvMsgCount;
    TextView tvMagazine;
    SlowScrollView ll_get_msg;
    LinearLayout ll_info;
    RelativeLayout ll_out_view;
    EditText ed_qiye_name;
    EditText ed_msg_name;
    EditText ed_name;
    EditText ed_phone;
    Button btn_back;
    Button btn_apply;
    View top_title;

    /**
     * Holds a tab wanted before initView ran. For example, selectTab(3) on a fragment without a
     * view stores 3, and initView then opens the magazine page.
     */
    private int pendingTab = TAB_CHAT;

    @Override
    public ChatPresenter initPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void initView() {
        // Swiping is off, so pages change only through the tab layout or selectTab.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment f;
                switch (position) {
                    case TAB_CHAT:
                        f = new MyConversationListFragment();
                        break;
                    case TAB_INDUSTRY:
                        f = new ZDynamicListMsgFragment().getInstance(true, "", false);
                        break;
                    case TAB_FRIEND:
                        f = new FriendFragment();
                        break;
                    default:
                        f = new MagazineFragment();
                        break;
                }
                // 页面只在可见时加载数据（BaseFragment），ViewPager2 只在显示前创建页面
                f.setUserVisibleHint(true);
                return f;
            }

            @Override
            public int getItemCount() {
                // Must equal the number of TAB_ constants. Any position past TAB_FRIEND falls to
                // the default branch and gets a MagazineFragment.
                return 4;
            }
        });
        // Tab clicks switch the pager without animation, and the layout reads the current position
        // back from the pager.
        dslTabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int fromIndex, int toIndex) {
                viewPager.setCurrentItem(toIndex, false);
            }

            @Override
            public int onGetCurrentItem() {
                return viewPager.getCurrentItem();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, including those from selectTab, so the indicator and
                // text styling stay in step with the pager.
                dslTabLayout.onPageSelected(position);
                updateTabs(position);
            }
        });
        iv_msg_join.setOnClickListener(v -> ll_get_msg.setVisibility(View.VISIBLE));
        viewPager.setCurrentItem(pendingTab, false);
        // Called directly because setCurrentItem to the page already shown, such as tab 0 on a new
        // pager, does not fire onPageSelected.
        updateTabs(pendingTab);
    }

    @Override
    public void requestData() {
        refreshCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCounts();
    }

    /** 切到子标签：0 聊天，1 行业，2 好友，3 杂志 */
    public void selectTab(int index) {
        // Stored even when the pager exists, so a rebuilt view reopens, through initView, the last
        // tab passed here. Tab clicks do not update it.
        pendingTab = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    public int getCurrentTab() {
        return viewPager != null ? viewPager.getCurrentItem() : pendingTab;
    }

    private void updateTabs(int position) {
        // Order matches the TAB_ constants: the selected tab gets black bold text and the others
        // gray1 plain text.
        TextView[] tabs = {liaotianTx, hangyeTx, haoyouTx, tvMagazine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(mContext, i == position ? R.color.black : R.color.gray1));
            tabs[i].getPaint().setFakeBoldText(i == position);
            // Needed because setFakeBoldText changes the Paint directly, and the TextView does not
            // redraw on its own.
            tabs[i].invalidate();
        }
        // The filter button shows only on the industry tab and the join button only on the
        // magazine tab. Leaving the magazine tab also hides the application form.
        dynamicSelectDialog.setVisibility(position == TAB_INDUSTRY ? View.VISIBLE : View.GONE);
        iv_msg_join.setVisibility(position == TAB_MAGAZINE ? View.VISIBLE : View.GONE);
        if (position != TAB_MAGAZINE) {
            ll_get_msg.setVisibility(View.GONE);
        }
    }

    /** 好友申请数与未读聊天数角标 */
    private void refreshCounts() {
        // Returns early while the badge view is not bound, which covers calls from requestData,
        // onResume or events that come before the views are set.
        if (tvMsgCount == null) {
            return;
        }
        showCount(tvMsgCount, EMClient.getInstance().chatManager().getUnreadMessageCount());
        if (UserBiz.loginStatus()) {
            // The friend-request badge updates later, when the presenter calls getReqCount. When
            // logged out it is hidden at once.
            getPresenter().reqCount();
        } else {
            showCount(tvApplyCount, 0);
        }
    }

    private void showCount(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // A count of 0 hides the badge, 7 shows "7" and 150 shows "99+". The text is set even when
        // the badge is hidden.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Dispatches by view id. The filter popup opens anchored to the tapped view only when
     * UserBiz.hasLogin is true; back hides the form and apply submits it.
     */
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.dynamicSelectDialog) {
            if (UserBiz.hasLogin(mContext)) {
                new XPopup.Builder(mContext).atView(view).asCustom(new SelectDynamicPopup(mContext)).show();
            }
        } else if (id == R.id.btn_back) {
            ll_get_msg.setVisibility(View.GONE);
        } else if (id == R.id.btn_apply) {
            applyMagazine();
        }
    }

    private void applyMagazine() {
        String company = ed_qiye_name.getText().toString().trim();
        String magazine = ed_msg_name.getText().toString().trim();
        String name = ed_name.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        // Checks run in form order, and the first failure shows one toast and stops. The phone
        // check only tests the trimmed length, so a 10-character entry is rejected.
        if (company.isEmpty()) {
            showToast("请填写企业名称");
        } else if (magazine.isEmpty()) {
            showToast("请填写杂志名称");
        } else if (name.isEmpty()) {
            showToast("请填写联系人");
        } else if (phone.length() != 11) {
            showToast("请填写正确的手机号码");
        } else if (UserBiz.hasLogin(mContext)) {
            JSONObject request = new JSONObject();
            try {
                request.put("magazineName", magazine);
                // USER_ID is read with default 0 and sent as text, so a stored 42 becomes "42" and
                // a missing id becomes "0".
                request.put("userId", String.valueOf(SPUtil.get("USER_ID", 0)));
                request.put("contacts", name);
                request.put("company", company);
                request.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success returns through msgApplySuc, and a failure message through showErrorMsg.
            getPresenter().applyMsg(request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceivedEvent(MessageReceivedEvent event) {
        refreshCounts();
    }

    @Override
    public void getReqCount(int bean) {
        showCount(tvApplyCount, bean);
    }

    @Override
    public void msgApplySuc(JsonElement request) {
        showToast("申请成功");
        ed_qiye_name.setText("");
        ed_msg_name.setText("");
        ed_name.setText("");
        ed_phone.setText("");
        ll_get_msg.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void friendSearchList(FriendList bean) {
    }

    @Override
    public void groupListSuc(GroupList bean, Integer id) {
    }

    @Override
    public void friendList(FriendBean bean) {
    }

    @Override
    public void getCustomerWorkStatusSuc(CustomerWorkStatusEntry bean) {
    }

    @Override
    public void pointSuc(JsonElement request) {
    }

    @Override
    public void moveGroupSuc(JsonElement request) {
    }

    @Override
    public void deleteFriendSuc(JsonElement request) {
    }
}
