package com.elrotro.eden.gdjanusclient.app.webrtc;

import org.webrtc.VideoTrack;

/**
 * Told when a participant's video comes into the room: the feed's id and its track.
 */
public interface IUserAttend {
    void useAttend(String feedId, VideoTrack videoTrack);
}
