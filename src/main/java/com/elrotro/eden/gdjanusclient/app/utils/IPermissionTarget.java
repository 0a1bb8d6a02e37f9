package com.elrotro.eden.gdjanusclient.app.utils;

import android.app.Activity;

/**
 * A screen that needs the camera, the microphone and the storage, and what it does when they are
 * granted or denied.
 */
public interface IPermissionTarget {
    void allowPermission();

    void deniedPermission();

    Activity getTargetActivity();
}
