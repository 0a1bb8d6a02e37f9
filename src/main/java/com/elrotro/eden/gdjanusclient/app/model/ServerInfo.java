package com.elrotro.eden.gdjanusclient.app.model;

/**
 * Where the video room's servers are: the Janus gateway's host and the speech recognition server.
 */
public interface ServerInfo {
    String getJanusHost();

    String getAlinUrl();

    String getAlinPort();
}
