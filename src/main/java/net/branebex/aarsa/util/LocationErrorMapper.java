/*
 * Maps an AMap location error code to a fixed Chinese message and wraps the code and message in an
 * ApiException for the error path.
 */
package net.branebex.aarsa.util;

import net.branebex.common.exception.ApiException;

/**
 * Turns an AMap location error code into an ApiException carrying the code and a Chinese message.
 */
public class LocationErrorMapper {

    public static ApiException createLocationError(int errorCode) {
        // The code is kept as it is, so callers can still branch on it; the exception is returned,
        // not thrown.
        return new ApiException(errorCode, getMessage(errorCode));
    }

    private static String getMessage(int errorCode) {
        // Codes 16 and 17, and any other unlisted code, take the default message with the number
        // appended; code 0 still yields an exception, carrying the success text.
        switch (errorCode) {
            case 0:
                return "定位成功";
            case 1:
                return "定位失败，一些重要参数为空";
            case 2:
                return "定位失败，仅扫描到单个wifi，且没有基站信息";
            case 3:
                return "定位失败，获取到的请求参数为空";
            case 4:
                return "定位失败，请求定位的网络异常，请检查网络";
            case 5:
                return "定位失败，定位结果解析失败";
            case 6:
                return "定位失败，定位服务返回定位失败";
            case 7:
                return "定位失败，KEY鉴权失败";
            case 8:
                return "定位失败，Android系统异常";
            case 9:
                return "定位失败，定位初始化时出现异常";
            case 10:
                return "定位失败，定位客户端启动失败";
            case 11:
                return "定位失败，基站信息错误";
            case 12:
                return "定位失败，缺少定位权限，请开启定位权限";
            case 13:
                return "定位失败，未获得WIFI列表和可用的基站信息，且GPS当前不可用";
            case 14:
                return "定位失败，当前GPS信号差，请到开阔处重试";
            case 15:
                return "定位失败，定位结果被模拟";
            case 18:
                return "定位失败，WIFI已关闭且处于飞行模式";
            case 19:
                return "定位失败，没有SIM卡且WIFI已关闭";
            default:
                return "定位失败，错误码：" + errorCode;
        }
    }
}
