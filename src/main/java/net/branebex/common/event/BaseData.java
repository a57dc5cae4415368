/*
 * Generic holder for a response made of error_code, msg and a typed data payload. It can also
 * produce a copy that keeps only the status, for callers that ignore the payload.
 */
package net.branebex.common.event;

/**
 * 接口返回的统一格式 {error_code, msg, data}
 */
public class BaseData<T> {
    private int error_code;
    private String msg;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 只保留状态(error_code, msg)的响应, 用于不关心data的请求
     */
    public BaseData<Void> toLzyResponse() {
        // The copy gets the same code and message, while data stays null because a Void payload
        // can hold nothing else.
        BaseData<Void> response = new BaseData<>();
        response.setError_code(error_code);
        response.setMsg(msg);
        return response;
    }
}
