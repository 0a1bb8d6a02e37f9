package com.lanbenex.ssfw_wx.root;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanbenex.ssfw_wx.root.bean.GroupFunItemBean;
import com.lanbenex.ssfw_wx.root.bean.ServiceFunctionBean;
import com.lanbenex.ssfw_wx.root.data.MainFunData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (README: mvn -B test -Dtest=AppStart): the stand-in court server comes up on a
 * loopback port, Robolectric launches the manifest's launcher activity against it, and the screen it reaches is
 * printed with its tiles. Not one of the tests (its name keeps it out of the suite).
 */
public class AppStart extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("court server: " + server().url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        System.out.println("launcher: " + screen.getClass().getName());
        Intent next = next(screen);
        screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible().get();
        wait(100);
        System.out.println("reached: " + screen.getClass().getName());
        for (GroupFunItemBean group : MainFunData.getGroupFunList()) {
            StringBuilder tiles = new StringBuilder();
            for (ServiceFunctionBean tile : group.getChildList()) {
                if (tile != null) {
                    tiles.append(' ').append(tile.getFunName());
                }
            }
            System.out.println("  " + group.getGroupTitle() + ":" + tiles);
        }
    }
}
