/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

/**
 * Settings of the shared client: the connect, read and write timeout.
 */
public class OkHttpFinalConfiguration {

    final long timeoutSeconds;

    private OkHttpFinalConfiguration(Builder builder) {
        timeoutSeconds = builder.timeoutSeconds;
    }

    public static class Builder {

        private long timeoutSeconds = 30;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
