/*
 * Shows the signed-in user's friends in expandable groups, a live friend search, and a banner for
 * the latest friend request. requestData loads the banner and the grouped list through the
 * presenter, and friendList fills dataList and caches each friend's display status as JSON. Group
 * events start a delete or a move, and the ids they carry are kept in moveBeforeGroupId,
 * moveAfterGroupId and moveFriendId. The later success callbacks use those ids to change dataList
 * in place without reloading. A move runs in this order: a type-2 event, groupListSuc's picker,
 * moveGroup, then moveGroupSuc.
 */
package com.fennoria.zhanshang.ui.msg;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.DeleteFriendEvent;
import com.fennoria.zhanshang.event.GroupOperationEvent;
import com.fennoria.zhanshang.event.LoginSucEvent;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.adapter.GroupAdapter;
import com.fennoria.zhanshang.ui.msg.bean.Friend;
import com.fennoria.zhanshang.ui.msg.bean.FriendHome;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupItem;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatusShow;
import com.fennoria.zhanshang.ui.msg.mvp.ChatPresenter;
import com.fennoria.zhanshang.ui.msg.mvp.ChatView;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.UserBiz;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.yang.base.adapter.CommonOnClickListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseFragment;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.request.JsonUtil;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@BindEventBus
@BindLayoutRes(R.layout.fragment_friend)
public class FriendFragment extends BaseFragment<ChatPresenter> implements ChatView {
    @BindView(com.yang.base.R.id.mPullRefreshView)
    RecyclerView mPullRefreshView;
    @BindView(R.id.searchRv)
    RecyclerView searchRv;
    @BindView(R.id.etQuery)
    EditText mEditText;
    @BindView(R.id.search_clear)
    ImageButton clearSearch;
    @BindView(R.id.groupSet)
    TextView groupSet;
    @BindView(R.id.moreFriend)
    LinearLayout moreFriend;
    @BindView(R.id.friendApply)
    LinearLayout friendApply;
    @BindView(R.id.friendApplyHeadImg)
    RoundedImageView friendApplyHeadImg;
    @BindView(R.id.friendApplyContent)
    TextView friendApplyContent;

    /**
     * Holds only the search results. It is filled by friendSearchList and shown in searchRv, apart
     * from the grouped list in dataList.
     */
    private CommonAdapter<Friend> friendAdapter;
    private List<Friend> friendList = new ArrayList<>();


    /**
     * These ids are set when a delete or move starts and read by deleteFriendSuc and moveGroupSuc.
     * If a second operation starts before the first one answers, the first one's ids are
     * overwritten.
     */
    private int moveBeforeGroupId,moveAfterGroupId,moveFriendId;
    /**
     * Keeps the groups from the last groupListSuc, in the same order as the picker's buttons, so a
     * picked index maps back to a group id.
     */
    private List<GroupItem> groupList = new ArrayList<>();


