/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.OneKeyLoginManager of the Chuanglan one-key login SDK
 * (not served; it asks the mobile carrier for the SIM's number). It answers like a phone without a
 * carrier number: init, getPhoneInfo and openLoginAuth report failure (1023). Once a number is set
 * with setPhoneNumber, init and getPhoneInfo report success (1022), and openLoginAuth reports the
 * auth page opened (1000) and then the one-key result 1000 with {"token":"onekey:<number>"}.
 * Results arrive on the main thread.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_PHONE_INFO_SUCCESS = 1022;
    public static final int CODE_FAILED = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static volatile String phoneNumber;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig authThemeConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The SIM's carrier number; null or empty for none (the default). */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    private static boolean hasNumber() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    public void init(Context context, String appId, InitListener listener) {
        boolean ok = hasNumber();
        mainHandler.post(() -> listener.getInitStatus(ok ? CODE_PHONE_INFO_SUCCESS : CODE_FAILED,
                ok ? "init success" : "no carrier number on this device"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        boolean ok = hasNumber();
        mainHandler.post(() -> listener.getPhoneInfoStatus(ok ? CODE_PHONE_INFO_SUCCESS : CODE_FAILED,
                ok ? "phone info ready" : "no carrier number on this device"));
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        authThemeConfig = config;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String number = phoneNumber;
        if (number == null || number.isEmpty()) {
            mainHandler.post(() -> openListener.getOpenLoginAuthStatus(CODE_FAILED, "no carrier number on this device"));
            return;
        }
        String token;
        try {
            token = new JSONObject().put("token", "onekey:" + number).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> {
            openListener.getOpenLoginAuthStatus(CODE_SUCCESS, "auth page opened");
            loginListener.getOneKeyLoginStatus(CODE_SUCCESS, token);
        });
    }

    /** No auth page is ever shown, so there is nothing to close. */
    public void finishAuthActivity() {
    }
}
