/*
 * Event object posted on EventBus, told apart by an int code and carrying an optional payload that
 * stays null with the one-argument constructor.
 */
package net.branebex.common.event;

/**
 * EventBus事件: code区分事件, t为事件携带的数据
 */
public class BaseEvent<T> {
    private int code;
    private T t;

    public BaseEvent(int code) {
        this.code = code;
    }

    public BaseEvent(int code, T t) {
        this.code = code;
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
