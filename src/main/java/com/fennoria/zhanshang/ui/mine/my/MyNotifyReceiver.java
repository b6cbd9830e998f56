/*
 * Reacts to any broadcast delivered to it by starting MyNewIntentService with an explicit intent
 * carrying nothing from the received one.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, MyNewIntentService.class);
        context.startService(intent1);
    }
}
