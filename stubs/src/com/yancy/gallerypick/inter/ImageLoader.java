/*
 * Replacement of the GalleryPick library (com.yancy.gallerypick), written for this project: no
 * registry serves it. Only the members the app calls.
 */
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * The app's way of drawing a picture into the picker's views. This replacement hands picking to
 * the system's picker, which draws its own.
 */
public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
