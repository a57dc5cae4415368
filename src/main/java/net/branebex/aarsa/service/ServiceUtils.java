/*
 * Reports whether a given service class currently appears among the device's running services. It
 * asks ActivityManager for the running-service list and compares each entry's component class name
 * with the fully qualified name of the class passed in.
 */
package net.branebex.aarsa.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    /**
     * 判断service是否在运行
     */
    public static boolean isServiceRunning(Context mContext, Class<?> className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // When no ActivityManager is returned, the method falls through and returns the initial
        // false.
        if (activityManager!=null) {
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            // An empty list returns false at once, without entering the loop.
            if (!(serviceList.size()>0)) {
                return false;
            }
            for (int i=0; i<serviceList.size(); i++) {
                // The comparison uses exact, fully qualified names, so a service in another
                // package with the same simple name does not match.
                if (serviceList.get(i).service.getClassName().equals(className.getName()) == true) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }
}
