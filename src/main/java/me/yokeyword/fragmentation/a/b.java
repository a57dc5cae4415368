package me.yokeyword.fragmentation.a;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * Runs tasks one at a time, in posting order, on the handler's thread, spacing them by each task's
 * duration.
 */
public class b {
    private Handler            aS;
    private Queue<a> ata;

    public b(Handler handler) {
        ata = new LinkedList<>();
        this.aS = handler;

    }

    public void a(final a task) {
        // Tasks rejected by d() are dropped without ever running.
        if (d(task))
            return;
        // action 4 runs at once when nothing is queued and we are on the main thread
        if (task.action == 4
                && ata.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            // Adding to the queue happens in a handler callback, the same place where tasks are
            // polled.
            aS.post(new Runnable() {
                @Override
                public void run() {
                    b(task);
                }
            });
        }
    }

    private void b(a task) {
        ata.add(task);
        // Only the first queued task starts the chain; later ones run when the head is polled.
        if (ata.size() == 1) {
            uu();
        }
    }

    private void uu() {
        if (!ata.isEmpty()) {
            // The head stays queued while it runs and waits, so new tasks see size above one and
            // don't start a second chain.
            a actionTask= ata.peek();
            actionTask.run();
            c(actionTask);

        }
    }

    private void c(a task) {
        if (task.action == 1) {
            ISupportFragment fragment = SupportHelper.getBackStackTopFragment(task.asZ);
            // For action 1 the delay is the back-stack top fragment's exit animation, or 300 ms when there
            // is none.
            task.duration = (fragment == null) ? 300 : fragment.getSupportDelegate().getExitAnimDuration();
        }

        // remove the finished task after its duration and run the next one
        aS.postDelayed(new Runnable() {
            @Override
            public void run() {
                ata.poll();
                uu();
            }
        }, task.duration);
    }

    // action 3 is dropped while an action 1 task is at the head of the queue
    private boolean d(a task) {
        if (task.action == 3) {
            a next = ata.peek();
            return next != null && next.action == 1;
        } else {
            return false;
        }
    }
}
