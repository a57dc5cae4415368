/*
 * Shows a tab item as an icon above a title, swapping the icon resource and the text color on the
 * checked flag. Every setter stores its value and then calls refresh, which reads the current
 * checked flag and picks the matching drawable and color. Because of this, initialize, the color
 * setters and setChecked can be called in any order. Both colors start at the same value, so until
 * a color setter changes one, checking the item changes only the icon.
 */
package net.branebex.common.widget.bottomtab.pagerbottomtabstrip.item;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import net.branebex.common.R;

/**
 * 图标在上、文字在下的tab, 选中和未选中使用不同的图标和文字颜色
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultTextColor = 0xFF56abe4;
    private int checkedTextColor = 0xFF56abe4;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        inflate(context, R.layout.common_item_normal, this);
        icon = (ImageView) findViewById(R.id.tab_item_icon);
        title = (TextView) findViewById(R.id.tab_item_title);
    }

    public void initialize(@DrawableRes int drawableRes, @DrawableRes int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        this.title.setText(title);
        refresh();
    }

    public void setTextDefaultColor(@ColorInt int color) {
        defaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(@ColorInt int color) {
        checkedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    private void refresh() {
        // A resource id of 0 means none was given, either before initialize or because 0 was
        // passed. In that case the icon keeps whatever it last showed rather than being cleared.
        int drawable = checked ? checkedDrawable : defaultDrawable;
        if (drawable != 0) {
            icon.setImageResource(drawable);
        }
        title.setTextColor(checked ? checkedTextColor : defaultTextColor);
    }
}
