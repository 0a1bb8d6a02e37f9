package com.lanbenex.testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.standin.CourtServer;
import com.lanbenex.standin.Store;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The base of every test: extend it (and put no @RunWith on the test). It starts the stand-in court server
 * (com.lanbenex.standin.CourtServer, stubs/server) once per JVM on a free loopback port and sets the system
 * property ssfw.server to its URL before Robolectric creates the application (@BeforeClass runs inside
 * Robolectric's sandbox, before each test's application); it resets the server's store (and FileProvider's
 * cached roots) before each test.
 * <ul>
 * <li>{@link #store()}: what the server holds (read it after the screen's calls finished, or seed it before).</li>
 * <li>{@link #logIn(String)} / {@link #logIn(JSONObject)}: logs a user in as the app's login does.</li>
 * <li>{@link #idleUntil(BooleanSupplier)}: runs the main looper until a condition holds (HTTP runs on okhttp
 * threads and posts its callbacks to the main looper).</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CourtTest {

    private static CourtServer server;

    @BeforeClass
    public static void startCourtServer() throws IOException {
        if (server == null) {
            server = CourtServer.start(0);
        }
        System.setProperty("ssfw.server", server.url());
    }

    /**
     * Resets the store. FileProvider keeps the storage roots it read in a static cache, while Robolectric gives
     * each test its own storage directories: the roots of the tests before are forgotten too.
     */
    @Before
    public void resetCourtServer() throws ReflectiveOperationException {
        server.store().reset();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Retrofit (the hearing client's) delivers its callbacks on the main thread when it finds itself on Android
     * (java.vm.name "Dalvik"); Robolectric runs on a JVM, so the platform is chosen here as the device's would be,
     * once per sandbox, before any screen makes its first Retrofit.
     */
    @Before
    public void retrofitOnAndroid() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected static CourtServer server() {
        return server;
    }

    protected static Store store() {
        return server.store();
    }

    /** Logs in the user of the store whose phone this is (the data file has 13800000001, a party, and 13800000002, a lawyer). */
    protected static JSONObject logIn(String phone) {
        JSONObject user = Store.find(store().users(), "phone", phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return logIn(user);
    }

    /**
     * Logs the user in as LoginActivity's dealLoginSuccess does: writes its fields (those of UserLoginResponse.DataBean)
     * into the SharedPreferences file "susong"; adds the user to the server's users when it is not there.
     */
    protected static JSONObject logIn(JSONObject user) {
        if (!store().users().contains(user)) {
            store().users().add(user);
        }
        String status = user.getString("statusType");
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("susong", Context.MODE_PRIVATE).edit();
        editor.putString("xyyhdm", user.getString("yhdm"));
        editor.putString("personalType", user.getString("personalType"));
        editor.putString("statusType", status);
        if ("fr".equals(status)) {
            editor.putString("yhsf", "法人");
            editor.putString("dwmc", user.getString("organizationName"));
            editor.putString("dwdm", user.getString("organizationCode"));
            editor.putString("yhdz", user.getString("organizationAddress"));
        } else if ("dlr".equals(status) || "flgzz".equals(status)) {
            editor.putString("yhsf", "dlr".equals(status) ? "律师" : "法律服务工作者");
            editor.putString("dwmc", user.getString("lawFirmName"));
            editor.putString("zyzh", user.getString("lawyerNumber"));
        } else {
            editor.putString("yhsf", "qtdlr".equals(status) ? "其他代理人" : "当事人");
        }
        editor.putBoolean("isLsLogin", "dlr".equals(status) || "flgzz".equals(status));
        editor.putString("yhkl", user.getString("password"));
        editor.putString("yhxm", user.getString("userName"));
        editor.putString("zjhm", user.getString("idNumber"));
        editor.putString("yhdh", user.getString("phone"));
        editor.putString("yhsjh", user.getString("phone"));
        editor.putString("email", user.getString("email"));
        editor.putString("yzbm", user.getString("postcode"));
        editor.putString("xinb", user.getString("gender"));
        editor.putString("smrzzt", user.getString("certification"));
        editor.putBoolean("isLogin", true);
        editor.commit();
        return user;
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        idleUntil(10000, condition);
    }

    protected static void idleUntil(long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text a TextView (or a subclass) shows, found by id in the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a TextView (or a subclass) shows, found by id on the screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the permission request that the screen started (AndPermission's own screen) with a refusal. */
    protected static void refuse(Activity screen) {
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // AndPermission checks again 250 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Calls a method of the web view's script bridge "android" as a page does: on the web view's own thread, not
     * the main one; what it hands to the main thread then runs.
     */
    protected static void callFromPage(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread page = new Thread(() -> {
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (InvocationTargetException e) {
                failure.set(e.getCause());
            } catch (ReflectiveOperationException e) {
                failure.set(e);
            }
        });
        page.start();
        page.join();
        if (failure.get() != null) {
            throw new AssertionError("the bridge's " + method + " failed on the page's thread", failure.get());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
