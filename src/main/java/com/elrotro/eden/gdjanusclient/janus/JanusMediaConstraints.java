package com.elrotro.eden.gdjanusclient.janus;

/**
 * What a peer connection sends and receives. By default it sends the camera and the microphone and
 * receives both; a null video sends no video.
 */
public class JanusMediaConstraints {
    private Video video = new Video();
    private boolean recvAudio = true;
    private boolean recvVideo = true;
    private boolean sendAudio = true;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean getRecvAudio() {
        return recvAudio;
    }

    public void setRecvAudio(boolean recvAudio) {
        this.recvAudio = recvAudio;
    }

    public boolean getRecvVideo() {
        return recvVideo;
    }

    public void setRecvVideo(boolean recvVideo) {
        this.recvVideo = recvVideo;
    }

    public boolean getSendAudio() {
        return sendAudio;
    }

    public void setSendAudio(boolean sendAudio) {
        this.sendAudio = sendAudio;
    }

    /** The camera's capture size and rate. */
    public static class Video {
        public final int width = 640;
        public final int height = 480;
        public final int fps = 15;
    }
}
