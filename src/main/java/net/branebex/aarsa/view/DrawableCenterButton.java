/*
 * Button that centres its left compound drawable and its text together as one block, by changing
 * the padding and shifting the canvas before the standard draw. Without a left drawable it draws
 * as a plain Button.
 */
package net.branebex.aarsa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左侧图标与文字整体居中显示的Button
 */
public class DrawableCenterButton extends Button {
    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];//得到drawableLeft
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());//计算内容宽度
                int drawablePadding = getCompoundDrawablePadding();//间隔
                int drawableWidth = drawableLeft.getIntrinsicWidth();//drawable宽

                // Example: text 100 wide, padding 10 and icon 40 give a block 150 wide.
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                // Right padding equal to the spare width keeps the block at the left edge; with a
                // view 250 wide that padding is 100.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                // Shifting by half the spare width (50 in the example) moves the left-aligned
                // block to the centre.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);//平移画布。
            }
        }
        super.onDraw(canvas);
    }
}
