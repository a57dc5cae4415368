/*
 * Application base that publishes itself and a main-looper Handler through static getters. It
 * installs an AppManager as lifecycle callback before any activity is created, so the activity
 * list is complete from the first screen on.
 */
package net.branebex.common.base.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Application基类: 保存实例和主线程Handler, 并通过appManager管理activity栈
 */
public class BaseApp extends Application {
    private static BaseApp instance;
    private static Handler mainHandler;
    protected AppManager appManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        appManager = new AppManager();
        registerActivityLifecycleCallbacks(appManager);
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public AppManager getActivityHelper() {
        return appManager;
    }
}
