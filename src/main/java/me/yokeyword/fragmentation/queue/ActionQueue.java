/*
 * Serializes fragment tasks on one Handler. enqueue either drops a task, runs it at once, or posts
 * it. From there, enqueueAction, handleAction and executeNextAction form a chain: run the head,
 * wait its duration, poll it, then run the next. After enqueue the queue changes only inside
 * handler callbacks; enqueue itself only reads it.
 */
package me.yokeyword.fragmentation.queue;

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
public class ActionQueue {
    private Handler            handler;
    private Queue<Action> queue;

    public ActionQueue(Handler handler) {
        queue = new LinkedList<>();
        this.handler = handler;

    }

    public void enqueue(final Action task) {
        // Tasks rejected by isThrottleBACK() are dropped without ever running.
        if (isThrottleBACK(task))
            return;
        // action 4 runs at once when nothing is queued and we are on the main thread
        if (task.action == 4
                && queue.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            // Adding to the queue happens in a handler callback, the same place where tasks are
            // polled.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    enqueueAction(task);
                }
            });
        }
    }

    private void enqueueAction(Action task) {
        queue.add(task);
        // Only the first queued task starts the chain; later ones run when the head is polled.
        if (queue.size() == 1) {
            handleAction();
        }
    }

    private void handleAction() {
        if (!queue.isEmpty()) {
            // The head stays queued while it runs and waits, so new tasks see size above one and
            // don't start a second chain.
            Action actionTask= queue.peek();
            actionTask.run();
            executeNextAction(actionTask);

        }
    }

    /**
     * For codes other than 1, the delay is whatever duration the task carries, 0 by default, so
     * the next task still runs in a later handler message, never inside this one.
     */
    private void executeNextAction(Action task) {
        if (task.action == 1) {
            ISupportFragment fragment = SupportHelper.getBackStackTopFragment(task.fragmentManager);
            // For action 1 the delay is the back-stack top fragment's exit animation, or 300 ms
            // when there is none.
            task.duration = (fragment == null) ? 300 : fragment.getSupportDelegate().getExitAnimDuration();
        }

        // remove the finished task after its duration and run the next one
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queue.poll();
                handleAction();
            }
        }, task.duration);
    }

    // action 3 is dropped while an action 1 task is at the head of the queue
    private boolean isThrottleBACK(Action task) {
        if (task.action == 3) {
            Action next = queue.peek();
            // Only the head is checked: a code-1 task further back does not block code 3, and an
            // empty queue lets it through.
            return next != null && next.action == 1;
        } else {
            return false;
        }
    }
}
