/*
 * Process-wide singleton that runs one runtime-permission request at a time and tells a single
 * PermissionView whether every requested permission is held. Calls go init, addPermission, then
 * requestPermissions. Only permissions not yet granted go to the system, and the activity must
 * pass its result to onRequestPermissionsResult. The view is cleared on each report, so it hears
 * at most one outcome per init.
 */
package com.yang.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions: init with the view to tell, add the permissions, then
 * requestPermissions. When all are granted already the view hears onAuthSuccess at once;
 * otherwise the system asks and the activity forwards the answer to onRequestPermissionsResult.
 */
public class PermissionPresenter {

    private static final int REQUEST_CODE = 0x1F0;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PermissionPresenter instance;

    private PermissionView mView;
    private final List<String> mPermissions = new ArrayList<>();

    private PermissionPresenter() {
    }

    public static PermissionPresenter getInstance() {
        if (instance == null) {
            synchronized (PermissionPresenter.class) {
                if (instance == null) {
                    instance = new PermissionPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new request: forgets the permissions of the previous one.
     */
    public PermissionPresenter init(PermissionView view) {
        mView = view;
        mPermissions.clear();
        return this;
    }

    public PermissionPresenter addPermission(String permission) {
        // Duplicates are skipped, so each permission is asked for once, in first-added order.
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public void requestPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            report(true);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array counts as denied. Otherwise, any single denied entry fails the
        // whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        report(granted);
    }

    private void report(boolean granted) {
        PermissionView view = mView;
        // Clearing the view before the callback means a repeated or late result finds no view and
        // is ignored until the next init.
        mView = null;
        if (view == null) {
            return;
        }
        if (granted) {
            view.onAuthSuccess();
        } else {
            view.onAuthFailure();
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public void gotoPermissionSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs a new task, so the flag is added
        // only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
