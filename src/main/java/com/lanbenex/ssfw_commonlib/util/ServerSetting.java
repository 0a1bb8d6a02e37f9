package com.lanbenex.ssfw_commonlib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The setting ssfw.server: when the Java system property is set (for example http://127.0.0.1:8080),
 * every address the code names goes to that server, path and query kept. Unset, the coded address stands.
 */
public class ServerSetting {

    private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]+");

    public static String url(String coded) {
        String server = System.getProperty("ssfw.server");
        if (coded == null || server == null || server.isEmpty()) {
            return coded;
        }
        Matcher m = ORIGIN.matcher(coded);
        if (!m.find()) {
            return coded;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + coded.substring(m.end());
    }
}
