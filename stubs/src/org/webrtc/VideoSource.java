package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class VideoSource {
    final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();

    void onFrame(VideoFrame frame) {
        for (VideoTrack track : tracks) {
            track.onFrame(frame);
        }
    }

    public void dispose() {
        tracks.clear();
    }
}
