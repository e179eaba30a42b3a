/*
 * Holds the single Application object, tracks the open activities and sets up the image loader
 * with default settings. Other classes reach the shared context through getInstance(), so it can
 * only be used after onCreate has run.
 */
package com.telnevan.app;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存实例、记录打开的界面、初始化图片加载
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate assigns it.
     */
    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before image loader setup, so anything started from here can already call
        // getInstance().
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void addActivity(Activity activity) {
        // An activity added twice is kept once, so one removeActivity call always takes it out.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 界面列表中是否有首页
     */
    public boolean hasMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }
}
