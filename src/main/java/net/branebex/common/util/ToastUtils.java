package net.branebex.common.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import net.branebex.common.base.app.BaseApp;

/**
 * Toast: 样式(文字颜色、大小、背景、位置)在Application中设置一次, 新的toast替换正在显示的
 */
public class ToastUtils {
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast toast;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    @ColorInt
    private static int backgroundColor = COLOR_DEFAULT;
    @ColorInt
    private static int textColor = COLOR_DEFAULT;
    private static int textSize = -1;

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void setBackgroundColor(@ColorInt int backgroundColor) {
        ToastUtils.backgroundColor = backgroundColor;
    }

    public static void setTextColor(@ColorInt int textColor) {
        ToastUtils.textColor = textColor;
    }

    /**
     * @param textSize 单位sp
     */
    public static void setTextSize(int textSize) {
        ToastUtils.textSize = textSize;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showRes(@StringRes int resId) {
        show(BaseApp.getInstance().getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        showRes(resId);
    }

    /**
     * 可在任意线程调用, 在主线程显示
     */
    private static void show(final CharSequence text, final int duration) {
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(BaseApp.getInstance(), text, duration);
                TextView textView = new TextView(BaseApp.getInstance());
                textView.setText(text);
                int padding = DensityUtils.dp2px(12);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                if (textColor != COLOR_DEFAULT) {
                    textView.setTextColor(textColor);
                }
                if (textSize != -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
                if (backgroundColor != COLOR_DEFAULT) {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(backgroundColor);
                    background.setCornerRadius(DensityUtils.dp2px(6));
                    textView.setBackground(background);
                }
                toast.setView(textView);
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run();
        } else {
            HANDLER.post(showRunnable);
        }
    }
}
