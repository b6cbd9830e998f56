/*
 * Issues the chat and friend-list network requests for the presenter. Each method builds a call on
 * Api.getInstance().mService, composes it with the io_main transformer from RxSchedulers and
 * subscribes the caller's RxObserver. Results and errors come back only through that observer.
 * complete, friendList, groupList, friendDelete and reqCount add the session token from
 * MyApp.getIns().token. The other calls send only what the caller supplies.
 */
package com.fennoria.zhanshang.ui.msg.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.yang.base.mvp.BaseModel;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatModel extends BaseModel {


    /**
     * Token and id go to the service's complete call as separate arguments.
     */
    public void complete(int id,RxObserver<JsonElement> observer){
        Api.getInstance().mService.complete( MyApp.getIns().token,id)
                .compose(RxSchedulers.<JsonElement>io_main())
                .subscribe(observer);
    }

    /**
     * 同意、拒绝申请
     */
    public void applyMsg(JSONObject request, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.applyMSG(RequestBodyUtils.getRequestBody(request))
                .compose(RxSchedulers.<JsonElement>io_main())
                .subscribe(observer);
    }

    /**
     * 好友列表
     */
    public void friendList(HashMap<String, String> queryMap, RxObserver<FriendBean> observer) {
        // Writes the token into the caller's own map and replaces any earlier "token" entry, so
        // the map is changed after the call.
        queryMap.put("token", MyApp.getIns().token);
        Api.getInstance().mService.friendList(queryMap)
                .compose(RxSchedulers.<FriendBean>io_main())
                .subscribe(observer);
    }

    /**
     * 添加好友
     */
    public void addFriend(long customerId, RxObserver<FriendBean> observer) {
        // The body holds only customerId; no token is added here.
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        Api.getInstance().mService.addFriend(map)
                .compose(RxSchedulers.<FriendBean>io_main())
                .subscribe(observer);
    }

    /**
     * 搜索好友列表
     */
    public void friendSearch(Map<String, String> queryMap, RxObserver<FriendList> observer) {
        // The query map is sent exactly as given, with no token added.
        Api.getInstance().mService.friendSearch(queryMap)
                .compose(RxSchedulers.<FriendList>io_main())
                .subscribe(observer);
    }

    /**
     * 移动好友分组
     */
    public void moveGroup(JSONObject request, RxObserver<JsonElement> observer) {
        Api.getInstance().mService.moveGroup(RequestBodyUtils.getRequestBody(request))
                .compose(RxSchedulers.<JsonElement>io_main())
                .subscribe(observer);
    }

    /**
     * 获取好友分组列表
     */
    public void groupList(HashMap<String, String> queryMap, RxObserver<GroupList> observer) {
        // As in friendList, the caller's map gains the "token" key.
        queryMap.put("token", MyApp.getIns().token);
        Api.getInstance().mService.groupList(queryMap)
                .compose(RxSchedulers.<GroupList>io_main())
                .subscribe(observer);
    }


    public void friendDelete(int id, RxObserver<JsonElement> observer) {
        try {
            // JSONObject.put can throw JSONException; if building the body fails, the trace is
            // printed and the observer receives no callback at all.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("token", MyApp.getIns().token);
            Api.getInstance().mService.friendDelete(RequestBodyUtils.getRequestBody(jsonObject))
                    .compose(RxSchedulers.<JsonElement>io_main())
                    .subscribe(observer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void reqCount(RxObserver<Integer> observer) {
        Api.getInstance().mService.reqCount(MyApp.getIns().token)
                .compose(RxSchedulers.<Integer>io_main())
                .subscribe(observer);
    }

    // 获取对方工作状态
    public void getCustomerWorkStatus(String id, RxObserver<CustomerWorkStatusEntry> observer) {
        // The id string goes straight to the service, without a token.
        Api.getInstance().mService.getCustomerWorkStatus(id)
                .compose(RxSchedulers.<CustomerWorkStatusEntry>io_main())
                .subscribe(observer);
    }
}
