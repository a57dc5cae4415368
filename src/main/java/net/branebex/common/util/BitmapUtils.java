/*
 * Turns a drawable resource into a Bitmap. Bitmap files are decoded directly. Any other drawable
 * is loaded and drawn onto a new ARGB_8888 canvas at its intrinsic size.
 */
package net.branebex.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import net.branebex.common.base.app.BaseApp;

/**
 * 资源图片转Bitmap
 */
public class BitmapUtils {

    public static Bitmap fromResource(int resId) {
        // decodeResource returns null for resources it can't decode as images, such as XML
        // drawables, and the code then falls back to the drawable path below.
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        // 非位图资源(如shape)时绘制出来
        Drawable drawable = ContextCompat.getDrawable(BaseApp.getInstance(), resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size falls back to 1 pixel;
        // createBitmap rejects zero or negative sizes.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmap(int resId) {
        return fromResource(resId);
    }
}
