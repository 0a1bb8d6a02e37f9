/*
 * Replacement of the GalleryPick library (com.yancy.gallerypick), written for this project: no
 * registry serves it. Only the members the app calls.
 */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * How the picker is opened: the callback that gets the chosen paths, single or multiple choice,
 * the camera offered beside the gallery, and where (under external storage, shared through the
 * FileProvider authority provider) a photo taken is saved. Cropping is not offered, and the image
 * loader is not needed (the system's picker draws its own pictures): both settings are taken and dropped.
 */
public class GalleryConfig {

    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    private boolean multiSelect;
    private int maxSize = 1;
    private boolean isShowCamera;
    private String filePath = "/Gallery/Pictures";

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            config.isShowCamera = isShowCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
