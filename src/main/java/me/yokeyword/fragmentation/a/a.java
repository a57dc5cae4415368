package me.yokeyword.fragmentation.a;

import android.support.v4.app.FragmentManager;

/**
 * Base for queued tasks; duration is how long the queue waits after run() before the next task.
 */
public abstract class a {
    public  FragmentManager asZ;
    public  int             action;
    public long duration = 0;

    public a() {
        this.action=0;
    }

    public a(int action) {
        this.action = action;
    }

    public a(int action, FragmentManager fragmentManager) {
        this(action);
        this.asZ = fragmentManager;
    }

    public abstract void run();
}
