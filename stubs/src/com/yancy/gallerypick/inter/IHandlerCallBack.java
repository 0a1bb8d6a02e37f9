/*
 * Replacement of the GalleryPick library (com.yancy.gallerypick), written for this project: no
 * registry serves it. Only the members the app calls.
 */
package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * What the picker reports: onStart when it opens, then onSuccess with the chosen paths, onCancel
 * or onError, and onFinish last.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
