/*
 * Stand-in: replaces com.hyphenate.chat.EMClient of the Easemob chat SDK (its cloud can't be
 * reached). Entry point of the in-process chat service: login succeeds for any non-empty user
 * name (the password is not checked) and lasts while the process does.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile String currentUser;
    private Context context;
    private EMOptions options;
    private boolean debugMode;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** A different Application than before (or the first) means a new process: the old state is gone. */
    public void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            chatManager.reset();
            connectionListeners.clear();
            currentUser = null;
        }
        this.context = app;
        this.options = options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Answers on a worker thread, as a network login would. */
    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            if (username == null || username.isEmpty()) {
                callback.onError(EMError.INVALID_USER_NAME, "user name is empty");
                return;
            }
            synchronized (this) {
                if (currentUser != null) {
                    callback.onError(EMError.USER_ALREADY_LOGIN, "user " + currentUser + " is logged in already");
                    return;
                }
                currentUser = username;
            }
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
            callback.onSuccess();
        });
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        worker.execute(() -> {
            currentUser = null;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }
}
