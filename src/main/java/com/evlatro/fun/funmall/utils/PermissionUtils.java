/*
 * Runs code that needs runtime permissions. If every permission is already held, the listener runs
 * at once on the calling thread. Otherwise the optional no-permission callback runs and
 * EasyPermissions shows the request; the outcome arrives later through the activity's permission
 * callbacks.
 */
package com.evlatro.fun.funmall.utils;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限申请：已有权限直接执行，否则交给EasyPermissions申请，结果回到Activity的onPermissionsGranted
 */
public class PermissionUtils {
    /**
     * A request code goes out with the request and comes back with the result, so each kind of
     * request needs its own value.
     */
    public static final int READ_ADDRESS_CODE = 101;
    public static final int CAMERA_CODE = 102;
    public static final int READ_PHONE_CODE = 103;

    public static void requestPermission(Activity activity, String[] perms, PermissionListener listener,
                                         NoPermissionListener noPermissionListener, String rationale, int requestCode) {
        if (EasyPermissions.hasPermissions(activity, perms)) {
            // Runs synchronously inside this call; when a permission is missing, the listener is
            // not called here at all.
            listener.handleWithPermission();
        } else {
            if (noPermissionListener != null) {
                // Runs before the system request appears, and only when the six-argument overload
                // gets a non-null callback.
                noPermissionListener.handleWithNoPermission();
            }
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        }
    }

    public static void requestPermission(Activity activity, String perm, PermissionListener listener,
                                         String rationale, int requestCode) {
        // Wraps the single permission in an array and passes no no-permission callback.
        requestPermission(activity, new String[]{perm}, listener, null, rationale, requestCode);
    }

    public static void requestPermission(Activity activity, String[] perms, PermissionListener listener,
                                         String rationale, int requestCode) {
        requestPermission(activity, perms, listener, null, rationale, requestCode);
    }

    public interface PermissionListener {
        void handleWithPermission();
    }

    public interface NoPermissionListener {
        void handleWithNoPermission();
    }
}
