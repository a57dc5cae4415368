package net.branebex.common.widget.bottomtab.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 底部导航的一个tab
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中状态的切换
     */
    public abstract void setChecked(boolean checked);

    public abstract String getTitle();
}
