/*
 * Binds each friend of one group into an item_friend row and turns the row's buttons into actions.
 * convert fills in the name, avatar, exhibitor badge and work status. It resets the status views
 * first, because rows are recycled and a reused row would otherwise keep the last friend's color
 * or icon. The chat button opens a chat directly. The delete and tv_fz buttons post a
 * GroupOperationEvent on the event bus carrying the adapter's groupId, and a subscriber carries
 * out the group operation.
 */
package com.fennoria.zhanshang.ui.msg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.GroupOperationEvent;
import com.fennoria.zhanshang.ui.home.bean.FriendBean;
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.yang.base.adapter.CommonOnClickListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.List;

public class FriendAdapter extends CommonAdapter<FriendBean.GroupBean.FriendInfo> {

    /**
     * The same list handed to the superclass; the delete and tv_fz handlers index into it by click
     * position instead of using the bound item.
     */
    List<FriendBean.GroupBean.FriendInfo> friendList;
    /**
     * Id of the group these friends belong to, copied into every GroupOperationEvent this adapter
     * posts.
     */
    int groupId;
    /**
     * Text colors of the status TextView as inflated, captured on the first bind and reapplied on
     * every later bind.
     */
    private ColorStateList defaultStatusColors;

    public FriendAdapter(Context c, int groupId, List<FriendBean.GroupBean.FriendInfo> friendList) {
        super(c, friendList, R.layout.item_friend);
        this.groupId = groupId;
        this.friendList = friendList;
    }

    @Override
    public void convert(ViewHolder holder, FriendBean.GroupBean.FriendInfo item, int position) {
        holder.setText(R.id.item_friend_name, item.getNickName());
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.head_img_default) // 默认图片
                .error(R.mipmap.head_img_default)     // 错误图片
                .into((ImageView) holder.getView(R.id.item_friend_headimg));


        // 展商标识
        holder.setVisible(R.id.isZhanShang, item.getExhibitorId() > 0);

        // 获取工作状态
        TextView statusText = (TextView) holder.getView(R.id.tv_work_status);
        ImageView statusIcon = (ImageView) holder.getView(R.id.tv_work_status_img);
        // The colors must be read before any setTextColor call, otherwise a status color set for
        // an earlier row would be taken as the default.
        if (defaultStatusColors == null) {
            defaultStatusColors = statusText.getTextColors();
        }
        statusText.setText("");
        statusText.setTextColor(defaultStatusColors);
        // Clearing the Glide target cancels any icon load still pending for this reused view, so
        // an earlier row's icon cannot arrive after the reset.
        Glide.with(mContext).clear(statusIcon);
        statusIcon.setImageDrawable(null);
        // With no working status the row keeps empty status text in the default color and no icon.
        if (item.getWorkingStatus() != null) {

            statusText.setText(CommonUtil.toString(item.getWorkingStatus().getName()));
            // A blank color is skipped and the layout's default text color is kept. Color.parseColor
            // accepts forms like "#RRGGBB" and throws on any string it cannot parse.
            if (CommonUtil.isNotStrBlank(item.getWorkingStatus().getTextColor())) {
                statusText.setTextColor(Color.parseColor(item.getWorkingStatus().getTextColor()));
            }
            if (CommonUtil.isNotStrBlank(item.getWorkingStatus().getIcon())) {
                Glide.with(mContext)
                        .load(item.getWorkingStatus().getIcon())
                        .into(statusIcon); // 将图片加载到 ImageView 中
            }


        }

        // Uses the item captured at bind time; an empty hxUsername gets an error toast instead of
        // opening the chat.
        holder.setOnClickListener(R.id.bt_chat, position, new CommonOnClickListener() {
            @Override
            public void clickListener(View v, int position) {
                if (!TextUtils.isEmpty(item.getHxUsername())) {
                    // A missing working status is replaced with a new WorkingStatus, so
                    // gotoChatActivity never receives null for it.
                    GotoActivityUtilKt.gotoChatActivity(mContext,
                            item.getHxUsername(),
                            item.getCustomerId(),
                            EaseCommonUtils.getSafeString(item.getAvatar()),
                            EaseCommonUtils.getSafeString(item.getNickName()),
                            CommonUtil.toString(item.getExhibitorId()),
                            item.getWorkingStatus() == null ? new WorkingStatus() : item.getWorkingStatus());
                } else {
                    ToastUtil.error("聊天id为空");
                }
            }
        });
        holder.setOnClickListener(R.id.tv_delete, position, new CommonOnClickListener() {
            @Override
            public void clickListener(View v, int position) {
                // Any exception, such as a position no longer inside friendList after the data
                // changed, is printed and the click posts nothing.
                try {
                    FriendBean.GroupBean.FriendInfo friendInfo = friendList.get(position);
                    // Event code 1 carries both the friend record id and the customer id.
                    GroupOperationEvent event = new GroupOperationEvent(1, groupId, friendInfo.getId(), friendInfo.getCustomerId());
                    EventBusUtil.post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        holder.setOnClickListener(R.id.tv_fz, position, new CommonOnClickListener() {
            @Override
            public void clickListener(View v, int position) {
                try {
                    FriendBean.GroupBean.FriendInfo friendInfo = friendList.get(position);
                    // Event code 2 carries the friend record id with an empty customer id.
                    GroupOperationEvent event = new GroupOperationEvent(2, groupId, friendInfo.getId(), "");
                    EventBusUtil.post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
