/*
 * Supplies the loading library with a status view, reusing convertView only when it is already a
 * GlobalLoadingStatusView and otherwise creating one bound to the holder's retry task, then
 * applying the given status to it.
 */
package com.fennoria.zhanshang.util.adapter;

import android.view.View;

import com.billy.android.loading.Gloading;
import com.fennoria.zhanshang.widget.GlobalLoadingStatusView;

/**
 * 全局加载状态视图适配器
 */
public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GlobalLoadingStatusView statusView = (convertView == null || !(convertView instanceof GlobalLoadingStatusView))
                ? null
                : (GlobalLoadingStatusView) convertView;
        if (statusView == null) {
            statusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        statusView.setStatus(status);
        // Any holder data other than this exact string, including null, leaves the message shown.
        boolean hideMsgView = "hide_loading_status_msg".equals(holder.getData());
        statusView.setMsgViewVisibility(!hideMsgView);
        return statusView;
    }
}
