/*
 * Replacement of the okhttpfinal library (cn.finalteam.okhttpfinal), written for this project because no
 * registry serves it: only the members the app calls, handing on to okhttp3 and fastjson.
 */
package cn.finalteam.okhttpfinal;

/**
 * Callback of a download to a file, called on the main thread.
 */
public class FileDownloadCallback {

    public void onStart() {
    }

    /**
     * @param progress percent done, 0 to 100
     * @param total    length of the file in bytes, -1 when the server does not say
     */
    public void onProgress(int progress, long total) {
    }

    public void onDone() {
    }

    public void onFailure() {
    }
}
