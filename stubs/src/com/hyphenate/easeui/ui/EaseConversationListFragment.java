/*
 * Stand-in: replaces com.hyphenate.easeui.ui.EaseConversationListFragment of the EaseUI 3.x kit
 * (with the app's work-status header): the logged-in user's conversations from the in-process
 * chat service, newest first. A tap opens one, a long press offers to delete it, a tap on the
 * header goes to the work status.
 */
package com.hyphenate.easeui.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennoria.zhanshang.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EaseConversationListFragment extends Fragment {

    /**
     * The kit's listener has only onListItemClicked; the delete and work-status callbacks belong
     * to this stub.
     */
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemDelete(EMConversation conversation);

        void onClickToWorkStatus();
    }

    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    protected View noMessage;
    private EaseConversationListItemClickListener itemClickListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowFor(parent.getContext(), getItem(position));
        }
    };

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stub_ease_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    /**
     * The kit's fragment also shows an error header when the connection drops; no such header
     * appears here.
     */
    protected void initView() {
        View view = requireView();
        conversationListView = view.findViewById(R.id.stub_ease_list);
        noMessage = view.findViewById(R.id.stub_ease_no_message);
        view.findViewById(R.id.stub_ease_work_status).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClickToWorkStatus();
            }
        });
    }

    protected void setUpView() {
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener((parent, v, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(conversationList.get(position));
            }
        });
        conversationListView.setOnItemLongClickListener((parent, v, position, id) -> {
            EMConversation conversation = conversationList.get(position);
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.stub_ease_delete_conversation)
                    .setPositiveButton(R.string.stub_ease_delete, (dialog, which) -> {
                        if (itemClickListener != null) {
                            itemClickListener.onListItemDelete(conversation);
                        }
                    })
                    .setNegativeButton(R.string.stub_ease_cancel, null)
                    .show();
            return true;
        });
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationListView != null) {
            refresh();
        }
    }

    /** Reloads the list (on the main thread). */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (conversationListView != null) {
                conversationListView.post(this::refresh);
            }
            return;
        }
        List<EMConversation> loaded = loadConversationList();
        conversationList.clear();
        conversationList.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    /** The conversations that have messages, newest first. */
    protected List<EMConversation> loadConversationList() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> pairs = new ArrayList<>();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                EMMessage last = conversation.getLastMessage();
                if (last != null) {
                    pairs.add(new Pair<>(last.getMsgTime(), conversation));
                }
            }
        }
        sortConversationByLastChatTime(pairs);
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> pair : pairs) {
            list.add(pair.second);
        }
        noMessage.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        conversationListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        return list;
    }

    /** Sorts by the pairs' times, newest first. */
    protected void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> list) {
        Collections.sort(list, (a, b) -> Long.compare(b.first, a.first));
    }

    /**
     * Unlike the kit's adapter, rows here show no time for the last message, no group name or icon
     * for group conversations, and no mention marker.
     */
    private View rowFor(Context context, EMConversation conversation) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        ImageView avatar = new ImageView(context);
        row.addView(avatar, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView name = new TextView(context);
        name.setTextColor(0xFF222222);
        name.setTextSize(16);
        TextView last = new TextView(context);
        last.setTextColor(0xFF777777);
        last.setSingleLine(true);
        texts.addView(name);
        texts.addView(last);
        TextView unread = new TextView(context);
        unread.setTextColor(0xFFE53935);
        row.addView(unread);

        EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
        String nickname = user.getNickname();
        name.setText(nickname == null || nickname.isEmpty() ? conversation.conversationId() : nickname);
        RequestOptions options = EaseUI.getInstance().getAvatarOptions().getAvatarShape() == 1
                ? RequestOptions.circleCropTransform() : new RequestOptions();
        Glide.with(context).load(user.getAvatar()).apply(options)
                .placeholder(android.R.drawable.sym_def_app_icon).into(avatar);
        EMMessage message = conversation.getLastMessage();
        if (message != null) {
            last.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]");
        }
        int count = conversation.getUnreadMsgCount();
        unread.setText(count > 0 ? String.valueOf(count) : "");
        return row;
    }
}
