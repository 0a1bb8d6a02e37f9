/*
 * Holds one participant's tile: the ids, the labels shown, per-tile flags, and the video track
 * with the renderer attached to it. isLocalUser compares the tile's id with the user id set
 * through setCurrUserId. releaseSink undoes the attachment of the sink to the track.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * A tile of the video strip: a participant, their video and what the court has ruled for them.
 */
public class PersonVideo {
    /**
     * The participant's user id, compared with currUserId to find this device's own tile.
     */
    private String id;
    private String currUserId;
    private String displayRole;
    private String displayName;
    private String entryType;
    private String roleCode;
    /**
     * Flags kept per tile; noplay, mute and isolation share their names with the per-user orders
     * of IJanusCommand.
     */
    private boolean present;
    private boolean controller;
    private boolean noplay;
    private boolean mute;
    private boolean isolation;
    /**
     * The participant's video. The sink is the renderer attached to it, and releaseSink detaches
     * it.
     */
    private VideoTrack videoTrack;
    private VideoSink sink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCurrUserId(String currUserId) {
        this.currUserId = currUserId;
    }

    /** True for the tile of the user of this device. */
    public boolean isLocalUser() {
        // A null id gives false. With id "u1" and currUserId "u1" the result is true; with
        // currUserId still null it is false.
        return id != null && id.equals(currUserId);
    }

    public String getDisplayRole() {
        return displayRole;
    }

    public void setDisplayRole(String displayRole) {
        this.displayRole = displayRole;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isController() {
        return controller;
    }

    public void setController(boolean controller) {
        this.controller = controller;
    }

    public boolean isNoplay() {
        return noplay;
    }

    public void setNoplay(boolean noplay) {
        this.noplay = noplay;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isIsolation() {
        return isolation;
    }

    public void setIsolation(boolean isolation) {
        this.isolation = isolation;
    }

    public VideoTrack getVideoTrack() {
        return videoTrack;
    }

    public void setVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    /** The tile's renderer that shows the video; releaseSink takes it off the track. */
    public void setSink(VideoSink sink) {
        this.sink = sink;
    }

    public void releaseSink() {
        // With no track or no sink there is nothing to remove. The sink is cleared either way, so
        // calling this again does nothing.
        if (videoTrack != null && sink != null) {
            videoTrack.removeSink(sink);
        }
        sink = null;
    }
}
