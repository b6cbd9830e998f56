/*
 * Stand-in: replaces com.hyphenate.chat.EMChatManager of the Easemob chat SDK. An in-process chat
 * service: every user has a store of conversations in memory. A sent message goes into the
 * sender's conversation and, for a single chat, a received copy into the recipient's; when the
 * recipient is the user logged in here, the registered listeners get it on the main thread.
 * receiveFromPeer stands in for the vendor's cloud push of a message sent on another device.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> store(String user) {
        String key = user == null ? "" : user;
        Map<String, EMConversation> store = stores.get(key);
        if (store == null) {
            store = Collections.synchronizedMap(new LinkedHashMap<>());
            stores.put(key, store);
        }
        return store;
    }

    private static EMConversation conversationIn(Map<String, EMConversation> store, String id) {
        synchronized (store) {
            EMConversation conversation = store.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with this id, created empty when there is none yet. */
    public EMConversation getConversation(String id) {
        return conversationIn(store(EMClient.getInstance().getCurrentUser()), id);
    }

    /** The logged-in user's conversations; lock the map while iterating it. */
    public Map<String, EMConversation> getAllConversations() {
        return store(EMClient.getInstance().getCurrentUser());
    }

    /** Conversations live in memory only: there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed = getAllConversations().remove(id);
        if (removed != null && deleteMessages) {
            removed.clearAllMessages();
        }
        return removed != null;
    }

    public int getUnreadMessageCount() {
        Map<String, EMConversation> store = getAllConversations();
        int count = 0;
        synchronized (store) {
            for (EMConversation conversation : store.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Stores a message in the logged-in user's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId()).insertMessage(message);
    }

    public void sendMessage(EMMessage message) {
        String sender = EMClient.getInstance().getCurrentUser();
        if (sender == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.statusCallback != null) {
                message.statusCallback.onError(EMError.USER_NOT_LOGIN, "no user is logged in");
            }
            return;
        }
        message.setFrom(sender);
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationIn(store(sender), message.conversationId()).insertMessage(message);
        if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo() != null) {
            EMMessage received = message.receivedCopy();
            conversationIn(store(message.getTo()), received.conversationId()).insertMessage(received);
            if (message.getTo().equals(sender)) {
                deliver(received);
            }
        }
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    /**
     * Stand-in for the cloud push: the message (made with a create*SendMessage method) is sent by
     * peer to the logged-in user, lands in both stores and reaches the listeners.
     */
    public void receiveFromPeer(String peer, EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || peer == null) {
            return;
        }
        message.setFrom(peer);
        message.setTo(me);
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationIn(store(peer), me).insertMessage(message);
        EMMessage received = message.receivedCopy();
        conversationIn(store(me), peer).insertMessage(received);
        deliver(received);
    }

    /** A new process: no conversations, no listeners. */
    synchronized void reset() {
        stores.clear();
        listeners.clear();
    }

    private void deliver(EMMessage received) {
        final List<EMMessage> batch = Collections.singletonList(received);
        final boolean cmd = received.getType() == EMMessage.Type.CMD;
        mainHandler.post(() -> {
            for (EMMessageListener listener : listeners) {
                if (cmd) {
                    listener.onCmdMessageReceived(batch);
                } else {
                    listener.onMessageReceived(batch);
                }
            }
        });
    }
}
