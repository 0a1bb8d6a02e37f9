/*
 * Callbacks the face presenter uses to report identification results.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Context;

public interface IFaceIdentifyView {
    void processIdentifySuccess();
    void processIdentifyFail(String msg);
    void processIdentifyOver();
    Context getContext();
}
