package com.elrotro.eden.gdjanusclient.app.utils;

import com.lanbenex.ssfw_commonlib.util.ServerSetting;

/**
 * The hearing service's addresses, passed through the setting ssfw.server.
 */
public class LassenUriUtils {
    private static final String BASE_URI = "https://case-service.example/";

    /** The H5 page where a party enters the trial code. */
    public static final String LOGIN_URL = ServerSetting.url(BASE_URI + "etna-h5/login");

    public static final String DEFAULT_SOURCE = "android";

    /** Retrofit's base URL; it ends in "/". */
    public static String getBaseUri() {
        return ServerSetting.url(BASE_URI);
    }
}
