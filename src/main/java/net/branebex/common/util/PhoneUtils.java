package net.branebex.common.util;

import android.content.Intent;
import android.net.Uri;

import net.branebex.common.base.app.BaseApp;

/**
 * 打开拨号界面(不需要CALL_PHONE权限)
 */
public class PhoneUtils {

    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    public static void callPhone(String phoneNumber) {
        dial(phoneNumber);
    }
}
