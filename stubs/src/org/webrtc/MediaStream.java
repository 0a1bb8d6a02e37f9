package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public void dispose() {
        audioTracks.clear();
        videoTracks.clear();
    }
}
