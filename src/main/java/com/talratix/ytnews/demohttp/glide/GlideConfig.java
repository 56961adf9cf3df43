/*
 * Declares the single app-wide Glide module, which adds no options beyond turning manifest
 * scanning off.
 */
package com.talratix.ytnews.demohttp.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块；Glide 的注解处理器由它生成本包中的 GlideApp
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * Returning false stops Glide from searching AndroidManifest.xml for older GlideModule
     * entries.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
