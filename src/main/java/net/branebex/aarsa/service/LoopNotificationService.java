/*
 * Keeps a service running that, while the user is logged in, fetches notification beans from the
 * server through JPushApi in a loop driven by a main-thread Handler. handleMessage starts each
 * round: it checks login, purges handled records and sends the request. The request's observer
 * callbacks then queue the next round, so control passes back and forth between the Handler and
 * the Rx callbacks. The Realm opened in onStartCommand serves the purge and the async write of
 * fetched beans, and onDestroy closes it. It uses the same file as LoopDBNotifacationService,
 * whose click-10 query picks up what this service stores.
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

import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.JPushApi;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.db.RealmMigration;
import net.branebex.common.rx.observer.BaseObserver;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.StringUtil;
import net.branebex.common.util.TimeUtil;
import net.branebex.common.util.RxUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Polls the server every 20 s while logged in, or 5 s after a failed fetch. Each round first
 * deletes some local records, then fetches. It confirms the qids to the server, stores the beans
 * with time and click 10, then starts LoopDBService and posts NEW_ORDER.
 */
public class LoopNotificationService extends BaseService {
    private static int index = 1;
    /**
     * 20000 ms, the delay onRequestEnd uses before the next round.
     */
    private static int normalInterval = 1000 * 20;//正常轮询间隔
    /**
     * 5000 ms, the delay onFailure uses before the next round.
     */
    private static int retryInterval = 1000 * 5;//有错误时,重试轮询间隔
    /**
     * Static, so the value the last round left behind carries over into the first delay of a later
     * instance in the same process.
     */
    private static int currentInterval = normalInterval;
    /**
     * The Message what code of a poll, used for both scheduling and removal.
     */
    private static int pollMessage = 10;
    /**
     * Shared by all instances; the constructor and onDestroy reset it so that each live instance
     * runs one poll chain.
     */
    private static boolean started;
    private static Context mContext;

