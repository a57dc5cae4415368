/*
 * Base for started services: it optionally registers with EventBus before handing setup to the
 * subclass's init, and it disposes collected RxJava subscriptions when destroyed.
 */
package net.branebex.common.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

abstract public class BaseService extends Service {
    protected final String TAG = getClass().getSimpleName();

    protected CompositeDisposable disposables;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes before init, so subscriber methods already receive events while init
        // runs.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        this.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearDisposables();
        disposables = null;
    }


    protected boolean useEventBus() {
        return false;
    }


    /**
     * The container is created on first use and set to null in onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    abstract public void init();
}
