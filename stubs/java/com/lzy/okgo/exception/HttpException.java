// Replacement for OkGo's HttpException (com.lzy.okgo.exception), written for this project: thrown
// when the server answers with an HTTP status outside 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
