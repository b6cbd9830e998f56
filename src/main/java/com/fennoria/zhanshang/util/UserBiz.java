/*
 * Saves a login response into shared preferences and then signs into the chat server with the
 * saved chat credentials, trying once more if that fails. Logout clears the saved session keys and
 * signs out of chat. The saved login_state flag drives the login check, which opens the login
 * screen when the flag is false. Chat login reads its token and credentials back from preferences,
 * so loginSuc must write them before calling it.
 */
package com.fennoria.zhanshang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.log.LogUtil;
import com.yang.base.utils.system.SPUtil;

/**
 * 登录操作类
 */
public class UserBiz {

    private UserBiz() {
    }

    /**
     * 登录成功
     *
     * @param act    上下文对象
     * @param result 登录返回解析结果
     */
    public static void loginSuc(Context act, LoginBean result) {
        // With an empty token nothing is saved and no chat login starts, so any earlier saved
        // state stays as it was.
        if (CheckUtil.isNotEmpty(result.getToken())) {
            SPUtil.put("token", result.getToken());
            // The in-memory token on the app instance is kept in step with the saved one, and
            // loginOut resets both.
            MyApp.getIns().token = result.getToken();
            SPUtil.put("login_state", true);
            SPUtil.put("isExhibitor", result.getInfo().isExhibitor());
            SPUtil.put("USER_AVATAR", result.getInfo().getHeadImg());
            SPUtil.put("USER_NAME", result.getInfo().getNickName());
            // Stored as a number: readers take it with an Integer default, as the profile writes it.
            SPUtil.put("USER_ID", Integer.valueOf(result.getInfo().getId()));
            SPUtil.put("USER_PHONE", result.getInfo().getPhone());
            SPUtil.put("hxUserName", result.getInfo().getHxUsername());
            SPUtil.put("hxPwd", result.getInfo().getHxPassword());
            SPUtil.put("exhibitorId", result.getInfo().getExhibitorId());
            // This runs after every put above, because the chat login reads these values back from
            // preferences.
            emLogin();
        }
    }

    /**
     * 环信登录
     */
    public static void emLogin() {
        emLogin(true);
    }

    /**
     * retry is true only on the first attempt and the retry passes false, so a failure leads to at
     * most one more attempt.
     */
    private static void emLogin(final boolean retry) {
        // Without a saved token the user counts as logged out, so chat login is skipped.
        if (CheckUtil.isEmpty((String) SPUtil.get("token", ""))) {
            return;
        }
        LogUtil.e("dao", "环信名称" + (String) SPUtil.get("hxUserName", ""));
        final EMClient instance = EMClient.getInstance();
        instance.login((String) SPUtil.get("hxUserName", ""),
                (String) SPUtil.get("hxPwd", ""), new EMCallBack() {
                    @Override
                    public void onSuccess() {

                        // Groups and conversations are loaded only once the chat login has
                        // succeeded.
                        instance.groupManager().loadAllGroups();
                        instance.chatManager().loadAllConversations();
                        LogUtil.e("环信登录成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("dao", "登录环信聊天服务器失败" + "code:" + i + "error" + s);
                        // 200 表示已登录，其余错误重新登录一次
                        if (i != 200 && retry) {
                            UserBiz.emLogin(false);
                        }

                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogUtil.e("目前登录的进度是:" + i + ",状态信息是:" + s);
                    }
                });
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        //将 Token 清空
        MyApp.getIns().token = "";
        SPUtil.remove("token");
        SPUtil.remove("login_state");
        SPUtil.remove("USER_AVATAR");
        SPUtil.remove("USER_NAME");
        SPUtil.remove("USER_ID");
        SPUtil.remove("USER_PHONE");
        SPUtil.remove("hxUserName");
        SPUtil.remove("hxPwd");
        // Local state is cleared before chat logout starts, and its result is only logged, so
        // local logout stands even if chat logout fails.
        emLogout();

    }

    /**
     * 退出环信
     */
    public static void emLogout() {
        EMClient.getInstance().logout(false, new EMCallBack() {
            //环信登出
            @Override
            public void onSuccess() {
                LogUtil.e("环信退出登录成功");
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("登出失败码:" + i + "错误信息是:" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    /**
     * 读取登录状态
     */
    public static boolean loginStatus() {
        // Returns false when the key is missing, for example after loginOut has removed it.
        return (boolean) SPUtil.get("login_state", false);

    }


    /**
     * 判断登录状态，未登录，跳到登录界面
     *
     * @param context 当前界面
     * @return 登录状态
     */
    public static boolean hasLogin(Context context) {
        // If the user is not logged in, the login screen opens and false is still returned, so
        // callers should stop their own action.
        boolean loginStatus = loginStatus();
        if (!loginStatus) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            // The slide animation applies only to an Activity; any other context opens the screen
            // without it.
            if (context instanceof Activity)
                ((Activity) context).overridePendingTransition(R.anim.act_enter_right, R.anim.act_exit_left);
        }
        return loginStatus;
    }


}
