/*
 * Stand-in: replaces com.hyphenate.easeui.EaseUI of the EaseUI 3.x kit (not served). Starts the
 * in-process chat service, tracks whether any activity of the app is in the foreground, and holds
 * the avatar options, user profile provider, the peer's head image and the notifier.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private boolean inited;
    private Context app;
    private int startedActivities;
    private EaseNotifier notifier;
    private EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
    private EaseUserProfileProvider userProfileProvider;
    private String toHead;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the kit's init, which returns false outside the app's main process, this stub always
     * returns true, and it initializes again when given a different application context.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (inited && app == this.app) {
            return true;
        }
        this.app = app;
        startedActivities = 0;
        EMClient.getInstance().init(app, options);
        notifier = new EaseNotifier(app);
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivities--;
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        inited = true;
        return true;
    }

    /**
     * Here foreground means at least one activity has started and not yet stopped, counted from
     * lifecycle callbacks; the kit instead checks the activities that the app pushes to it.
     */
    public boolean hasForegroundActivies() {
        return startedActivities > 0;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    /** The head image of the chat peer, shown when the profile provider has no avatar for them. */
    public String getToHead() {
        return toHead;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }
}
