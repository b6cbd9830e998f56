/*
 * Renders each friend group as a header plus a nested SlideRecyclerView of its friends, and hands
 * the friend rows to FriendAdapter together with the group's id.
 */
package com.fennoria.zhanshang.ui.msg.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.util.ChatUtil;
import com.fennoria.zhanshang.widget.SlideRecyclerView;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;

import java.util.List;

public class GroupAdapter extends CommonAdapter<FriendBean.GroupBean> {


    public GroupAdapter(Context c, List<FriendBean.GroupBean> list) {
        super(c, list, R.layout.item_friend_group);
    }

    @Override
    public void convert(ViewHolder holder, FriendBean.GroupBean item, int position) {

        // For example, group "Team" holding 3 friends reads "Team(3人)"; getFriends() must not
        // return null, because it is dereferenced here.
        holder.setText(R.id.tv_group, item.getGroupName() + "(" + item.getFriends().size() + "人)");
        SlideRecyclerView rv_friend = (SlideRecyclerView) holder.getView(R.id.rv_friend);

        if (item.getFriends().size() > 0) {
            for (int i = 0; i < item.getFriends().size(); i++) {
                FriendBean.GroupBean.FriendInfo friendInfo = item.getFriends().get(i);
                // Caches each friend's customer id, nickname and avatar in ChatUtil, keyed by
                // hxUsername, again on every bind of the group.
                ChatUtil.getInstance().saveUserId(friendInfo.getHxUsername(), friendInfo.getCustomerId());
                ChatUtil.getInstance().saveNickName(friendInfo.getHxUsername(), friendInfo.getNickName());
                ChatUtil.getInstance().saveHeadImg(friendInfo.getHxUsername(), friendInfo.getAvatar());
            }
            rv_friend.setLayoutManager(new LinearLayoutManager(mContext));
            // A new layout manager and FriendAdapter are built on each bind, and isExpand decides
            // whether the nested list is shown.
            FriendAdapter friendAdapter = new FriendAdapter(mContext, item.getId(), item.getFriends());
            rv_friend.setAdapter(friendAdapter);
            rv_friend.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        } else {
            // An empty group only hides the list; any adapter a recycled view already holds is
            // left in place.
            rv_friend.setVisibility(View.GONE);
        }

    }
}
