/*
 * Shows a splash screen, requests camera and storage permissions, and after a one-second delay
 * sends the user to the ShoushiPrintActivity or FingerCheckActivity check screen, to MainActivity,
 * or ends the process. Which route it takes depends on the permission result, the network state
 * and the saved check type. The check screens report back through onActivityResult. A saved login
 * is replayed to the server in the background, and the reply either rewrites the stored user
 * fields or clears all preferences. A version check runs on a single-thread executor and hands its
 * map to the main-thread handler, which either continues, offers an update or offers a retry.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.ssfw_business.common.UpdateManager;
import com.lanbenex.ssfw_business.common.VersionService;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.ConnectionDetector;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.SSFWApplication;
import com.lanbenex.ssfw_wx.root.activity.user.FingerCheckActivity;
import com.lanbenex.ssfw_wx.root.bean.UserLoginResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Supplies BaseActivity's layout, view and data hooks, which set the background image and create
 * the preference service and executor that onStart, jump and checkVersion later use.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Poll interval in milliseconds while checkVersion waits for the window to gain focus.
     */
    private static final int SLEEP_TIME = 100;
    /**
     * Delay in milliseconds used both before jump routes the user and before the exit after
     * permissions are denied.
     */
    private static final int DELAYED_EXIT_TIME = 1000;
    /**
     * Message code for version results that checkVersion posts to handler.
     */
    private final int CHECK_VERSION = 0x111;
    /**
     * Single-thread executor, so queued version checks run one after another, never in parallel.
     */
    private ExecutorService excutor;
    private UpdateManager updateManager;
    private SharedPreferencesService spfs;
    /**
     * Config version taken from the last version reply whose app version was not newer than the
     * local one.
     */
    private String CurConfigVer;

    /**
     * Built during construction with no Looper argument, so it is bound to the main thread;
     * background work posts here to reach the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_VERSION:
                    // Unchecked cast: checkVersion sends whatever VersionService.getVersion
                    // returns, which may be null.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // Three outcomes: a null map means the request failed; a non-empty appVersion
                    // goes on to the version comparison; anything else shows the server's msg or a
                    // default text. Both failure paths offer a retry dialog of type 1.
                    if (map == null) {
                        Toast.makeText(mContext, "获取版本请求发送失败", Toast.LENGTH_SHORT).show();
                        showTipDialog("获取版本失败，是否重新获取？", 1);
                    } else if (map.get("appVersion") != null && !"".equals(map.get("appVersion"))) {
                        handleVersionInfo(map);
                    } else {
                        String msgg;
                        if (map.get("msg") != null && !"".equals(map.get("msg"))) {
                            msgg = map.get("msg");
                        } else {
                            msgg = "未获取到版本信息";
                        }
                        Toast.makeText(mContext, msgg, Toast.LENGTH_SHORT).show();
                        showTipDialog("获取版本失败，是否重新获取？", 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * jump starts the check screens with request codes 101 and 102. Result 101 keeps the saved
     * login and replays it. Result 103 clears every preference. Any other result leaves Welcome
     * open without routing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 101 && resultCode == 101) || (requestCode == 102 && resultCode == 101)) {
            // The login is replayed asynchronously, and MainActivity starts without waiting for
            // its reply.
            if (spfs.isLogin()) {
                autoUserLogin();
            }
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        } else if ((requestCode == 101 && resultCode == 103) || (requestCode == 102 && resultCode == 103)) {
            // commit writes synchronously, so MainActivity starts with the preferences already
            // cleared.
            spfs.getSharedPreferences().edit().clear().commit();
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        UiUtils.navigationBarStatusBar(mContext);
        ImageView im = findViewById(R.id.bg);
        im.setImageDrawable(getResources().getDrawable(R.mipmap.bg_welcome));
    }

    @Override
    protected void initData() {
        spfs = new SharedPreferencesService(mContext);
        // Must be created before any checkVersion call, since checkVersion submits to this
        // executor.
        excutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs each time the activity becomes visible, so the permission flow and its jump can repeat,
     * for example after returning from network settings. jump's isFinishing check drops a route
     * that is no longer needed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AndPermission.with(mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (ConnectionDetector.isConnectingToInternet()) {
                            jump(true);
                            // Auto-login runs here only when no check type is saved. With a check
                            // type set, login waits for a passing result in onActivityResult.
                            if (spfs.isLogin() && !"shoushi".equals(spfs.getCheckType()) && !"zhiwen".equals(spfs.getCheckType())) {
                                autoUserLogin();
                            }
                        } else {
                            showConnectionDialog();
                        }
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                UiUtils.showToastShort("缺少权限，应用即将关闭");
                // The exit is delayed by DELAYED_EXIT_TIME (1000 ms) after the toast is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, DELAYED_EXIT_TIME);
            }
        }).start();
    }

    /**
     * 提示框
     *
     * @param message：提示信息
     * @param dialogType：1----版本获取失败，重新获取；   2----无操作；   其他----关闭页面
     */
    private void showTipDialog(String message, final int dialogType) {
        // Not cancelable, so Back cannot dismiss it; the user must choose reload or exit.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 3);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage(message);
        //确定
        builder.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Type 1 checks connectivity before retrying, so an offline retry shows the
                // network dialog instead of sending a request.
                switch (dialogType) {
                    case 1:
                        if (ConnectionDetector.isConnectingToInternet()) {
                            checkVersion();
                        } else {
                            showConnectionDialog();
                        }
                        break;
                    case 2:
                        break;
                    default:
                        finish();
                        break;
                }
            }
        });
        //取消
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // Exit goes through jump(false), so the process ends about one second later, not
                // at once.
                jump(false);
            }
        });
        builder.create().show();
    }

    /**
     * 处理检测到的版本信息
     */
    private void handleVersionInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }

        String localVersion = SSFWApplication.getLocalVersion();
        Log.d("本地版本", "本地版本" + localVersion);
        // Both version strings lose their first character before parsing. For example, local
        // "V2.3" and remote "V2.4" become 2.3f and 2.4f.
        localVersion = localVersion.substring(1);
        String newVersion = map.get("appVersion").substring(1);

        Float localVer = Float.parseFloat(localVersion);
        Float newVer = Float.parseFloat(newVersion);

        Log.d("f1", "" + localVer);
        Log.d("f2", "" + newVer);

        // With 2.3 < 2.4 the else branch runs and an update is offered. An equal or higher local
        // version continues through jump(true).
        if (localVer >= newVer) {// 已是最新版本

            CurConfigVer = map.get("configVersion");
            spfs.setConfigVer(CurConfigVer);
            jump(true);
        } else {// 有新版本
            String url = map.get("url");
            // A missing or empty url means there is nothing to download: a toast is shown and
            // jump(false) ends the process after the delay.
            if (url != null && !"".equals(url)) {
                showUpdateDialog(url);
            } else {
                Toast.makeText(mContext, "无法下载新版本", Toast.LENGTH_SHORT).show();
                jump(false);
            }

        }
    }

    /**
     * "更新" hands the url to UpdateManager's download dialog. "取消" kills the process at once,
     * without jump's one-second delay.
     */
    public void showUpdateDialog(final String apkurl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本，立即更新吗？");

        // “更新”按钮
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 先隐藏对话框
                dialog.dismiss();
                updateManager = new UpdateManager(WelcomeActivity.this, apkurl);
                updateManager.showDownloadDialog();
            }
        });

        // “取消”按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 先隐藏对话框
                dialog.dismiss();

                // 关闭程序：结束当前进程
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        builder.create().show();
    }

    /* *
    * 自动登录
    */
    private void autoUserLogin() {
        // Rebuilds the login request from saved preferences: phone, password and status type, plus
        // organizationCode only when the status type is "fr". A null reply, an unsuccessful reply
        // or an HTTP failure clears all preferences, which logs the user out.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cid", "<APP_ID>");
        params.put("fydm", "320200");
        if ("fr".equals(spfs.getStatusType())) {
            params.put("organizationCode", spfs.getDwdm());
        }
        params.put("statusType", spfs.getStatusType());
        params.put("phone", spfs.getYhsjh());
        params.put("loginType", "1");
        params.put("password", spfs.getYhkl());
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/appUserLogin", params, new CommonHttpRequestCallback<UserLoginResponse>() {
            @Override
            public void onHttpSuccess(UserLoginResponse data) {
                if (data != null) {
                    if (data.isSuccessful()) {
                        UiUtils.showToastShort("登录成功");
                        dealAutoLoginSuccess(data.getData());
                    } else {
                        UiUtils.showToastShort(data.getMsg());
                        if (spfs.getSharedPreferences() != null) {
                            spfs.getSharedPreferences().edit().clear().commit();
                        }
                    }
                } else {
                    UiUtils.showToastShort("服务异常");
                    if (spfs.getSharedPreferences() != null) {
                        spfs.getSharedPreferences().edit().clear().commit();
                    }
                }
            }

            @Override
            public void onHttpFail(int code, String Msg) {
                if (spfs.getSharedPreferences() != null) {
                    spfs.getSharedPreferences().edit().clear().commit();
                }
            }
        });
    }

    private void dealAutoLoginSuccess(UserLoginResponse.DataBean data) {
        // Copies the server's user record into preferences in one editor. The yhsf label and the
        // isLsLogin flag follow statusType, and any unlisted type falls to "当事人".
        SharedPreferences.Editor editor = spfs.getSharedPreferences().edit();
        editor.putString("xyyhdm", data.getYhdm());
        editor.putString("personalType", data.getPersonalType());
        editor.putString("statusType", data.getStatusType());
        if ("fr".equals(data.getStatusType())) {
            editor.putString("yhsf", "法人");
            editor.putBoolean("isLsLogin", false);
            editor.putString("dwmc", data.getOrganizationName());
            editor.putString("dwdm", data.getOrganizationCode());
            editor.putString("yhdz", data.getOrganizationAddress());
        } else if ("dlr".equals(data.getStatusType())) {
            editor.putString("yhsf", "律师");
            editor.putString("dwmc", data.getLawFirmName());
            editor.putString("zyzh", data.getLawyerNumber());
            editor.putBoolean("isLsLogin", true);
        } else if ("flgzz".equals(data.getStatusType())) {
            editor.putString("yhsf", "法律服务工作者");
            editor.putBoolean("isLsLogin", false);
            editor.putString("zyzh", data.getLawyerNumber());
            // For "flgzz", isLsLogin is put twice; the later true replaces the earlier false in
            // the editor before commit.
            editor.putBoolean("isLsLogin", true);
        } else if ("qtdlr".equals(data.getStatusType())) {
            editor.putString("yhsf", "其他代理人");
            editor.putBoolean("isLsLogin", false);
        } else {
            editor.putString("yhsf", "当事人");
            editor.putBoolean("isLsLogin", false);
        }
        editor.putString("yhkl", data.getPassword());
        editor.putString("yhxm", data.getUserName());
        editor.putString("zjhm", data.getIdNumber());
        editor.putString("yhdh", data.getPhone());
        editor.putString("yhsjh", data.getPhone());
        editor.putString("email", data.getEmail());
        editor.putString("yzbm", data.getPostcode());
        editor.putString("xinb", data.getGender());
        editor.putString("smrzzt", data.getCertification());
        editor.putBoolean("isLogin", true);
        // All keys, including isLogin set to true, are written together by this single commit.
        editor.commit();
    }

    /**
     * Routes after DELAYED_EXIT_TIME. If ok is true, it chooses a check screen by the saved check
     * type, or MainActivity when no check type is saved. If ok is false, it ends the process.
     */
    private void jump(final boolean ok) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Welcome has already gone on (a check screen's result finished it after this was posted).
                if (isFinishing()) {
                    return;
                }
                ImageView im = findViewById(R.id.bg);
                im.setImageDrawable(getResources().getDrawable(R.mipmap.bg_welcome));
                // A new two-thread scheduled pool runs the routing with zero delay on a pool
                // thread. Calling shutdown right after still lets the already-scheduled task run,
                // because ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by
                // default.
                ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);
                pool.schedule(new Runnable() {

                    @Override
                    public void run() {
                        if (ok) {
                            if ("shoushi".equals(spfs.getCheckType())) {
                                Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                                intent.putExtra("isCheckMode", true);
                                intent.putExtra("isShowChange", true);
                                intent.putExtra("isShowBack", false);
                                // The check result returns to onActivityResult under request code
                                // 101, or 102 for the fingerprint screen. Welcome stays open until
                                // then.
                                startActivityForResult(intent, 101);
                            } else if ("zhiwen".equals(spfs.getCheckType())) {
                                Intent intent = new Intent(mContext, FingerCheckActivity.class);
                                startActivityForResult(intent, 102);
                            } else {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                // Only this branch finishes Welcome directly; the check-screen
                                // branches rely on onActivityResult to finish it.
                                finish();
                            }
                        } else {
                            // 关闭程序：结束当前进程
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    }
                }, 0, TimeUnit.SECONDS);
                pool.shutdown();
            }
        }, DELAYED_EXIT_TIME);
    }

    /**
     * 获取版本的线程
     */
    private void checkVersion() {
        // The request is sent only once the window has focus, checked every SLEEP_TIME (100 ms).
        // An interruption is only printed, and the loop keeps polling.
        excutor.execute(new Runnable() {
            @Override
            public void run() {
                while (hasWindowFocus() == false) {
                    try {
                        Thread.currentThread();
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Map<String, String> map = VersionService.getVersion();
                // Posts the map, possibly null, to handler as CHECK_VERSION, so the reply is
                // processed on the main thread.
                handler.obtainMessage(CHECK_VERSION, map).sendToTarget();
            }
        });
    }

    /**
     * 网络连接对话框
     */
    private void showConnectionDialog() {
        // Cancelable by default. "设置网络" opens system settings, and onStart runs again when the
        // user returns. "取消" exits through jump(false).
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您未连接网络！")
                .setPositiveButton("设置网络",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = null;
                                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                                if (Build.VERSION.SDK_INT > 10) {
                                    intent = new Intent(Settings.ACTION_SETTINGS);
                                } else {
                                    intent = new Intent();
                                    intent.setClassName("com.android.settings",
                                            "com.android.settings.WirelessSettings");
                                }
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jump(false);
                            }
                        }).create().show();
    }
}
