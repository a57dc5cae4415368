/*
 * Fetches pending push messages from the server while the user is logged in, acknowledges them,
 * and stores them locally for LoopDBService to dispatch. Each handler tick first deletes local
 * records whose click field is 20, then calls DriverApi.getJpushWorkerQueue. On success the qids
 * are reported back through saveJpushWorkerQReceive, and each bean is written to the shared
 * notification realm with click 10 and the current time; LoopDBService is then started and a
 * NEW_ORDER event is posted. onRequestEnd reschedules with the 20-second interval and handleError
 * with the 5-second retry interval; each removes the pending tick first, so whichever runs last
 * sets the delay.
 */
package net.branebex.aarsa.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.ref.WeakReference;
import java.util.List;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DateFormatUtils;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LoopNetNotiService extends BaseService {

    /**
     * Weakly holds the service; every tick and its rescheduling go through this handler, which
     * stopPolling sets to null.
     */
    private NotiPollHandler handler = new NotiPollHandler(this);

    private static Context mContext;

    private static int pollInterval = 20 * 1000;   // 正常轮询间隔

    private static int retryInterval = 5 * 1000;   // 异常轮询间隔

    /**
     * Starts at 20000 ms, so the first fetch after a start waits the full interval; the callbacks
     * set it to 20000 or 5000 ms.
     */
    private static int currentInterval = pollInterval;

    private static int pollMessage = 10;

    /**
     * Static guard shared across instances so repeated start commands do not queue a second loop;
     * the constructor and onDestroy clear it.
     */
    private static boolean running = false;

    private Realm realm;

    public LoopNetNotiService() {
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * On API 26+ the service starts in the foreground, which obliges onStartCommand to call
     * startForeground; start failures are caught and only printed.
     */
    public static void startLoop(Context context) {
        if (context != null) {
            try {
                mContext = context.getApplicationContext();
                Intent intent = new Intent(mContext, LoopNetNotiService.class);
                if (Build.VERSION.SDK_INT>=26) {
                    mContext.startForegroundService(intent);
                } else {
                    mContext.startService(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void stopLoop(Context context) {
        context.stopService(new Intent(context, LoopNetNotiService.class));
    }

    @Override
    public void init() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {

            if (Build.VERSION.SDK_INT>=26) {
                // Uses the same notification id, 5181, as LoopDBService.
                startForeground(5181, JPushNotifier
                        .createForegroundNotification());
            }

            if (realm == null) {
                // Same realm name, migration and schema version 5 as LoopDBService, so records
                // written here are the ones it queries.
                realm = Realm.getInstance(new RealmConfiguration.Builder().name("notifacation.realm").migration(new NotificationMigration()).schemaVersion(5L).build());
            }
            if (UserInfoSp.getInstance().isLogin()) {
                // Unlike LoopDBService, the first fetch is delayed by currentInterval rather than
                // sent immediately.
                scheduleNextPoll();  // 开始轮询
                running = true;
            }
        }
        // Asks the system to restart the service with the last intent if the process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Clearing running lets a later start begin a new loop; the realm is closed before the
        // pending tick is cancelled.
        running = false;
        if (realm != null) {
            realm.close();
            realm = null;
        }
        stopPolling();
        super.onDestroy();
    }

    private void scheduleNextPoll() {
        // Does not clear queued messages, so the running guard in onStartCommand is what keeps a
        // second tick from being queued.
        handler.sendEmptyMessageDelayed(pollMessage, currentInterval);
    }

    private void stopPolling() {
        handler.removeMessages(pollMessage);
        handler = null;
    }

    /**
     * Sends the comma-separated qids of a fetched batch back to the server, tracked with
     * addDisposable; the outcome is only logged, in onRequestEnd on the normal path and in
     * handleError on failure.
     */
    private void reportQids(String qids) {
        addDisposable(DriverApi.saveJpushWorkerQReceive(qids).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DataToastSubscriber<Void>() {
                    @Override
                    protected void onRequestStart() {

                    }

                    @Override
                    protected void onRequestEnd() {
                        LogUtil.log("收到成功qid：" + qids);
                    }

                    @Override
                    protected void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void handleError(ApiException apiEx) {
                        LogUtil.log("收到错误qid：" + qids);
                    }
                }));
    }

    /**
     * Deletes every stored record whose click field is 20 in a synchronous transaction; nothing
     * happens once the realm is closed.
     */
    private void deleteClickedBeans() {
        if (realm != null && !realm.isClosed()) {
            realm.executeTransaction(transactionRealm -> realm.where(JPushExtrasBean.class).equalTo("click", Integer.valueOf(20)).findAll().deleteAllFromRealm());
        }
    }

    static class NotiPollHandler extends Handler {

        private WeakReference<LoopNetNotiService> serviceRef;

        public NotiPollHandler(LoopNetNotiService service) {
            serviceRef = new WeakReference<LoopNetNotiService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopNetNotiService service = serviceRef.get();
            // Logout is checked on every tick; stopping the service here ends the cycle.
            if (!UserInfoSp.getInstance().isLogin()) {
                // 未登录停止轮询
                stopLoop(service);
                return;
            }

            // Cleanup runs before the fetch, so records marked 20 are removed even when the
            // request then fails.
            service.deleteClickedBeans();

            service.addDisposable(DriverApi.getJpushWorkerQueue().compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DataToastSubscriber<List<JPushExtrasBean>>() {
                        @Override
                        protected void onRequestStart() {
                            LogUtil.trace("轮询中-----当前轮询间隔：" + currentInterval);
                        }

                        @Override
                        protected void onRequestEnd() {
                            // Removing first keeps one pending tick; the next fetch comes 20000 ms
                            // after this request ends.
                            removeMessages(pollMessage);
                            // setup next
                            currentInterval = pollInterval;
                            sendEmptyMessageDelayed(pollMessage, currentInterval);
                        }

                        @Override
                        protected void onSuccess(List<JPushExtrasBean> jPushExtrasBeans) {

                            // For qids 7, 8 and 9 the buffer becomes "7,8,9," and the trailing
                            // comma is cut to send "7,8,9"; an empty list leaves the buffer empty
                            // and nothing is reported.
                            StringBuffer buf = new StringBuffer();
                            for (JPushExtrasBean bean : jPushExtrasBeans) {
                                buf.append(bean.getQid()).append(",");
                            }

                            if (!StringUtils.isEmpty(buf.toString())) {
                                service.reportQids(buf.toString()
                                        .substring(0, buf.toString().length() - 1));
                            }

                            if (service.realm != null && !service.realm.isClosed()) {
                                // The write runs on Realm's background thread; each bean gets the
                                // current time and click 10 so LoopDBService's query matches it,
                                // and copyToRealm stores a managed copy.
                                service.realm.executeTransactionAsync(realm -> {
                                            for (int i = 0; i < jPushExtrasBeans.size(); i++) {
                                                JPushExtrasBean bean = jPushExtrasBeans.get(i);
                                                bean.setTime(DateFormatUtils.getCurrentTime());
                                                bean.setClick(10);
                                                realm.copyToRealm(bean);
                                            }
                                        },
                                        () -> {
                                            LogUtil.log("本地轮询写入成功");
                                            // LoopDBService is started and NEW_ORDER posted only
                                            // after the write succeeds, so both act on records
                                            // already in the realm; a failed write is only logged.
                                            LoopDBService.startLoop(service);
                                            EventBus.getDefault()
                                                    .post(new BaseEvent<>(EventCode.NEW_ORDER));
                                        }, error -> {
                                            LogUtil.log("本地轮询写入失败" + error);
                                        }
                                );
                            }
                        }

                        @Override
                        public void handleError(ApiException apiEx) {
                            // After an error the next fetch comes sooner, 5000 ms later, instead
                            // of the normal 20000 ms.
                            removeMessages(pollMessage);
                            // setup next
                            currentInterval = retryInterval;
                            sendEmptyMessageDelayed(pollMessage, currentInterval);
                        }
                    }));
            System.gc();
        }
    }
}
