/*
 * Static UI helpers: a short toast that can be requested from any thread, switches for the status
 * bar's text colour, translucency and full-screen mode, and a screen-width lookup. Only the toast
 * uses shared state, the application context that init stores, so init must run before the first
 * showToastShort. The window helpers act only on the Activity they are given and keep nothing
 * between calls.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 界面工具：提示、状态栏
 */
public class UiUtils {

    /**
     * Application context saved by init; it stays null until init has been called.
     */
    private static Context sContext;
    /**
     * Bound to the main looper, so a toast requested from a worker thread is built and shown on
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    /**
     * 短提示。msg 为 null 时显示空提示；非主线程调用时转到主线程显示
     */
    public static void showToastShort(String msg) {
        // Null is turned into "" so the toast never gets a null text.
        final String text = msg == null ? "" : msg;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 状态栏字体颜色：dark 为 true 时深色字体（浅色状态栏）
     */
    public static void statusBarLightMode(Context context, boolean dark) {
        // Non-Activity contexts have no window to change, and the light-status-bar flag only
        // exists from API 23 (M), so both cases return without doing anything.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Only the light-status-bar bit is changed in the current flags, so bits set earlier, for
        // example by navigationBarStatusBar, are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void initTranslucentWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 隐藏导航栏和状态栏（全屏，欢迎页用）
     */
    public static void navigationBarStatusBar(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // These flags replace the whole visibility value instead of being ORed into it, so a
        // light-status-bar bit set earlier is cleared here.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm from the default display, and widthPixels is the width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