     GroupAdapter adapter;
     List<FriendBean.GroupBean> dataList = new ArrayList<>();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupGetSucEvent(GroupOperationEvent event) {
        // The source group id is recorded for every event type, so deleteFriendSuc and
        // moveGroupSuc know which group to search.
        moveBeforeGroupId=event.getGroupId();
        if(event.getType()==1){//删除
            // The friend's id is stored before the request so that deleteFriendSuc can find the
            // same entry.
            getPresenter().friendDelete(moveFriendId=event.getId());
        }else if(event.getType()==2){
            HashMap<String, String> map = new HashMap<>();
            // Only the first 50 groups are requested, so any group beyond that never appears in
            // the move picker. The friend id goes along to groupListSuc.
            map.put("page", "1");
            map.put("limit", "50");
            getPresenter().groupList(map,event.getId());
        }else if(event.getType()==3){
            requestData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucEvent(LoginSucEvent event) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupOperationEvent(GroupOperationEvent event) {
        // Receives the same GroupOperationEvent as onGroupGetSucEvent, but tests the event's id
        // instead of its type. The two handlers can therefore both reload for one event.
        if(event.getId()==3){
            requestData();
        }
    }


    @Override
    public ChatPresenter initPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void initView() {

        initRefresh();
        setEmptyLayout(R.mipmap.ic_placeholder_message, "还没有好友哦~");
        mPullRefreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The group adapter shares dataList itself, so every change to dataList needs a notify
        // call to reach the screen.
        adapter = new GroupAdapter(getActivity(), dataList);
        mPullRefreshView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, position) -> {
            // Tapping a group row flips its expanded flag and redraws only that row.
            dataList.get(position).setExpand(!dataList.get(position).isExpand());
            adapter.notifyItemChanged(position);
        });

        friendAdapter = new CommonAdapter<Friend>(mContext, friendList, R.layout.item_friend) {
            @Override
            public void convert(ViewHolder holder, Friend friend, int position) {
                if (friend.getWorkingStatus() != null) {
                    TextView tv_work_status = holder.getView(R.id.tv_work_status);
                    ImageView tv_work_status_img = holder.getView(R.id.tv_work_status_img);
                    tv_work_status.setText(CommonUtil.toString(friend.getWorkingStatus().getName()));
                    if (CommonUtil.isNotStrBlank(friend.getWorkingStatus().getTextColor())) {
                        tv_work_status.setTextColor(Color.parseColor(friend.getWorkingStatus().getTextColor()));
                    }
                    if (CommonUtil.isNotStrBlank(friend.getWorkingStatus().getIcon()))
                        Glide.with(mContext).load(friend.getWorkingStatus().getIcon()).into(tv_work_status_img);

                } else {
                    TextView tv_work_status = holder.getView(R.id.tv_work_status);
                    ImageView tv_work_status_img = holder.getView(R.id.tv_work_status_img);
                    tv_work_status.setText("");
                    Glide.with(mContext).clear(tv_work_status_img);
                    tv_work_status_img.setImageDrawable(null);
                }
                holder.setText(R.id.item_title_name, friend.getNickName());
                Glide.with(mContext).load(friend.getAvatar()).placeholder(R.mipmap.head_img_default).
                        error(R.mipmap.head_img_default)
                        .into((ImageView) holder.getView(R.id.iv_head));
                // The exhibitor badge shows only for a positive exhibitor id, so 0 or a negative
                // id hides it.
                holder.setVisible(R.id.isZhanShang, friend.getExhibitorId() > 0);
                holder.setOnClickListener(R.id.bt_chat, position, new CommonOnClickListener() {
                    @Override
                    public void clickListener(View view, int position) {
                        // A chat needs the friend's chat username. When it is missing, the chat
                        // screen is not opened and an error toast appears. A missing status is
                        // passed to the chat screen as an empty WorkingStatus rather than null.
                        if (!TextUtils.isEmpty(friend.getHxUsername())) {
                            GotoActivityUtilKt.gotoChatActivity(mContext, friend.getHxUsername(),
                                    CommonUtil.toString(friend.getCustomerId()),
                                    EaseCommonUtils.getSafeString(friend.getAvatar()),
                                    EaseCommonUtils.getSafeString(friend.getNickName()),
                                    CommonUtil.toString(friend.getExhibitorId()),
                                    friend.getWorkingStatus()==null?new WorkingStatus():friend.getWorkingStatus());

                        } else {
                            ToastUtil.error("聊天id为空");
                        }
                    }
                });
            }
        };
        searchRv.setLayoutManager(new LinearLayoutManager(mContext));
        searchRv.setAdapter(friendAdapter);
        listenInit();
    }

    @OnClick({R.id.groupSet,R.id.friendApply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.groupSet://分组设置
                gotoActivity(GroupSetActivity.class);
                break;
            case R.id.friendApply:
                gotoActivity(FrientApplyListActivity.class);
                break;
        }
    }


