package com.elrotro.eden.gdjanusclient.janus;

import org.webrtc.PeerConnection;

import java.util.List;

/**
 * The gateway connection's settings and events: onSuccess once the Janus session exists.
 */
public interface IJanusGatewayCallbacks {
    void onSuccess();

    void onCallbackError(String error);

    List<PeerConnection.IceServer> getIceServers();

    /** The gateway's WebSocket address, ws://host:port. */
    String getServerUri();

    Boolean getIpv6Support();

    Integer getMaxPollEvents();

    void onDestroy();
}
