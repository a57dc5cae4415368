package net.branebex.common.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import net.branebex.common.base.app.BaseApp;

/**
 * 权限检查: 传入权限组时, 组内任一权限已授予即为true
 */
public class PermissionUtils {

    public static boolean isGranted(String permission) {
        if (Manifest.permission_group.LOCATION.equals(permission)) {
            return granted(Manifest.permission.ACCESS_FINE_LOCATION)
                    || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return granted(permission);
    }

    public static boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(BaseApp.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