    //启动轮询服务
    public static void startLoop(Context context) {
        if (context != null) {
            // Any exception from starting the service, such as the one Android throws for a start
            // it does not allow, is printed and sent to CrashReport instead of reaching the
            // caller.
            try {
                mContext = context.getApplicationContext();
                Intent intent = new Intent(mContext, LoopNotificationService.class);
                // On API 26+ the extras carry the notification and id 100 so that onStartCommand
                // can call startForeground, which startForegroundService requires soon after the
                // start. Below 26 a plain intent with no extras is used.
                if (Build.VERSION.SDK_INT >= 26) {
                    //8.0及以上以前台服务启动
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_NOTIFICATION_REQUEST_CODE", 100);
                    Notification notification = buildNotification();
                    bundle.putParcelable("EXTRA_NOTIFICATION", notification);
                    intent.putExtras(bundle);
                    mContext.startForegroundService(intent);
                } else {
                    mContext.startService(new Intent(mContext, LoopNotificationService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
    }

    public static void stopLoop(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();

            Intent intent = new Intent(mContext.getApplicationContext(), LoopNotificationService.class);
            mContext.stopService(intent);
            index = 1;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the user is logged out, the service stops itself and no further round is
            // queued.
            if (!UserInfoSp.getInstance().isLogin()) {
                LoopNotificationService.stopLoop(LoopNotificationService.this);
                return;
            }
            // The purge runs synchronously before each fetch, so records with click 20 or status 1
            // are gone before new beans are written.
            deleteSentItems();
            // The next round is queued only from the observer callbacks below, so a round's delay
            // starts when its request ends, not when it is sent.
            addDisposable(JPushApi.fetchNotifications()
                    .compose(RxUtil.applySchedulers())
                    .subscribeWith(new BaseObserver<List<JPushExtrasBean>>() {

                        @Override
                        protected void onRequestStart() {
                            LogUtil.e("轮询中-----当前轮询间隔：" + currentInterval);
                        }

                        @Override
                        protected void onRequestEnd() {
                            // Each callback first removes any waiting poll so that at most one is
                            // queued.
                            handler.removeMessages(pollMessage);
                            currentInterval = normalInterval;
                            handler.sendEmptyMessageDelayed(pollMessage, currentInterval);
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            handler.removeMessages(pollMessage);
                            currentInterval = retryInterval;
                            handler.sendEmptyMessageDelayed(pollMessage, currentInterval);
                        }

                        @Override
                        protected void onSuccess(List<JPushExtrasBean> jPushExtrasBeen) {
                            //接收好了就通知服务器
                            StringBuffer sb = new StringBuffer();
                            // Joins the qids with commas, then drops the trailing one: qids 7 and
                            // 9 give "7,9," and then "7,9". An empty list leaves the buffer empty,
                            // and nothing is reported.
                            for (JPushExtrasBean bean : jPushExtrasBeen) {
                                sb.append(bean.getQid()).append(",");
                            }
                            if (!StringUtil.isEmpty(sb.toString())) {
                                reportReceived(sb.toString().substring(0, sb.toString().length() - 1));
                            }

                            // The write is skipped if onDestroy closed the Realm before the
                            // response arrived.
                            if (realm != null && !realm.isClosed()) {
                                // The lambda parameter shadows the field. Inside the transaction
                                // the code must use the Realm instance passed in on the background
                                // thread, not the field.
                                realm.executeTransactionAsync(realm -> {
                                    for (int i = 0; i < jPushExtrasBeen.size(); i++) {
                                        JPushExtrasBean jPushExtrasBean = jPushExtrasBeen.get(i);
                                        jPushExtrasBean.setTime(TimeUtil.getCurrentTime());
                                        // Click 10 is the value LoopDBNotifacationService queries
                                        // for when it raises notifications.
                                        jPushExtrasBean.setClick(10);
                                        realm.copyToRealm(jPushExtrasBean);
                                    }
                                }, () -> {
                                    LogUtil.e("轮询写入成功");
                                    LoopDBService.startLoop(LoopNotificationService.this);
                                    EventBus.getDefault().post(new BaseEvent<>(EventCode.NEW_ORDER));
                                }, error -> LogUtil.e("轮询写入失败" + String.valueOf(error)));
                            }
                        }
                    }));
            System.gc();
        }
    };

    private static Notification buildNotification() {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // This channel id matches the one MediaService.init creates; below API 26 the method
            // returns null.
            Notification.Builder builder = new Notification.Builder(App.getContext(), "notification_channel_id");
            builder.setOngoing(true);
            builder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(App.getContext().getResources().getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public LoopNotificationService() {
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
        // Same name, migration and schema version 5 as LoopDBNotifacationService, so both services
        // work on one file.
        if (realm == null) {
            RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("notifacation.realm").migration(new RealmMigration()).schemaVersion(5L).build();
            realm = Realm.getInstance(realmConfiguration);
        }
        // Only the first logged-in start command of an instance queues a round. Later commands,
        // such as repeated startLoop calls, only repeat startForeground.
        if (!started && UserInfoSp.getInstance().isLogin()) {
            startPolling();
            started = true;
            index = 1;
        }
        // If the process is killed, Android restarts the service and redelivers the last intent,
        // foreground extras included.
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

    /**
     * 8.0及以上设置成前台服务
     */
    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = buildNotification();
            startForeground(100, notification);
        }
    }

    private void startPolling() {
        // The first round waits currentInterval rather than running at once: 20000 ms normally, or
        // 5000 ms if the last callback to run set the retry value in the static field.
        handler.sendEmptyMessageDelayed(pollMessage, currentInterval);
    }

    private void stopPolling() {
        handler.removeMessages(pollMessage);
        handler = null;
    }

    /**
     * Confirms receipt of the joined qids. The outcome is only logged, and a failed confirmation
     * is not retried.
     */
    private void reportReceived(final String qids) {
        addDisposable(JPushApi.confirmReceived(qids)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new BaseObserver<Void>() {
                    @Override
                    protected void onSuccess(Void aBoolean) {
                    }

                    @Override
                    protected void onRequestStart() {

                    }

                    @Override
                    protected void onRequestEnd() {
                        LogUtil.e("收到成功qid：" + qids);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        LogUtil.e("收到错误qid：" + qids);
                    }
                }));
    }

    /**
     * 清理本地库中的通知记录
     */
    private void deleteSentItems() {
        // Deletes records with click 20 or status 1 in a synchronous transaction on the calling
        // thread. Stored records with click 10 and a status other than 1 are kept.
        if (realm != null && !realm.isClosed()) {
            RealmResults<JPushExtrasBean> samples = realm.where(JPushExtrasBean.class)
                    .equalTo("click", 20)
                    .or()
                    .equalTo("status", 1)
                    .findAll();
            if (realm != null && !realm.isClosed()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        samples.deleteAllFromRealm();
                    }
                });
            }
        }

    }
}
