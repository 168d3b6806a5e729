/*
 * Requests, in a single call, only those perms that are currently denied, and skips the request
 * entirely when none are. Results arrive in the activity's onRequestPermissionsResult with the
 * given requestCode.
 */
package com.elvania.android.utils;

import android.app.Activity;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

//权限申请
public class PermissionUtils {

    /*
    * 检查权限
    * request授权成功 回调至Activity.onRequestPermissionsResult()*/

    public static void checkAndRequestPermissions(Activity activity, int requestCode, String... perms) {
        List<String> permissionList = new ArrayList<>(perms.length);
        for (String perm : perms) {
            if (PermissionChecker.checkSelfPermission(activity, perm) == PermissionChecker.PERMISSION_DENIED) {
                permissionList.add(perm);
            }
        }
        // When every permission is already granted no request is made, so no result callback
        // follows.
        if (!permissionList.isEmpty()) {
            activity.requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
        }
    }
}