    @Override
    public void requestData() {

        // Nothing loads while signed out, and the existing list stays as it is.
        if (UserBiz.loginStatus()) {
            initHome();
            // This fragment also subscribes to GroupOperationEvent, so its own handlers receive
            // this event too.
            EventBusUtil.post(new GroupOperationEvent(4,0,0,""));
            HashMap<String, String> map = new HashMap<>();
            getPresenter().getFriendList(map);
        }
    }
    @Override
    public void friendList(FriendBean friendBean) {
        // Old groups are cleared only on a refresh. Any other load appends to what is already
        // there.
        if (isRefresh()) { dataList.clear(); adapter.notifyDataSetChanged();}
        // A null or empty result adds nothing.
        if(friendBean != null&&friendBean.getRecords().size()>0){
            dataList.addAll(friendBean.getRecords());
            // The map is keyed by customer id. A friend listed in two groups keeps the entry from
            // the group read last. Friends without a status still get an entry holding their
            // nickname and avatar.
            Map<String, WorkingStatusShow> friendMap = new HashMap<>();
            dataList.forEach(groupBean -> {
                groupBean.getFriends().forEach(friend -> {
                    WorkingStatus workingStatus=friend.getWorkingStatus();

                    WorkingStatusShow workingStatusShow = new WorkingStatusShow();
                    workingStatusShow.setUserName(friend.getNickName());
                    workingStatusShow.setHeadImg(friend.getAvatar());
                    if (workingStatus != null) {
                        workingStatusShow.setName(workingStatus.getName());
                        workingStatusShow.setIcon(workingStatus.getIcon());
                        workingStatusShow.setTextColor(workingStatus.getTextColor());
                    }
                    friendMap.put(friend.getCustomerId(),workingStatusShow);
                });
            });
            // The whole map is saved as one JSON string under "friendList", replacing the earlier
            // copy each time a non-empty list arrives.
            SPUtil.put("friendList", JsonUtil.toJson(friendMap));
            adapter.notifyDataSetChanged();
            // The first record is the same object that dataList holds, so this opens the first
            // group.
            friendBean.getRecords().get(0).setExpand(true);
            successAfter(adapter.getItemCount());
        } else {
            successAfter(adapter.getItemCount());
        }
    }

