/*
 * Declares the callbacks ChatPresenter invokes with each request's result; showErrorMsg, called on
 * every failure, comes from BaseView.
 */
package com.fennoria.zhanshang.ui.msg.mvp;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.bean.FriendList;
import com.fennoria.zhanshang.ui.msg.bean.GroupList;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.yang.base.mvp.BaseView;

public interface ChatView extends BaseView {


    void getReqCount(int bean);

    void friendSearchList(FriendList bean);
    /**
     * id is the value passed to ChatPresenter.groupList, returned unchanged.
     */
    void groupListSuc(GroupList bean,Integer id);

    /**
     * Also receives the result of ChatPresenter.addFriend.
     */
    void friendList(FriendBean bean);
    void getCustomerWorkStatusSuc(CustomerWorkStatusEntry bean);

    void msgApplySuc(JsonElement request);
    void pointSuc(JsonElement request);
    void moveGroupSuc(JsonElement request);
    void deleteFriendSuc(JsonElement request);

}
