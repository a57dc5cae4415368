/*
 * Static queries about the running app, all made through the BaseApp instance. Version name and
 * code come from the PackageManager and the channel from manifest meta-data. It also tells whether
 * any activity is alive and can start the launcher activity. Failed lookups fall back to null, -1
 * or an empty string instead of throwing.
 */
package net.branebex.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import net.branebex.common.base.app.BaseApp;

/**
 * 应用信息: 版本名/版本号(PackageManager), 渠道(manifest的meta-data), 运行状态
 */
public class AppUtils {
    /**
     * Key of the manifest meta-data entry that getChannel reads.
     */
    private static final String CHANNEL_KEY = "JPUSH_CHANNEL";

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // -1 signals that the package info couldn't be read.
        return info == null ? -1 : info.versionCode;
    }

    public static int getAppVersionCode() {
        return getVersionCode();
    }

    /**
     * 渠道名, 没有配置时返回""
     */
    public static String getChannel() {
        try {
            Context context = BaseApp.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get returns the raw value, so a numeric meta-data value also works;
                // String.valueOf turns 1001 into "1001".
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用是否有存活的activity
     */
    public static boolean isAppRunning() {
        // An activity tracked by AppManager answers at once. Otherwise the system's task list is
        // checked, which can also report activities this process doesn't track.
        if (BaseApp.getInstance().getActivityHelper().getTopActivity() != null) {
            return true;
        }
        Context context = BaseApp.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks exists from API 21 and lists only this app's tasks; any task with at least
        // one activity counts as running.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.numActivities > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开应用的启动页
     */
    public static void launchApp() {
        Context context = BaseApp.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null when the package has no launcher activity, in which case nothing is started.
        if (intent == null) {
            return;
        }
        // The application context is not an activity, so the new-task flag is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = BaseApp.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
