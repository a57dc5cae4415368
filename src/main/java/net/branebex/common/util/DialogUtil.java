package net.branebex.common.util;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 加载中对话框, 同一时间只显示一个
 */
public class DialogUtil {
    private static MaterialDialog loadingDialog;

    /**
     * @param cancelable 是否可按返回键取消
     */
    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new MaterialDialog.Builder(context)
                .content(message)
                .progress(true, 0)
                .cancelable(cancelable)
                .canceledOnTouchOutside(false)
                .show();
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
    }

    public static void showLoading(Context context, String message) {
        show(context, message, false);
    }

    public static void dismiss() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在窗口已经销毁
                    e.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }
}
