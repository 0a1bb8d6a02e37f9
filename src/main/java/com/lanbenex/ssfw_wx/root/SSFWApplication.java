/*
 * Runs once at application start to set up shared state before any screen opens. It reads the
 * installed package's version name into a static field that the about screen reads later. It
 * registers a base address with the API singleton and starts the HTTP client with a default
 * configuration. It then gives the application context to the UI and connectivity helpers, and
 * passes endpoint addresses, codes, account strings and a flag to the business module
 * initializers.
 */
package com.lanbenex.ssfw_wx.root;

import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.lanbenex.api.common.builder.BaseBuilder;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.util.ConnectionDetector;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

/**
 * 应用程序基类
 */
public class SSFWApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate has run, and also stays null if the package lookup below throws.
     */
    private static String localVersion;

    public static String getLocalVersion() {
        return localVersion;
    }

    public static void setLocalVersion(String localVersion) {
        SSFWApplication.localVersion = localVersion;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The lookup uses this app's own package name. On NameNotFoundException only the stack
        // trace is printed and startup goes on with localVersion unset.
        try {
            //获取本地版本名称
            localVersion = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //init okhttp
        BaseBuilder ssfwIpBuilder = new BaseBuilder();
        ssfwIpBuilder.setBaseUrl("http://203.0.113.10/ssfw/");
        SsfwApi.getInstance().register(ssfwIpBuilder);

        // A builder with no options set, so the HTTP client starts with the library's default
        // configuration.
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());

        //init utils
        UiUtils.init(this);
        // Both helpers get the application instance, so they hold a context that lives as long as
        // the process.
        ConnectionDetector.init(this);

        /**
         * 业务初始化
         */

        BusinessInit.init("320200",
                "示例机构", "C_JRSFW",
                "http://203.0.113.10/ssfw",
                "http://203.0.113.10/wslaapi",
                "http://192.168.0.49:8080");

        BusinessInit.initQy("http://203.0.113.10/gateway/qypt");//企业平台

        BusinessInit.initFk("http://203.0.113.10/ssfkpay","http://203.0.113.10/xszfweb","http://203.0.113.10/safk");

        BusinessInit.initWx("YOUR_WX_APPID");//微信支付

        BusinessInit.initSdgl("http://203.0.113.10/sdgl_jkfw","YOUR_USERNAME","YOUR_PASSWORD","/app/");

        BusinessInit.initZx("http://203.0.113.10/zxfw");//执行中心

        BusinessInit.initNews("http://www.court.example/portal/interface/appService");//司法动态接口

        BusinessInit.isNewAjApi(true);

        BusinessInit.initSsbq("http://203.0.113.10/ssbq_app/#","http://203.0.113.10/uc");

        BusinessInit.initSwt("http://203.0.113.10/swt");

    }


}
