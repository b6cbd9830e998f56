package com.yang.base.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {

    private VersionUtil() {
    }

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
