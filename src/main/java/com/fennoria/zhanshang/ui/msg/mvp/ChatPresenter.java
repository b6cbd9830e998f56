/*
 * Connects ChatView to ChatModel: each public method starts one model request with an RxObserver.
 * The observer passes a successful result to the matching ChatView callback and an error message
 * to showErrorMsg. mView and mModel are set in the constructor, so calls work only on an instance
 * built through it. Only complete and getFriendList hand their Disposable to addRxManager; the
 * others ignore it. getCustomerWorkStatus instead uses the subscribe moment to show a loading
 * state and closes it with showLoadSuccess or showLoadFailed.
 */
package com.fennoria.zhanshang.ui.msg.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.yang.base.mvp.BasePresenter;
import com.yang.base.rx.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatPresenter extends BasePresenter<ChatView, ChatModel> {

    /**
     * Forwards the raw JSON of a successful complete call to pointSuc.
     */
    public void complete(int id){
        mModel.complete(id, new RxObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                mView.pointSuc(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }
        });
    }

    /**
     * Creates its own ChatModel and stores the view as given.
     */
    public ChatPresenter(ChatView view) {
        this.mView = view;
        mModel = new ChatModel();
    }


    /**
     * 同意申请
     */
    public void applyMsg(JSONObject request) {
        // The JSONObject reaches the model unchanged, and the success JSON goes to msgApplySuc.
        mModel.applyMsg(request, new RxObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                mView.msgApplySuc(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    public void getFriendList(HashMap<String, String> queryMap) {
        mModel.friendList(queryMap, new RxObserver<FriendBean>() {
            @Override
            public void onSuccess(FriendBean message) {
                mView.friendList(message);
            }

            @Override
            public void onError(String e) {
                // A failed friend-list load also switches the page to its failed state before the
                // message is shown.
                showLoadFailed();
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
                addRxManager(d);
            }
        });
    }


    public void addFriend(long customerId) {
        // A successful add is reported through friendList, the same callback a list load uses,
        // with whatever FriendBean the server returns.
        mModel.addFriend(customerId, new RxObserver<FriendBean>() {
            @Override
            public void onSuccess(FriendBean message) {
                mView.friendList(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * 搜索好友列表
     */

    public void getFriendSearchList(Map<String, String> queryMap) {
        // Search results arrive as a FriendList, a different type from the FriendBean that
        // getFriendList delivers.
        mModel.friendSearch(queryMap, new RxObserver<FriendList>() {
            @Override
            public void onSuccess(FriendList message) {
                mView.friendSearchList(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    public void moveGroup(JSONObject request) {
        mModel.moveGroup(request, new RxObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                mView.moveGroupSuc(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * id is not sent with the request; it is captured and handed back unchanged, so groupList(map,
     * 7) ends in groupListSuc(bean, 7).
     */
    public void groupList(HashMap<String, String> queryMap, Integer id) {
        mModel.groupList(queryMap, new RxObserver<GroupList>() {
            @Override
            public void onSuccess(GroupList bean) {
                mView.groupListSuc(bean, id);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * Deletes by record id; the success JSON goes to deleteFriendSuc.
     */
    public void friendDelete(int id) {
        mModel.friendDelete(id, new RxObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement message) {
                mView.deleteFriendSuc(message);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }


    public void reqCount() {
        mModel.reqCount(new RxObserver<Integer>() {
            @Override
            public void onSuccess(Integer bean) {
                // The Integer result is unboxed into the int parameter of getReqCount.
                mView.getReqCount(bean);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
            }

            @Override
            public void onDisposable(Disposable d) {
            }
        });
    }

    /**
     * 获取用户工作状态
     */
    public void getCustomerWorkStatus(String id) {
        // onDisposable runs at subscription and shows loading. onSuccess then calls
        // showLoadSuccess before handing the entry to the view, while onError shows the message
        // and then showLoadFailed.
        mModel.getCustomerWorkStatus(id, new RxObserver<CustomerWorkStatusEntry>() {
            @Override
            public void onDisposable(Disposable d) {
                showLoading();
            }

            @Override
            public void onSuccess(CustomerWorkStatusEntry entry) {
                showLoadSuccess();
                mView.getCustomerWorkStatusSuc(entry);
            }

            @Override
            public void onError(String e) {
                mView.showErrorMsg(e);
                showLoadFailed();
            }
        });
    }

}
