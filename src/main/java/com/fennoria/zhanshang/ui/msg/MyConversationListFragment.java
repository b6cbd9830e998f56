/*
 * Shows the chat conversation list on top of EaseUI's list fragment, together with the user's own
 * work-status header. Loading keeps only conversations that have messages. It merges friend data
 * cached under "friendList" into each conversation's ext JSON and sorts the result by last message
 * time. Tapping an item opens the chat and reads the peer's id, name, avatar and status first from
 * that ext JSON, then from attributes on the last message. The header is fetched from the server
 * on every resume and on each WorkStatusEvent. Event-bus handlers run on the main thread: a new
 * message reloads the list, and a deleted friend removes their conversation. The fragment
 * registers with the bus in initView and unregisters in onDestroy.
 */
package com.fennoria.zhanshang.ui.msg;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.event.DeleteFriendEvent;
import com.fennoria.zhanshang.event.MessageReceivedEvent;
import com.fennoria.zhanshang.event.WorkStatusEvent;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatusShow;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.umeng.analytics.MobclickAgent;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyConversationListFragment extends EaseConversationListFragment {

    /**
     * This field and the two below are looked up in initWorkStatus, so they stay null until that
     * method first runs with a created view.
     */
    protected ImageView userHead;

    protected TextView tvWorkStatus;

    protected ImageView tvWorkStatusImg;

    Gson gson;

    /**
     * Holds the last work-status response and may be null; the work-status click reads its URL.
     */
    protected CustomerWorkStatusEntry statusEntry;

    /**
     * Holds the status request subscriptions. clear() in onDestroyView disposes them but leaves
     * the container usable for requests made after the view is recreated.
     */
    private final CompositeDisposable statusDisposables = new CompositeDisposable();

    @Override
    protected void initView() {
        EventBusUtil.register(this);
        super.initView();
        gson = new Gson();
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                // The peer is the sender of the newest incoming message or, when only outgoing
                // messages exist, the recipient of the last message. getLastMessage is non-null
                // here because loadConversationList only keeps conversations that have messages.
                String from = conversation.getLatestMessageFromOthers() != null ? conversation.getLatestMessageFromOthers().getFrom() : conversation.getLastMessage().getTo();

                String ext = conversation.getExtField();
                String uId = "0";
                // Ext JSON exists once loadConversationList has rewritten it; each blank value in
                // it falls back to an attribute of the last message.
                if (CommonUtil.isNotStrBlank(ext)) {
                    JSONObject jsonObj = JSONObject.parseObject(ext);
                    uId = CommonUtil.toString(jsonObj.getString("id"));
                    if (!CommonUtil.isNotStrBlank(uId)) {
                        try {
                            // If this attribute is missing, the exception is only printed and uId
                            // keeps the blank value read from ext.
                            uId = conversation.getLastMessage().getStringAttribute("fromUserId");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    String nickName = CommonUtil.toString(jsonObj.getString("name"));
                    String headImg = CommonUtil.toString(jsonObj.getString("headImg"));
                    String toExtId = CommonUtil.toString(jsonObj.getString("extId"));
                    if (!CommonUtil.isNotStrBlank(toExtId)) {
                        try {
                            toExtId = conversation.getLastMessage().getStringAttribute("toExtId");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    // The status is stored as a JSON string ("{}" when the peer was not in the
                    // cached friend list) and parsed here; a blank value keeps an empty default
                    // WorkingStatus.
                    String workStatus = CommonUtil.toString(jsonObj.getString("workStatus"));
                    WorkingStatus status = new WorkingStatus();
                    if (CommonUtil.isNotStrBlank(workStatus)) {
                        status = JSONObject.parseObject(workStatus, WorkingStatus.class);
                    }
                    GotoActivityUtilKt.gotoChatActivity(getActivity(), from, uId, headImg, nickName, toExtId, status);
                } else {
                    // Without ext, all four values come from the last message in order; the first
                    // missing attribute throws, so it and every later value keep "0".
                    String nickName = "0";
                    String headImg = "0";
                    String toExtId = "0";
                    try {
                        uId = conversation.getLastMessage().getStringAttribute("fromUserId");
                        nickName = conversation.getLastMessage().getStringAttribute("fromNickName");
                        headImg = conversation.getLastMessage().getStringAttribute("fromHeadImg");
                        toExtId = conversation.getLastMessage().getStringAttribute("toExtId");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    GotoActivityUtilKt.gotoChatActivity(getActivity(), from, uId, headImg, nickName, toExtId, new WorkingStatus());

                }
            }

            @Override
            public void onListItemDelete(EMConversation conversation) {
                try {
                    // The true flag also deletes the conversation's stored messages; refresh then
                    // reloads the list through loadConversationList.
                    EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                    EaseDingMessageHelper.get().delete(conversation);
                    refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickToWorkStatus() {
                MobclickAgent.onEvent(getContext(), "event015");
                // An empty URL is passed when no status has loaded yet or the loaded entry has no
                // work URL.
                GotoActivityUtilKt.gotoWorkStatusWebActivity(getContext(),
                        statusEntry != null && !TextUtils.isEmpty(statusEntry.getWorkUrl()) ? statusEntry.getWorkUrl() : "");
            }
        });
    }

    /**
     * Re-applies the avatar shape to the shared EaseUI options on each call. It returns before any
     * lookup or request if the view is not created, which leaves the header fields untouched. The
     * request uses the stored user id, which becomes "0" when none is saved.
     */
    private void initWorkStatus() {
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

        if (getView() == null) {
            return;
        }
        userHead = getView().findViewById(R.id.user_head);
        tvWorkStatus = getView().findViewById(R.id.tv_work_status);
        tvWorkStatusImg = getView().findViewById(R.id.tv_work_status_img);

        String mCustomerId = CommonUtil.toString(SPUtil.get("USER_ID", 0));
        // 请求接口获取信息
        Api.getInstance().mService.getCustomerWorkStatus(mCustomerId)
                .compose(RxSchedulers.io_main()).subscribe(new RxObserver<CustomerWorkStatusEntry>() {
            @Override
            public void onSuccess(CustomerWorkStatusEntry data) {
                // Stored even when null, so a later click on work status falls back to the empty
                // URL.
                statusEntry = data;
                // A non-blank status name means a status is set: its text is saved as the
                // auto-reply and the avatar, icon and name are shown. Otherwise the auto-reply is
                // cleared and the header shows the default avatar, an add icon and a grey "add
                // work status" prompt.
                if (data != null && CommonUtil.isNotStrBlank(data.getName())) {
                    SPUtil.put("auto_reply", data.getContext());
                    // 加载用户头像
                    GlideUtil.loadImg(getContext(), data.getAvatar(), userHead, R.mipmap.head_img_default);
                    GlideUtil.loadImg(getContext(), data.getIcon(), tvWorkStatusImg);
                    tvWorkStatus.setText(data.getName());
                    tvWorkStatus.setTextColor(ContextCompat.getColor(tvWorkStatus.getContext(), R.color.black));
                } else {
                    SPUtil.put("auto_reply", "");
                    GlideUtil.loadImg(getContext(), R.mipmap.head_img_default, userHead);
                    GlideUtil.loadImg(getContext(), R.drawable.icon_tianjia, tvWorkStatusImg);
                    tvWorkStatus.setText("添加工作状态");
                    tvWorkStatus.setTextColor(Color.parseColor("#4F4F4F"));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.error(message);
            }

            @Override
            public void onDisposable(Disposable d) {
                // Collected so onDestroyView can cancel a pending request before its callback
                // touches views that are gone.
                statusDisposables.add(d);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceivedEvent(MessageReceivedEvent event){
        // 接收新消息并刷新
        Log.e("onMessageReceived list", "refresh");
        // Any new message reloads and re-sorts the whole list.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkStatusEvent(WorkStatusEvent event){
        // A status change refetches the header in the same way that onResume does.
        initWorkStatus();
    }

    @Override
    public void onDestroyView() {
        // Pending status requests are disposed before the view is torn down, so onSuccess never
        // writes to detached views.
        statusDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so each return to this screen re-requests the user's status.
        initWorkStatus();
        super.onResume();
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话，包括离线消息和最近会话记录
        Map<String, EMConversation> emConversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortlist = new ArrayList<Pair<Long, EMConversation>>();

        // The SDK's conversation map is locked while it is iterated and while each conversation's
        // ext field is rewritten.
        synchronized (emConversationMap) {
            String jsonStr = CommonUtil.toString(SPUtil.get("friendList", ""));
            Map<String, WorkingStatusShow> workingStatusMap = new HashMap<>();
            if (CommonUtil.isNotStrBlank(jsonStr)) {
                // The cache maps a user id to friend display data; an empty or absent cache leaves
                // an empty map, so every conversation gets workStatus "{}".
                workingStatusMap = JSONObject.parseObject(jsonStr, new TypeReference<Map<String, WorkingStatusShow>>() {});
            }

            for (EMConversation conversation : emConversationMap.values()) {
                // Conversations with no messages are left out entirely, which keeps getLastMessage
                // non-null below.
                if (conversation.getAllMessages().size() != 0) {
                    JSONObject jsonObject = JSON.parseObject(conversation.getExtField());
                    if (jsonObject != null) {
                        String uId = CommonUtil.toString(jsonObject.getString("id"));
                        // An id that converts to less than 1 (for example "0") falls back to the
                        // last message's fromUserId attribute.
                        if (CommonUtil.toLongValue(uId) < 1) {
                            try {
                                uId = CommonUtil.toString(conversation.getLastMessage().getStringAttribute("fromUserId"));
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }

                        WorkingStatusShow msg = workingStatusMap.get(uId);
                        // For a cached friend, the name, avatar and status in ext are overwritten
                        // with the cached values. Otherwise only workStatus is reset to "{}" and
                        // any old name and avatar stay.
                        if (msg != null) {
                            WorkingStatus workStatus = new WorkingStatus(CommonUtil.toString(msg.getName()),
                                    CommonUtil.toString(msg.getIcon()), CommonUtil.toString(msg.getTextColor()));
                            jsonObject.put("name", msg.getUserName());
                            jsonObject.put("headImg", msg.getHeadImg());
                            jsonObject.put("workStatus", JSON.toJSONString(workStatus));
                        } else {
                            jsonObject.put("workStatus", "{}");
                        }
                        conversation.setExtField(jsonObject.toJSONString());
                    }

                    // Keyed by last message time; conversations without ext JSON are still listed,
                    // just without merged data.
                    sortlist.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // If sorting throws, the error is only printed and the list keeps the map's iteration
            // order.
            super.sortConversationByLastChatTime(sortlist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortlist) {
            list.add(sortItem.second);
        }

        // Loading also switches between the empty-state view and the list, depending on whether
        // any conversation had messages.
        if (list.size() > 0) {
            noMessage.setVisibility(View.GONE);
            conversationListView.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.VISIBLE);
            conversationListView.setVisibility(View.GONE);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFriend(DeleteFriendEvent event) {
        try {
            String conversationId = "";
            EMConversation conversation = null;
            for (int i = 0; i < conversationList.size(); i++) {
                // Matches the first conversation whose newest incoming message has fromUserId
                // equal to the event's id. A conversation lacking that attribute is skipped.
                if (conversationList.get(i).getLatestMessageFromOthers() != null
                        && conversationList.get(i).getLatestMessageFromOthers().getStringAttribute("fromUserId", "").equals(event.getHxId())) {
                    conversationId = conversationList.get(i).conversationId();
                    conversation = conversationList.get(i);
                    break;
                }
            }
            // An empty id means no conversation matched the event, so nothing is deleted; any
            // failure in the search or the delete is only printed.
            if(!TextUtils.isEmpty(conversationId)){
                EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                // Clears the helper's stored data for the conversation as well as the conversation
                // itself, then reloads the list.
                EaseDingMessageHelper.get().delete(conversation);
                refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
