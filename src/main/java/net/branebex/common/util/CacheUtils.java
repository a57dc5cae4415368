/*
 * Measures and empties the app's internal cache directory, plus the external one while external
 * storage is mounted. The size is the recursive sum of file lengths, formatted in binary units.
 * Clearing deletes contents recursively but keeps both cache directories.
 */
package net.branebex.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

import net.branebex.common.base.app.BaseApp;

/**
 * 应用缓存(内部和外部cache目录)的大小和清除
 */
public class CacheUtils {

    /**
     * 缓存总大小, 格式化后的文字, 如 "1.25MB"
     */
    public static String getTotalCacheSize() {
        Context context = BaseApp.getInstance();
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir may still return null, which getFolderSize counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache() {
        Context context = BaseApp.getInstance();
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or denied access; such a folder counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容, 目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // A directory is emptied before it is deleted, since File.delete only removes empty
        // directories; failures are ignored.
        for (File child : files) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Each step up divides by 1024 and rounds half-up to two places. For example, 1310720
        // bytes is 1280 KB, which is 1.25, giving "1.25MB", while 500 bytes stays "500Byte".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
