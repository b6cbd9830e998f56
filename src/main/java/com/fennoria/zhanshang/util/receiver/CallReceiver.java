/*
 * Broadcast receiver that turns an incoming call invitation into a log line and a toast. Any type
 * other than "video", including null, is shown as a voice call, and a missing caller id shows as
 * empty text.
 */
package com.fennoria.zhanshang.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yang.base.utils.toast.ToastUtil;

/**
 * 环信来电广播：应用内没有通话页面，收到邀请时提示用户。
 * 广播附带 from（对方环信 id）和 type（"video" 或 "voice"）。
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        Log.d("CallReceiver", "incoming call from " + from + ", type " + type);
        ToastUtil.normal(String.format("收到%s的%s通话邀请，暂不支持接听", from == null ? "" : from,
                "video".equals(type) ? "视频" : "语音"));
    }
}
