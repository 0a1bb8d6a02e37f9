/*
 * Reports whether the device has a connected active network, using a context stored once by init.
 * init must run before isConnectingToInternet, which reads sContext directly.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接检测
 */
public class ConnectionDetector {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, so the static field does not hold on to an activity.
        sContext = context.getApplicationContext();
    }

    public static boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
