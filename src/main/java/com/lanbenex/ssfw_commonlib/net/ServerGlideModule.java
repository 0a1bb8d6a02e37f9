/*
 * Registers a Glide loader for GlideUrl to InputStream. For each image it rewrites the requested
 * address through ServerSetting.url and fetches the result with Glide's own HttpUrlFetcher.
 * applyOptions and teardown do nothing, so only the address mapping changes.
 */
package com.lanbenex.ssfw_commonlib.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;
import com.lanbenex.ssfw_commonlib.util.ServerSetting;

import java.io.InputStream;

/**
 * Glide 加载网络图片时也走 ssfw.server 设置：图片地址经 ServerSetting 映射后再请求（清单中以 meta-data 注册）
 */
public class ServerGlideModule implements GlideModule {

    /**
     * Builder left untouched: Glide's default cache and decode settings apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering for the GlideUrl/InputStream pair takes the place of the factory already
        // registered for that pair, so network image loads go through this loader.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // A new GlideUrl is built from the mapped string alone, so it carries
                        // default headers rather than any set on the original model.
                        return new HttpUrlFetcher(new GlideUrl(ServerSetting.url(model.toStringUrl())));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
