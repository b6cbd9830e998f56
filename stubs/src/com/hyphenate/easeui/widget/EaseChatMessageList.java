/*
 * Stand-in: replaces the message list of the EaseUI 3.x kit (com.hyphenate.easeui.widget): the
 * messages of one conversation, each row an avatar and a bubble (text, picture or video thumbnail);
 * own messages on the right.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {

    public interface MessageListItemClickListener {
        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;
    private MessageListItemClickListener itemClickListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowFor(getItem(position));
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * The kit's init takes the peer's name, the chat type and a custom row provider, and loads the
     * conversation itself; this stub is handed the conversation object directly.
     */
    public void init(EMConversation conversation, MessageListItemClickListener listener) {
        this.conversation = conversation;
        itemClickListener = listener;
    }

    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::refresh);
            return;
        }
        // The kit's refresh also marks all messages of the conversation as read; this one only
        // reloads them.
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::refreshSelectLast);
            return;
        }
        refresh();
        if (!messages.isEmpty()) {
            setSelection(messages.size() - 1);
        }
    }

    /**
     * Rows here show no timestamps, send status, progress or resend button, unlike the kit's chat
     * rows.
     */
    private View rowFor(EMMessage message) {
        Context context = getContext();
        int pad = dp(8);
        boolean own = message.direct() == EMMessage.Direct.SEND;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutDirection(own ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);

        ImageView avatar = new ImageView(context);
        row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
        String avatarUrl = user.getAvatar();
        if ((avatarUrl == null || avatarUrl.isEmpty()) && !own) {
            avatarUrl = EaseUI.getInstance().getToHead();
        }
        RequestOptions avatarOptions = EaseUI.getInstance().getAvatarOptions().getAvatarShape() == 1
                ? RequestOptions.circleCropTransform() : new RequestOptions();
        Glide.with(context).load(avatarUrl).apply(avatarOptions)
                .placeholder(android.R.drawable.sym_def_app_icon).into(avatar);

        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        background.setColor(own ? 0xFFD6F5C8 : 0xFFEFEFEF);
        bubble.setBackground(background);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleParams.setMarginStart(pad);
        bubbleParams.setMarginEnd(dp(48));
        row.addView(bubble, bubbleParams);

        TextView text = new TextView(context);
        text.setTextColor(0xFF222222);
        text.setGravity(Gravity.START);
        Object picture = null;
        if (message.getBody() instanceof EMTextMessageBody) {
            text.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else if (message.getBody() instanceof EMImageMessageBody) {
            picture = ((EMImageMessageBody) message.getBody()).getLocalUri();
        } else if (message.getBody() instanceof EMVideoMessageBody) {
            EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
            text.setText(String.format("\u25B6 %d:%02d", video.getDuration() / 60000, video.getDuration() / 1000 % 60));
            picture = video.getLocalThumb() != null ? new File(video.getLocalThumb()) : null;
        } else {
            text.setText("[" + message.getType() + "]");
        }
        if (picture != null) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setMaxWidth(dp(160));
            image.setMaxHeight(dp(160));
            bubble.addView(image);
            Glide.with(context).load(picture).into(image);
        }
        if (text.getText().length() > 0) {
            bubble.addView(text);
        }

        String from = message.getFrom();
        avatar.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onAvatarClick(from);
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onAvatarLongClick(from);
            }
            return true;
        });
        bubble.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The return value is ignored: when the listener returns false, the kit's rows
                // open their default viewer, such as the big picture, but this stub does nothing
                // more.
                itemClickListener.onBubbleClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onBubbleLongClick(message);
            }
            return true;
        });
        return row;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
