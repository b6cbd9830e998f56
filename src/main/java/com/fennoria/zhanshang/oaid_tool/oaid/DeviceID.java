/*
 * Stand-in: replaces the OAID helper's DeviceID (the device's advertising identifier, read from the
 * handset maker's identifier service; no served package gives it). It reports OAID unsupported.
 */
package com.fennoria.zhanshang.oaid_tool.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {
    }

    /** No identifier service is present, so OAID is never supported. */
    public static boolean supportedOAID(Context context) {
        return false;
    }
}
