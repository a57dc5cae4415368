/*
 * Runs a service that, while the user is logged in, reads the local Realm store every 12 seconds
 * and raises a notification for each stored record whose click field is 10. startLoop and stopLoop
 * are the static entry points. onStartCommand opens the Realm and, on the first start of an
 * instance, queues the first poll. Each poll then queues the next one on a Handler until the user
 * logs out or the service is destroyed. The static started flag keeps repeated start commands from
 * queuing a second poll chain.
 */
package net.branebex.aarsa.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.db.RealmMigration;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.common.base.service.BaseService;

public class LoopDBNotifacationService extends BaseService {
    private static int index = 1;
    /**
     * Delay between polls, 1000 * 12 = 12000 ms; every poll queues the next one with this value.
     */
    private static int normalInterval = 1000 * 12;//正常轮询间隔
    private static int retryInterval = 1000 * 3;
    private static int currentInterval = normalInterval;
    /**
     * The Message what code for a poll; scheduling and removal both use it, so only poll messages
     * are touched.
     */
    private static int pollMessage = 10;
    /**
     * Static, so every instance shares it; the constructor and onDestroy reset it so that a newly
     * created instance can start polling.
     */
    private static boolean started;
    /**
     * Holds the application context, not the caller's, so this static field does not keep an
     * activity alive.
     */
    private static Context mContext;

    //启动轮询本地数据库
    public static void startLoop(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();

            Intent intent = new Intent(mContext, LoopDBNotifacationService.class);
            // On API 26 and later the notification and id 100 go in the extras. A service started
            // with startForegroundService must call startForeground soon after it starts, and
            // onStartCommand does that from these extras.
            if (Build.VERSION.SDK_INT >= 26) {
                //8.0及以上以前台服务启动
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_NOTIFICATION_REQUEST_CODE", 100);
                Notification notification = buildNotification();
                bundle.putParcelable("EXTRA_NOTIFICATION", notification);
                intent.putExtras(bundle);
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }

        }
    }

    public static void stopLoop(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();

            Intent intent = new Intent(mContext.getApplicationContext(), LoopDBNotifacationService.class);
            mContext.stopService(intent);
            index = 1;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A logged-out user ends the chain: the service stops itself and no next poll is
            // queued.
            if (!UserInfoSp.getInstance().isLogin()) {
                LoopDBNotifacationService.stopLoop(LoopDBNotifacationService.this);
                return;
            }

            if (realm != null && !realm.isClosed()) {
                // Nothing here changes click, so a record with click 10 is notified again on every
                // poll until other code changes or deletes it.
                RealmResults<JPushExtrasBean> allSortedClick = realm.where(JPushExtrasBean.class).equalTo("click", 10).findAll();
                for (int i = 0; i < allSortedClick.size(); i++) {
                    JPushExtrasBean jPushExtrasBean = allSortedClick.get(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.TITLE", jPushExtrasBean.getTitle());
                    bundle.putString("cn.jpush.android.MESSAGE", jPushExtrasBean.getContent());
                    bundle.putParcelable("jpushbean", jPushExtrasBean);
                    JPushNotifier.showNotification(LoopDBNotifacationService.this, bundle);
                }
            }
            // Removing any waiting poll first keeps at most one queued, so one poll can never fork
            // into two chains.
            handler.removeMessages(pollMessage);
            currentInterval = normalInterval;
            handler.sendEmptyMessageDelayed(pollMessage, currentInterval);
            System.gc();
        }
    };


    private static Notification buildNotification() {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ a notification needs a channel; this id matches the channel
            // MediaService.init creates. Below 26 the method returns null.
            Notification.Builder builder = new Notification.Builder(App.getContext(), "notification_channel_id");
            builder.setOngoing(true);
            builder.setContentTitle(App.getContext().getResources().getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher);
            notification = builder.build();
        }
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * 8.0及以上设置成前台服务
     */
    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = buildNotification();
            // Uses id 100, the same id startLoop puts in the extras, so both calls refer to one
            // notification.
            startForeground(100, notification);
        }
    }

    public LoopDBNotifacationService() {
        started = false;
    }

    private Realm realm;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("EXTRA_NOTIFICATION")) {
                Notification notification = bundle.getParcelable("EXTRA_NOTIFICATION");
                if (notification != null && bundle.containsKey("EXTRA_NOTIFICATION_REQUEST_CODE")) {
                    int requestCode = bundle.getInt("EXTRA_NOTIFICATION_REQUEST_CODE");
                    startForeground(requestCode, notification);
                }
            }
        }
        // Opened once per instance. The name, migration and schema version 5 match
        // LoopNotificationService, so both services read and write the same records.
        if (realm == null) {
            RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("notifacation.realm").migration(new RealmMigration()).schemaVersion(5L).build();
            realm = Realm.getInstance(realmConfiguration);
        }
        // Only the first logged-in start command of an instance queues a poll. If the user is not
        // logged in yet, a later start command can still begin polling.
        if (!started && UserInfoSp.getInstance().isLogin()) {
            startPolling();
            started = true;
            index = 1;
        }
        // If the process is killed, Android restarts the service and redelivers the last intent,
        // so the foreground extras are read again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        started = false;
        if (realm != null) {
            realm.close();
            realm = null;
        }
        stopPolling();
    }

    private void startPolling() {
        // The first poll runs at once rather than after 12 seconds.
        handler.removeMessages(pollMessage);
        handler.sendEmptyMessage(pollMessage);
    }

    private void stopPolling() {
        handler.removeMessages(pollMessage);
        handler = null;
    }

}
