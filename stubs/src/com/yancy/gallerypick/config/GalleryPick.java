/*
 * Replacement of the GalleryPick library (com.yancy.gallerypick), written for this project: no
 * registry serves it. Only the members the app calls.
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

/**
 * Opens the picker with the configuration set last.
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        if (galleryConfig == null || galleryConfig.getIHandlerCallBack() == null) {
            return;
        }
        galleryConfig.getIHandlerCallBack().onStart();
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
