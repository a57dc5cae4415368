/*
 * Base dialog whose window is built from values returned by subclass hooks. onCreate sets the
 * content layout, dims what lies behind, applies gravity, size and an optional animation, and
 * calls initViews last. Subclasses only supply values and wire up their views.
 */
package net.branebex.aarsa.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import net.branebex.aarsa.R;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        // Without an explicit theme, the CustomDialog1 style is used.
        this(context, R.style.CustomDialog1);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        final Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Assigning flags replaces any flags already present in the window attributes, leaving
        // FLAG_DIM_BEHIND as the only one.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//要生效必须设置
        wl.dimAmount = 0.5f;

        window.setGravity(getGravity());
        window.setAttributes(wl);

        //设置窗口宽高
        window.setLayout(getWindowWidth(), getWindowHeight());

        // A return value of 0 means no window animation is set.
        if (getAnimationStyle() != 0) {
            window.setWindowAnimations(getAnimationStyle());
        }

        // Runs after setContentView, so findViewById calls in subclasses can find the views from
        // getLayoutId's layout.
        initViews();
    }

    //设置dialog的高
    protected abstract int getWindowHeight();

    //设置dialog的宽
    protected abstract int getWindowWidth();

    //设置弹出动画
    protected abstract int getAnimationStyle();

    //设置gravity
    protected abstract int getGravity();

    //设置layout的id
    protected abstract int getLayoutId();

    //初始化view
    protected abstract void initViews();
}
