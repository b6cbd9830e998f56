/*
 * Application entry point: onCreate publishes the instance, sets up Hawk storage and the default
 * loading adapter, and restores the saved token. It starts the third-party SDKs only when the
 * saved consent flag is true; otherwise the consent flow must call initThirdPlatform.
 */
package com.fennoria.zhanshang.app;

import com.billy.android.loading.Gloading;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.fennoria.zhanshang.util.HuanXinImHelper;
import com.fennoria.zhanshang.util.adapter.GlobalAdapter;
import com.orhanobut.hawk.Hawk;
import com.yang.base.base.BaseApp;
import com.yang.base.utils.system.SPUtil;

/**
 * 应用入口
 */
public class MyApp extends BaseApp {

    public static MyApp ins;

    /**
     * 登录令牌，登录成功时写入，退出登录时清空
     */
    public String token;

    /**
     * 第三方平台只初始化一次
     */
    private boolean thirdPlatformInited;

    public static MyApp getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below, so anything they reach can already call getIns; until this
        // line getIns returns null.
        ins = this;
        Hawk.init(this).build();
        Gloading.initDefault(new GlobalAdapter());
        token = (String) SPUtil.get("token", "");
        if ((Boolean) SPUtil.get("isGetPermissionsResult", false)) {
            initThirdPlatform();
        }
    }

    /**
     * 第三方平台初始化，用户同意隐私协议后调用
     */
    public void initThirdPlatform() {
        if (thirdPlatformInited) {
            return;
        }
        // The flag is held only in memory, so repeat calls within one process return early.
        thirdPlatformInited = true;
        // 环信 IM：全局消息监听、通知与自动回复
        new HuanXinImHelper().getInstance().init(this);
        // 一键登录
        OneKeyLoginManager.getInstance().init(this, "YOUR_SHANYAN_APP_ID", (code, result) -> {
        });
    }
}
