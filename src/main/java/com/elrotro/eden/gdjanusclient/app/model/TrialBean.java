/*
 * Holds the state a hearing starts from: the case, the participants, and three groups of settings.
 * Each group is a static nested class, so it can be built without a TrialBean. The nested classes
 * are plain fields with getters and setters. Nothing here checks or fills in values, so any of
 * them may be null when never set.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import java.util.List;

/**
 * The hearing's initial state: the case, the participants and the media servers to use.
 */
public class TrialBean {
    private CaseBean caseInfo;
    /**
     * Participants in the order given. Each UserBean carries the same labels a PersonVideo tile
     * shows.
     */
    private List<UserBean> userbeans;
    private JanusConfig janusConfig;
    private AlinConfig alinConfig;
    private CourtConfig courtConfig;

    public CaseBean getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CaseBean caseInfo) {
        this.caseInfo = caseInfo;
    }

    public List<UserBean> getUserbeans() {
        return userbeans;
    }

    public void setUserbeans(List<UserBean> userbeans) {
        this.userbeans = userbeans;
    }

    public JanusConfig getJanusConfig() {
        return janusConfig;
    }

    public void setJanusConfig(JanusConfig janusConfig) {
        this.janusConfig = janusConfig;
    }

    public AlinConfig getAlinConfig() {
        return alinConfig;
    }

    public void setAlinConfig(AlinConfig alinConfig) {
        this.alinConfig = alinConfig;
    }

    public CourtConfig getCourtConfig() {
        return courtConfig;
    }

    public void setCourtConfig(CourtConfig courtConfig) {
        this.courtConfig = courtConfig;
    }

    /** The Janus gateway of the hearing. */
    public static class JanusConfig {
        /**
         * The gateway's address, kept as a string and not parsed here.
         */
        private String url;
        /**
         * STUN server addresses, kept as the list given.
         */
        private List<String> stunServer;
        /**
         * Kept as text and not checked here.
         */
        private String janusVersion;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getStunServer() {
            return stunServer;
        }

        public void setStunServer(List<String> stunServer) {
            this.stunServer = stunServer;
        }

        public String getJanusVersion() {
            return janusVersion;
        }

        public void setJanusVersion(String janusVersion) {
            this.janusVersion = janusVersion;
        }
    }

    /** The speech recognition server that the gateway hands the audio to. */
    public static class AlinConfig {
        private String url;
        /**
         * The port is text, like IJanusConfig.getAlinPort, so a caller needing a number must parse
         * it.
         */
        private String port;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }
    }

    /** The court's settings: the video on courtroom discipline. */
    public static class CourtConfig {
        /**
         * Address of the discipline video, kept as given.
         */
        private String trailDisciplineVideoUrl;

        public String getTrailDisciplineVideoUrl() {
            return trailDisciplineVideoUrl;
        }

        public void setTrailDisciplineVideoUrl(String trailDisciplineVideoUrl) {
            this.trailDisciplineVideoUrl = trailDisciplineVideoUrl;
        }
    }
}
