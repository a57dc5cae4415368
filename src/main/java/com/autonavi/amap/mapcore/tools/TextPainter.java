/*
 * Builds a white, anti-aliased paint in the default typeface at two units below a base size of 32.
 * It then computes a horizontal start and a baseline that center size-30 text within that base
 * size.
 */
package com.autonavi.amap.mapcore.tools;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextPainter {
    private int baseSize = 32;
    private int textSize = -1;
    private float baseline = 0.0F;
    private float startX = 0.0F;
    private Paint paint = null;

    public TextPainter() {
        this.initMetrics();
    }

    private void initMetrics() {
        this.textSize = this.baseSize - 2;
        this.paint = createPaint(null, this.textSize, 49);
        this.startX = (this.baseSize - this.textSize) / 2.0F;
        // Fallback metrics (the default font's at textSize 30) in case the font metrics cannot be read
        float top = 7.3242188F;
        float bottom = -27.832031F;

        try {
            Paint.FontMetrics metrics = this.paint.getFontMetrics();
            top = metrics.descent;
            bottom = metrics.ascent;
        } catch (Exception e) {
        }

        // Descent plus ascent is negative, so the baseline sits below the middle. With the
        // fallback values, 30 minus -20.51 is 50.51; halved that is 25.25, and adding startX 1 and
        // 0.5 gives about 26.75.
        this.baseline = this.startX + (this.textSize - (top + bottom)) / 2.0F + 0.5F;
    }

    private static Paint createPaint(String fontPath, int textSize, int align) {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize((float)textSize);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT);
        // Align code 50 selects right, 51 selects center, and 49 or any other value selects left.
        switch(align) {
            case 49:
            default:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 50:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 51:
                paint.setTextAlign(Paint.Align.CENTER);
        }

        return paint;
    }
}
