package net.branebex.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.exception.HttpException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ApiExceptionTest {

    private static void assertMapped(Throwable cause, int code, String message) {
        ApiException ex = ApiException.fromThrowable(cause);
        assertEquals(cause.getClass().getSimpleName(), code, ex.getCode());
        assertEquals(cause.getClass().getSimpleName(), message, ex.getMessage());
        assertSame(cause, ex.getCause());
    }

    @Test
    public void networkFailuresBecome1001() {
        assertMapped(new HttpException(500, "Server Error"), 1001, "您的网络好像不太给力呀Q~Q");
        assertMapped(new SocketTimeoutException(), 1001, "您的网络好像不太给力呀");
        assertMapped(new ConnectTimeoutException(), 1001, "您的网络好像不太给力呀");
        assertMapped(new UnknownHostException("api.example"), 1001, "您的网络好像不太给力呀");
        assertMapped(new SSLHandshakeException("bad cert"), 1003, "您的网络好像不太给力呀~");
    }

    @Test
    public void programAndDataFailuresGetTheirOwnCodes() {
        assertMapped(new NullPointerException(), 1002, "空指针异常");
        assertMapped(new ClassCastException(), 1004, "类型转换错误");
        assertMapped(new JsonSyntaxException("x"), 1005, "服务器数据解析错误");
        assertMapped(new JSONException("x"), 1005, "服务器数据解析错误");
        assertMapped(new com.google.gson.stream.MalformedJsonException("x"), 1005, "服务器数据解析错误");
        assertMapped(new IllegalStateException("订单已取消"), 1006, "订单已取消");
        assertMapped(new RuntimeException("boom"), 1000, "未知错误boom");
    }
}
