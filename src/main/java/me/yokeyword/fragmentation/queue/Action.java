/*
 * Holds one task for ActionQueue. action is an int code that the queue reads, giving 1, 3 and 4
 * special handling, and fragmentManager is read only for code 1.
 */
package me.yokeyword.fragmentation.queue;

import android.support.v4.app.FragmentManager;

/**
 * Base for queued tasks; duration is how long the queue waits after run() before the next task.
 */
public abstract class Action {
    public  FragmentManager fragmentManager;
    public  int             action;
    public long duration = 0;

    public Action() {
        this.action=0;
    }

    public Action(int action) {
        this.action = action;
    }

    public Action(int action, FragmentManager fragmentManager) {
        this(action);
        this.fragmentManager = fragmentManager;
    }

    public abstract void run();
}
