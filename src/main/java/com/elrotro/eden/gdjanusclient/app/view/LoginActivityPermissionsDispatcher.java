/*
 * Runs the runtime permission flow for LoginActivity. allowPermissionWithCheck calls
 * allowPermission at once when all three permissions are already held, and otherwise asks for them
 * under request code 0. onRequestPermissionsResult then turns the user's answer into
 * allowPermission or deniedPermission.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {

    private static final int REQUEST_ALLOWPERMISSION = 0;

    private static final String[] PERMISSION_ALLOWPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private LoginActivityPermissionsDispatcher() {
    }

    static void allowPermissionWithCheck(LoginActivity target) {
        if ((PermissionUtils.hasSelfPermissions(target, PERMISSION_ALLOWPERMISSION))) {
            target.allowPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALLOWPERMISSION:
                // Below target SDK 23 the grant array is not used; the permissions are checked
                // directly instead, and any missing one counts as a refusal.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ALLOWPERMISSION)) {target.deniedPermission();
                } else {if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.allowPermission();
                } else {
                    target.deniedPermission();
                }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }
}
