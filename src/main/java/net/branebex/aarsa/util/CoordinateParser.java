/*
 * Converts a coordinate written as three comma-separated rationals (degrees, minutes and seconds,
 * each as numerator/denominator) into signed decimal degrees. Empty input or a missing part yields
 * 0.
 */
package net.branebex.aarsa.util;

import net.branebex.common.util.StringUtils;

/**
 * 经纬度坐标转换工具类
 */
public class CoordinateParser {
    /**
     * 将度分秒坐标转换为十进制度数 示例输入：21/1,52/1,9995/374
     *
     * @param dmmCoords 度分秒坐标
     * @param direction 坐标方向(N北-S南-E东-W西)
     * @return 十进制度数
     */
    public static float toDecimalDegrees(String dmmCoords, String direction) {
        float dmm = 0;
        if (StringUtils.isEmpty(dmmCoords) || StringUtils.isEmpty(direction))
            return dmm;

        try {
            String[] arr = dmmCoords.split(",");
            // An unparseable numerator counts as 0 and an unparseable denominator as 1. A part
            // with no slash, or fewer than three parts, throws ArrayIndexOutOfBoundsException,
            // which is caught below and leaves 0.
            double degree = parseDoubleOrDefault(arr[0].split("/")[0].trim(), 0)
                    / parseDoubleOrDefault(arr[0].split("/")[1].trim(), 1);
            double minute = parseDoubleOrDefault(arr[1].split("/")[0].trim(), 0)
                    / parseDoubleOrDefault(arr[1].split("/")[1].trim(), 1);
            double second = parseDoubleOrDefault(arr[2].split("/")[0].trim(), 0)
                    / parseDoubleOrDefault(arr[2].split("/")[1].trim(), 1);
            // Example 21/1,52/1,9995/374 gives 21 + 52/60 + 26.7246/3600 ≈ 21.8741.
            double decimalDegree = degree + minute / 60 + second / 3600;

            // Only an exact uppercase S or W negates; any other direction string, lowercase
            // included, leaves the value positive.
            if ("S".equals(direction) || "W".equals(direction)) {
                decimalDegree = -decimalDegree;
            }

            dmm = (float) decimalDegree;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {

        } catch (Throwable e) {

        }
        return dmm;
    }

    private static double parseDoubleOrDefault(String str, double defVal) {
        double val;
        try {
            val = Double.parseDouble(str);
        } catch (Throwable e) {
            val = defVal;
        }
        return val;
    }
}
