/*
 * Tests one-to-one chat through the chat SDK's client after chatLogin. A sent text must carry the
 * sender and receiver ids, and sending must mark today's chat task on the server profile. The
 * conversation list must show the user's work status and store the auto-reply text. An incoming
 * manual message gets a single auto-reply, and an incoming auto-reply gets no answer, which stops
 * two auto-replies from answering each other.
 */
package com.fennoria.zhanshang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.msg.ChatActivity;
import com.fennoria.zhanshang.ui.msg.MessageDetailFragment;
import com.fennoria.zhanshang.ui.msg.MyConversationListFragment;
import com.fennoria.zhanshang.util.HuanXinImHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.yang.base.utils.system.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** One-to-one chat, my conversations, receiving, auto-reply and its loop guard. */
public class ChatTest extends ChatTestBase {

    /**
     * Opens ChatActivity with the peer zs4 and user id 4. The chat fragment is added to actChatFl
     * after setup, so the method waits for it before idling.
     */
    private static ChatActivity openChatWith赵强() {
        Intent i = new Intent(MyApp.getIns(), ChatActivity.class)
                .putExtra("HX_USER_ID", "zs4").putExtra("USER_ID", "4").putExtra("USER_NAME", "赵强")
                .putExtra("USER_AVATAR", "").putExtra("EXT_ID", "0").putExtra("WORK_STATUS", "{}");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.actChatFl) != null);
        idle();
        return a;
    }

    /**
     * Last message in the conversation with this peer, either sent or received.
     */
    private static EMMessage lastIn(String peer) {
        return EMClient.getInstance().chatManager().getConversation(peer).getLastMessage();
    }

    private static String text(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    @Test
    public void sendingATextCarriesTheAttributesAndReportsTheChatTask() throws Exception {
        chatLogin("13800000001");
        ChatActivity a = openChatWith赵强();
        MessageDetailFragment f = (MessageDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.actChatFl);
        assertNotNull(f);
        // Type in the input bar and press send.
        android.widget.EditText input = findEdit(f.getView());
        input.setText("你好");
        // The send control is found by its label text, then clicked.
        click(FriendsTest.findText(f.getView(), a.getString(R.string.stub_ease_send)));
        EMMessage sent = lastIn("zs4");
        assertEquals("你好", text(sent));
        // The sender id is 1 and the receiver id 4, the USER_ID passed to the activity. isAuto "0"
        // marks a typed message, not an auto-reply.
        assertEquals("1", sent.getStringAttribute("fromUserId"));
        assertEquals("4", sent.getStringAttribute("toUserId"));
        assertEquals("0", sent.getStringAttribute("isAuto"));
        assertEquals("1", sent.getStringAttribute("bodyType"));
        // completeTask type 6 marks today's chat task.
        waitUntil(() -> com.fennoria.zhanshang.api.Api.getInstance().mService
                .myProfile(MyApp.getIns().token).blockingFirst().getData().getTodayIsChat());
    }

    /**
     * Depth-first search in child order: the first EditText under v, or null if there is none.
     */
    static android.widget.EditText findEdit(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText hit = findEdit(g.getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void conversationListShowsMyStatusAndTheChat() {
        new HuanXinImHelper().init(MyApp.getIns());
        chatLogin("13800000004");
        EMMessage m = EMMessage.createTxtSendMessage("在吗", "zs4");
        m.setAttribute("fromUserId", "1");
        m.setAttribute("isAuto", "1");
        // The incoming message is marked isAuto "1", so it is expected to get no reply; this test
        // only checks the list and the status.
        EMClient.getInstance().chatManager().receiveFromPeer("zs1", m);
        MyConversationListFragment f = msgTab("聊天");
        TextView status = f.getView().findViewById(R.id.tv_work_status);
        // The status text comes from the server for this user; the same answer stores the matching
        // auto-reply text in the preferences.
        waitUntil(() -> "开会中".equals(status.getText().toString()));
        assertEquals("正在开会，稍后回复您", SPUtil.get("auto_reply", ""));
        ListView list = f.getView().findViewById(R.id.stub_ease_list);
        // Exactly one conversation, the one with zs1.
        waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void anIncomingChatGetsOneAutoReplyAndAutoRepliesGetNone() {
        new HuanXinImHelper().init(MyApp.getIns());
        chatLogin("13800000004");
        // Sets the auto-reply text directly rather than waiting for it from the server.
        SPUtil.put("auto_reply", "正在开会，稍后回复您");
        EMMessage m = EMMessage.createTxtSendMessage("在吗", "zs4");
        m.setAttribute("fromUserId", "1");
        m.setAttribute("fromNickName", "张伟");
        m.setAttribute("fromHeadImg", "http://localhost:8765/files/a1887f.png");
        m.setAttribute("isAuto", "0");
        EMClient.getInstance().chatManager().receiveFromPeer("zs1", m);
        // The reply is the first outgoing message in this conversation, so an outgoing last
        // message means it was sent.
        waitUntil(() -> lastIn("zs1").direct() == EMMessage.Direct.SEND);
        EMMessage reply = lastIn("zs1");
        // The reply is the stored text, a space, and the auto-reply marker, with isAuto "1".
        assertEquals("正在开会，稍后回复您 [自动回复]", text(reply));
        assertEquals("1", reply.getStringAttribute("isAuto", ""));
        // The reply is addressed to the sender by name and picture.
        assertEquals("张伟", reply.getStringAttribute("toNickName", ""));
        assertEquals("http://localhost:8765/files/a1887f.png", reply.getStringAttribute("toHeadImg", ""));
        // An auto-reply coming in is not answered.
        EMMessage auto = EMMessage.createTxtSendMessage("忙 [自动回复]", "zs4");
        auto.setAttribute("isAuto", "1");
        EMClient.getInstance().chatManager().receiveFromPeer("zs1", auto);
        idle();
        List<EMMessage> all = EMClient.getInstance().chatManager().getConversation("zs1").getAllMessages();
        // Three messages: the incoming one, the auto-reply, and the incoming auto-reply. A
        // received last message shows no second reply was sent.
        assertEquals(3, all.size());
        assertEquals(EMMessage.Direct.RECEIVE, all.get(2).direct());
        EMConversation c = EMClient.getInstance().chatManager().getConversation("zs1");
        // Incoming messages stay unread while no chat screen is open.
        assertTrue(c.getUnreadMsgCount() > 0);
    }
}
