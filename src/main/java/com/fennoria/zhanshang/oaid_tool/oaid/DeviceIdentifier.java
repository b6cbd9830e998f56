/*
 * Stand-in: replaces the OAID helper's DeviceIdentifier (reads the device's OAID; no served package
 * gives it). With OAID unsupported it has no identifier to give.
 */
package com.fennoria.zhanshang.oaid_tool.oaid;

import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /** The OAID, or "" when the device does not support it (always, here). */
    public static String getOAID(Context context) {
        return "";
    }
}
