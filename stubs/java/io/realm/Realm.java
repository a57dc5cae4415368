// Replacement for Realm (io.realm), written for this project: an object store per configuration
// file name (see RealmStore), with equality queries, write transactions (also run on a background
// thread with callbacks on the caller's looper) and copies of objects into the store.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static final ExecutorService ASYNC_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Context context;
        synchronized (Realm.class) {
            context = applicationContext;
        }
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call builds a new Realm here. Realm itself returns the thread's cached instance and
        // counts the opens until close has been called as often.
        return new Realm(configuration, RealmStore.open(context, configuration));
    }

    RealmStore store() {
        return store;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Waits until no other transaction on the same file is open. */
    public void beginTransaction() {
        store.beginWrite();
        inTransaction = true;
    }

    /** Saves the store's objects to its file. */
    public void commitTransaction() {
        inTransaction = false;
        store.commitWrite();
    }

    /** Drops the changes made since the last commit. */
    public void cancelTransaction() {
        inTransaction = false;
        store.cancelWrite();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm. onSuccess or onError is
     * then called on this thread's looper, or on the background thread when this one has none.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Here the callbacks run on the background thread when this thread has no looper, and
        // nothing is returned. Realm instead throws IllegalStateException when callbacks are given
        // on a thread without a looper, and returns a RealmAsyncTask.
        Looper looper = Looper.myLooper();
        Handler handler = looper != null ? new Handler(looper) : null;
        ASYNC_EXECUTOR.execute(() -> {
            Throwable failure = null;
            Realm backgroundRealm = Realm.getInstance(configuration);
            try {
                backgroundRealm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                backgroundRealm.close();
            }
            Throwable error = failure;
            Runnable result = () -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            };
            if (handler != null) {
                handler.post(result);
            } else {
                result.run();
            }
        });
    }

    /** Stores a copy of the object and returns the stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store.insert(object);
    }

    /** An object already in the store keeps its changes; any other object is stored as a copy. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.insertOrKeep(object);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }
}
