package com.elrotro.eden.gdjanusclient.janus;

/**
 * The Janus plugins this client attaches to, by their package names on the gateway.
 */
public enum JanusSupportedPluginPackages {
    JANUS_VIDEO_ROOM("janus.plugin.videoroom");

    private final String packageName;

    JanusSupportedPluginPackages(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}
