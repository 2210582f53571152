/*
 * Application entry that installs multidex before anything else loads and configures the shared
 * ImageLoader once per process. It also holds adReady, the flag that BaseAdActivity sets when an
 * interstitial loads and clears when a load starts or the ad is shown.
 */
package com.bramemex.digital_sign;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UILApplication extends Application {
    public static boolean adReady = false;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.threadPoolSize(3);
        builder.threadPriority(3);
        // The memory cache limit is 1500000 bytes, and denying multiple sizes keeps one decoded
        // size per image in memory.
        builder.memoryCacheSize(1500000);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.discCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.writeDebugLogs();
        ImageLoaderConfiguration config = builder.build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

}
