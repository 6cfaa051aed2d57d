/*
 * Starts the scanner on click. When both the device and the app's target use runtime permissions,
 * it first asks for camera and storage permission.
 */
package com.xy.common.xysdk.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.xy.common.xysdk.XYSdk;

class PermissionCheckClickListener implements View.OnClickListener {
    final XYLoginThemeActivity activity;

    PermissionCheckClickListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This stays 0 if the package lookup fails, which counts as below M and starts the scanner
        // directly.
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch(PackageManager.NameNotFoundException e) {
        }

        // Before Android 6.0 (M), or with a target below it, permissions are granted at install
        // time, so no request is made.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || targetSdkVersion < Build.VERSION_CODES.M) {
            activity.startScanner();
        } else if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Missing camera or storage permission requests activity.permissions. The result must
            // be matched on this request code.
            activity.requestPermissions(activity.permissions, XYSdk.XYYOU_PERMISSIONS_REQUEST_OR_CODE_LOGIN);
        } else {
            // Both permissions are already granted.
            activity.startScanner();
        }
    }
}
