/*
 * Wraps any failure from a request in one exception that carries a numeric code and a user-facing
 * Chinese message. fromThrowable maps the cause by type, in a fixed order, to codes 1000 through
 * 1006, and all network failures share 1001. The view interfaces accept the result in showError
 * and showListError.
 */
package net.branebex.common.exception;

import android.util.MalformedJsonException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonIOException;
import com.lzy.okgo.exception.HttpException;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * @Description 异常类
 *  处理了网络请求的不同异常情况，对用户可见消息为中文
 * <br/> <br/>
 *
 * 1000: 未知错误<br/>
 * 1001: 网络问题 1002: 空指针异常<br/>
 * 1003: 握手异常 1004：类转换异常  1005：数据解析异常 1006: IllegalStateException 非法状态异常<br/>
 *
 */

public class ApiException extends Exception{

    /**
     * Kept separately from the superclass message and returned by getMessage; fromThrowable
     * overwrites it after construction.
     */
    private String message;
    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        // Starts as the cause's message; fromThrowable replaces it in every branch except 1006,
        // which sets the same text.
        message = throwable.getMessage();
    }
    /**
     * Builds an exception with no cause, for errors that arrive with a code and text directly.
     */
    public ApiException(int code ,String message){
        this.code = code;
        this.message = message;

    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 转换异常
     * @param throwable
     * @return
     */
    public static ApiException fromThrowable(Throwable throwable){
        ApiException ex;
        // The first matching check wins, so order matters. For example, an UnknownHostException
        // reaches the fifth branch and becomes code 1001 with the network message.
        if (throwable instanceof HttpException) {
            ex = new ApiException(throwable, 1001);
            ex.message = "您的网络好像不太给力呀Q~Q";
            return ex;
        }else if (throwable instanceof SocketTimeoutException) {
            ex = new ApiException(throwable, 1001);
            ex.message = "您的网络好像不太给力呀";
            ex.printStackTrace();
            return ex;
        } else if (throwable instanceof ConnectException) {
            ex = new ApiException(throwable, 1001);
            ex.message = "您的网络好像不太给力呀";
            return ex;
        }else if (throwable instanceof ConnectTimeoutException) {
            ex = new ApiException(throwable, 1001);
            ex.message = "您的网络好像不太给力呀";
            return ex;
        }else if(throwable instanceof UnknownHostException ){
            ex = new ApiException(throwable, 1001);
            ex.message = "您的网络好像不太给力呀";
            return ex;
        } else if (throwable instanceof NullPointerException) {
            ex = new ApiException(throwable, 1002);
            ex.message = "空指针异常";
            return ex;
        } else if (throwable instanceof SSLHandshakeException || throwable instanceof SSLPeerUnverifiedException
                || throwable instanceof SSLException) {
            ex = new ApiException(throwable, 1003);
            ex.message = "您的网络好像不太给力呀~";
            return ex;
        } else if (throwable instanceof ClassCastException) {
            ex = new ApiException(throwable, 1004);
            ex.message = "类型转换错误";
            return ex;
        }else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonIOException
                || throwable instanceof NotSerializableException
                || throwable instanceof ParseException
                || throwable instanceof MalformedJsonException
                || throwable instanceof com.google.gson.stream.MalformedJsonException) {
            ex = new ApiException(throwable, 1005);
            ex.message = "服务器数据解析错误";
            return ex;
        } else if(throwable instanceof IllegalStateException){
            ex = new ApiException(throwable, 1006);
            ex.message = throwable.getMessage();
            return ex;
        }
        else {
            ex= new ApiException(throwable, 1000);
            // String concatenation turns a null cause message into the literal text null after the
            // prefix.
            ex.message = "未知错误" + throwable.getMessage();
            return ex;
        }
    }
}
