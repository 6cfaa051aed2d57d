package com.xy.common.xysdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.xy.common.xysdk.ui.PermissionAlertDialogActivity;

public class PermissionUtils {

    /**
     * PERMISSION_GRANTED (0) when the permission is held. Otherwise it is requested with
     * requestCode, the answer comes to the activity's onRequestPermissionsResult, and
     * PERMISSION_DENIED (-1) is returned.
     */
    public static int checkAndRequest(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return PackageManager.PERMISSION_GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return PackageManager.PERMISSION_DENIED;
    }

    public static int checkPermission(Activity activity, String permission, int requestCode) {
        return checkAndRequest(activity, permission, requestCode);
    }

    /**
     * PERMISSION_GRANTED (0) when every permission asked was granted, else PERMISSION_DENIED. A
     * refused WRITE_EXTERNAL_STORAGE opens PermissionAlertDialogActivity.
     */
    public static int onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return PackageManager.PERMISSION_DENIED;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A refused write-storage grant is explained on the permission page.
                if (permissions != null && i < permissions.length
                        && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    activity.startActivity(new Intent(activity, PermissionAlertDialogActivity.class));
                }
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static int handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        return onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
