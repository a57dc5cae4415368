/*
 * Keeps the live activities in creation order through the activity lifecycle callbacks, adding
 * each on create and removing it on destroy. The last entry therefore acts as the top activity for
 * starting new screens. It also subscribes itself to EventBus when the first listener registers,
 * and then passes every BaseEvent to all listeners on the main thread.
 */
package net.branebex.common.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.branebex.common.event.BaseEvent;
import net.branebex.common.util.ActivityStarter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理activity栈(通过ActivityLifecycleCallbacks记录), 并把EventBus的BaseEvent转给注册的监听器
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * In creation order; a finishing activity stays in the list until onActivityDestroyed.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Listeners are never removed and duplicates are kept, so a listener added twice gets each
     * event twice.
     */
    private final List<EventListener> eventListeners = new ArrayList<>();

    public interface EventListener {
        void onEvent(Object source, BaseEvent event);
    }

    /**
     * 监听EventBus发出的BaseEvent, 在主线程回调
     */
    public void registerEventListener(EventListener listener) {
        eventListeners.add(listener);
        // Registers with EventBus only once, on the first listener; this class never unregisters
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Iterates over a copy, so a listener that registers another listener during delivery
        // doesn't disturb the loop.
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(this, event);
        }
    }

    /**
     * 栈顶(最后创建且未销毁)的activity, 没有时返回null
     */
    public Activity getTopActivity() {
        // getLast is the most recently created activity still alive; it need not be the resumed
        // one if an older activity was brought to the front.
        return activities.isEmpty() ? null : activities.getLast();
    }

    public void startPlainActivity(Class<?> cls) {
        ActivityStarter.start(cls);
    }

    /**
     * 从栈顶activity启动, 没有activity时从application启动
     */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        // Without an activity the application is used, and ActivityStarter then adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = top != null ? top : BaseApp.getInstance();
        ActivityStarter.startWithIntent(context, intent);
    }

    public void finishAllActivities() {
        // Loops over a copy so that removals in onActivityDestroyed can't disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 关闭除cls之外的所有activity
     */
    public void finishAllExcept(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes: subclasses of cls are finished too, and every instance of
            // cls is kept.
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
