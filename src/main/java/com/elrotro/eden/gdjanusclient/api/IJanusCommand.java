package com.elrotro.eden.gdjanusclient.api;

/**
 * What the room tells the app: the court's orders to the participants and their comings and goings.
 */
public interface IJanusCommand {
    void quit();

    void refreshRecord();

    void openCourt(boolean isOpen);

    void isolation(String userId, boolean isolation);

    void playDisciplineVideo(boolean isOpen);

    void noPlay(String userId, boolean isNoPlay);

    void mute(String userId, boolean isMute);

    void leving(String userId);

    void muteAll(boolean isMuteAll);

    void faceIdentify();
}
