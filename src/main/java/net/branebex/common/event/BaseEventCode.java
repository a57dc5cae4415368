/*
 * Integer event codes starting at 5000, each built from the one before it: 5001, 5002 and 5003.
 */
package net.branebex.common.event;

/**
 * @Description 事件自定义code <br/>
 */

public interface BaseEventCode {
    /**
     * 打开存活的activity
     */
    int START_ACTIVITY = 5000;
    int SHOW_SNACKBAR = START_ACTIVITY+1;
    /**
     * 通过EventBus, 销毁所有activity
     */
    int KILL_ALL  = START_ACTIVITY+2;
    int APP_EXIT = KILL_ALL+1;

}
