/*
 * Converts dp and sp values to pixels using the application's display metrics.
 */
package net.branebex.common.util;

import android.util.TypedValue;

import net.branebex.common.base.app.BaseApp;

/**
 * dp/sp转px
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, so 1dp at
        // density 2.75 gives 3.25, which becomes 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                BaseApp.getInstance().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                BaseApp.getInstance().getResources().getDisplayMetrics()) + 0.5f);
    }
}
