/*
 * Configures Glide for the whole app: a 500 MB disk cache in a "glide" folder under the app cache
 * directory, memory cache and bitmap pool sized at 1.2 times Glide's computed defaults, and shared
 * placeholder and error drawables for every request. It also routes network image loads through
 * the OkHttp client that EasyHttp is configured with. Glide reads the @GlideModule annotation,
 * calls applyOptions to build the engine, then calls registerComponents.
 */
package com.ralvifen.pet.http.glide;

import android.content.Context;

import image.glide.OkHttpImageLoader.OkHttpLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.ralvifen.pet.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

/**
 *    desc   : Glide 配置
 */

@GlideModule
public final class GlideConfig extends AppGlideModule {
    /**
     * 500 * 1024 * 1024 is 524,288,000 bytes, which still fits in an int.
     */
    public final static int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;  // 500MB

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //磁盘缓存
        File cacheDir= new File(context.getCacheDir(), "glide");
        // A plain file at this path would make mkdirs fail, so it is deleted before the directory
        // is created.
        if(cacheDir.exists() && cacheDir.isFile()){
            cacheDir.delete();
        }
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        // Glide calls this factory lazily, when it first needs the disk cache.
        builder.setDiskCache(()->DiskLruCacheWrapper.create(cacheDir, IMAGE_DISK_CACHE_MAX_SIZE));
        // 创建一个MemorySizeCalculator对象
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .build();
        //内存缓存
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();//内存缓存的大小
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();//图片池的大小
        // Both sizes are 1.2 times the calculated defaults, with the cast truncating: a 20,000,000
        // byte default becomes 24,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
        //图片默认加载
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_bg)
                .error(R.drawable.image_error_bg));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        //使用自定义的网络加载组件
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpLoaderFactory(EasyConfig.getInstance().getClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false turns off legacy module discovery from the manifest, so only this
        // annotated module applies.
        return false;
    }

}
