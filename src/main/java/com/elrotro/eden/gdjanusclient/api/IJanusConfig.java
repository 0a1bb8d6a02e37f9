package com.elrotro.eden.gdjanusclient.api;

import org.webrtc.EglBase;

import java.util.List;

/**
 * What the engine needs to join a hearing: the gateway's host, the room, the user and the token.
 */
public interface IJanusConfig {
    String getJanusService();

    List<String> getIceServerUri();

    String getRoomId();

    String getUserId();

    String getToken();

    String getAlinIp();

    String getAlinPort();

    EglBase getEglBase();

    boolean isV2Janus();
}
