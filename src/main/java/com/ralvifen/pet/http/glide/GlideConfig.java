package com.ralvifen.pet.http.glide;

import android.content.Context;

import image.glide.OkHttpImageLoader.OkHttpLoaderFactory;

import com.bumptech.glide.Registry;
import com.ralvifen.pet.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

import k.h.a.d;
import k.h.a.l.c;
import k.h.a.o.k.x.k_2;
import k.h.a.o.k.y.e;
import k.h.a.o.k.y.i_2;
import k.h.a.o.k.y.l_2;
import k.h.a.q.a;
import k.h.a.s.g;
import k.p.c.b;

/**
 *    desc   : Glide 配置
 */

@c
public final class GlideConfig extends a {
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
     */
    public final static int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;  // 500MB

    @Override
    public void a(@NonNull Context context, @NonNull d builder) {
        //磁盘缓存
        File cacheDir= new File(context.getCacheDir(), "glide");
        // A plain file named "glide" would make mkdirs fail, so it is deleted before the directory
        // is created.
        if(cacheDir.exists() && cacheDir.isFile()){
            cacheDir.delete();
        }
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        builder.j(()->e.d(cacheDir, IMAGE_DISK_CACHE_MAX_SIZE));
        // 创建一个MemorySizeCalculator对象
        l_2 calculator = new l_2.a(context)
                .a();
        //内存缓存
        int defaultMemoryCacheSize = calculator.d();//内存缓存的大小
        int defaultBitmapPoolSize = calculator.b();//图片池的大小
        // Both default sizes are scaled by 1.2 and truncated to int. For example, 10,000,000
        // becomes 12,000,000.
        builder.q(new i_2((int) (1.2 * defaultMemoryCacheSize)));
        builder.e(new k_2((int) (1.2 * defaultBitmapPoolSize)));
        //图片默认加载
        builder.h(new g()
                .w0(R.drawable.image_loading_bg)
                .x(R.drawable.image_error_bg));
    }

    @Override
    public void b(@NonNull Context context, @NonNull k.h.a.c glide, @NonNull Registry registry) {
        //使用自定义的网络加载组件
        registry.replace(k.h.a.o.l.g.class, InputStream.class,
                new OkHttpLoaderFactory(b.f().c()));
    }

    @Override
    public boolean c() {
        return false;
    }

}
