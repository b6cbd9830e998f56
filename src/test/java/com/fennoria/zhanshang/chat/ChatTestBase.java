package com.fennoria.zhanshang.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.ui.login.bean.LoginBean;
import com.fennoria.zhanshang.util.UserBiz;
import com.hyphenate.chat.EMClient;
import com.yang.base.utils.system.SPUtil;

import org.junit.Before;

/** Chat tests: a fresh session, the IM logged in as the app user, fragments in a plain host. */
abstract class ChatTestBase extends JobTest {

    @Before
    public void freshSession() {
        SPUtil.clearAll();
        EMClient.getInstance().logout(false, null);
        waitUntil(() -> EMClient.getInstance().getCurrentUser() == null);
    }

    /** Logs out whoever acted before, as the app does, then logs in and waits for the IM session. */
    static LoginBean chatLogin(String phone) {
        UserBiz.loginOut();
        LoginBean bean = login(phone);
        waitUntil(() -> bean.getInfo().getHxUsername().equals(EMClient.getInstance().getCurrentUser()));
        return bean;
    }


    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }
}
