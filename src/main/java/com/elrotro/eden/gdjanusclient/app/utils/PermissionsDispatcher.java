/*
 * Checks that the camera, microphone and storage permissions are all held and, if not, asks for
 * them in one request. The target's allowPermission runs at once when they are held. Otherwise the
 * activity must pass its onRequestPermissionsResult here, which then calls allowPermission or
 * deniedPermission.
 */
package com.elrotro.eden.gdjanusclient.app.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the camera, the microphone and the storage on behalf of an IPermissionTarget, the way
 * LoginActivityPermissionsDispatcher does for LoginActivity.
 */
public final class PermissionsDispatcher {
    /**
     * Only replies with this request code are handled, so other requests of the same activity are
     * ignored.
     */
    private static final int REQUEST_ALLOWPERMISSION = 0;

    private static final String[] PERMISSION_ALLOWPERMISSION = new String[] {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionsDispatcher() {
    }

    public static void allowPermissionWithCheck(IPermissionTarget target) {
        Activity activity = target.getTargetActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ALLOWPERMISSION)) {
            target.allowPermission();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
        }
    }

    public static void onRequestPermissionsResult(IPermissionTarget target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_ALLOWPERMISSION) {
            // If any one of the three is denied, the whole request counts as denied.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.allowPermission();
            } else {
                target.deniedPermission();
            }
        }
    }
}
