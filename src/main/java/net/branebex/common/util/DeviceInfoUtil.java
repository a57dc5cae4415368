/*
 * Returns the device's manufacturer and model strings from android.os.Build.
 */
package net.branebex.common.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /**
     * 厂商, 如 Xiaomi
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
