package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