    @Override
    public void friendSearchList(FriendList list) {
        // The list is cleared first, so an empty or null result empties the search list. searchRv
        // is shown only when there are results. The text watcher hides it again when the query is
        // blank.
        friendList.clear();
        if(list != null&&list.getRecords().size()>0){
            friendList.addAll(list.getRecords());
            searchRv.setVisibility(View.VISIBLE);
        }
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void moveGroupSuc(JsonElement jsonElement) {
        dismissLoadingDialog();
        showToast("移动分组成功");
        // The removed friend is kept so it can be added to the target group. If no match is found,
        // it stays null and nothing is added.
        FriendBean.GroupBean.FriendInfo friendInfo = null;
        //从原分组移除
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getId() == moveBeforeGroupId&&dataList.get(i).getFriends()!=null){
                if(dataList.get(i).getFriends().size()>0){
                    for(int k=0;k<dataList.get(i).getFriends().size();k++){
                        if(dataList.get(i).getFriends().get(k).getId() == moveFriendId){
                            dataList.get(i).getFriends().remove(friendInfo = dataList.get(i).getFriends().get(k));
                        }
                    }
                }
            }
        }
        for(int j=0;j<dataList.size();j++){
            if(dataList.get(j).getId() == moveAfterGroupId&&dataList.get(j).getFriends()!=null){
                if(friendInfo != null){
                    dataList.get(j).getFriends().add(friendInfo);
                }

            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFriendSuc(JsonElement jsonElement) {
        dismissLoadingDialog();
        showToast("删除好友成功");
        // Only the first matching friend in the source group is removed, and the method returns
        // right after it.
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).getId() == moveBeforeGroupId&&dataList.get(i).getFriends()!=null){
                if(dataList.get(i).getFriends().size()>0){
                    for(int k=0;k<dataList.get(i).getFriends().size();k++){
                        if(dataList.get(i).getFriends().get(k).getId() == moveFriendId){
                            // The event is posted before removal, while the entry can still be
                            // read. It carries the friend's id as a string and the customer id.
                            EventBusUtil.post(new DeleteFriendEvent(dataList.get(i).getFriends().get(k).getId()+"",dataList.get(i).getFriends().get(k).getCustomerId()));
                            dataList.get(i).getFriends().remove(dataList.get(i).getFriends().get(k));
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void groupListSuc(GroupList groupList1,Integer id) {
        // A null result or missing records shows a toast and opens no picker, so the move never
        // starts.
        if(groupList1==null||groupList1.getRecords()==null){
            showToast("获取分组失败");
            return;
        }
        groupList.clear();
        groupList.addAll(groupList1.getRecords());
        // The button labels follow groupList's order, which is what lets the click index below
        // look up the chosen group.
        List<String> btns = groupList.stream().map(GroupItem::getGroupName).collect(Collectors.toList());
        CommonPopup commonPopup = new CommonPopup(mContext, "分组列表", (ArrayList) btns);
        commonPopup.setOnCommonClickListener(index->{
            showLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject();
                // The target group and the friend id are stored at the moment of the pick, for
                // moveGroupSuc. The request body carries groupId, id and token.
                jsonObject.put("groupId",moveAfterGroupId=groupList.get(index).getId());
                jsonObject.put("id",moveFriendId=id);
                jsonObject.put("token",MyApp.getIns().token);
                getPresenter().moveGroup(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The popup is destroyed on dismiss, so each move builds a new one from fresh groups.
        new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(commonPopup).show();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // The loading dialog is closed here as well, so a failed move or delete does not leave it
        // showing.
        dismissLoadingDialog();
        ToastUtil.error(errorMsg);
    }

    @Override
    public void msgApplySuc(JsonElement data) {

    }

    @Override
    public void getCustomerWorkStatusSuc(CustomerWorkStatusEntry data) {

    }

    @Override
    public void getReqCount(int data) {

    }

    @Override
    public void pointSuc(JsonElement jsonElement) {

    }

    private void listenInit() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each text change sends a new search request with the name and token.
                // Whitespace-only text counts as blank: it hides the clear button and the results,
                // and sends no request.
                String str = mEditText.getText().toString();
                if (CommonUtil.isBlank(str)) {
                    clearSearch.setVisibility(View.INVISIBLE);
                    searchRv.setVisibility(View.GONE);
                    return;
                } else {
                    clearSearch.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("customerName", str);
                    map.put("token", MyApp.getIns().token);
                    getPresenter().getFriendSearchList(map);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // results through the blank branch.
                mEditText.getText().clear();
            }
        });

    }

    private void initHome(){
        Api.getInstance().mService.friendHome(MyApp.getIns().token).compose(RxSchedulers.io_main()).subscribe(new RxObserver<FriendHome>() {
            @Override
            public void onSuccess(FriendHome data) {
                showLoadSuccess();
                // A null result means there is no pending request, so the banner is hidden.
                if(data != null){
                    friendApply.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(String.format("[%s] " + "发来一个好友请求", data.getNickName()));
                    // The red span covers the nickname plus its two brackets. For "Ann", the text
                    // is "[Ann] 发来一个好友请求" and the span runs over characters 0 to 5, which is
                    // "[Ann]".
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2E2E")), 0, data.getNickName().length() + 2,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    friendApplyContent.setText(spannableString);
                    GlideUtil.loadImg(getContext(),data.getAvatar(),friendApplyHeadImg,R.mipmap.head_img_default);
                }
                else{
                    friendApply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Errors go to showErrorMsg, which also closes any loading dialog.
                showErrorMsg(errorMsg);
            }

            @Override
            public void onDisposable(Disposable d) {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment returns to the foreground, including after the
        // group-settings and apply-list screens that onClick opens.
        startRefresh();
    }
}
