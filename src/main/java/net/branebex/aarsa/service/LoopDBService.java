/*
 * Runs a service that, while the user is logged in, reads stored push records whose click field is
 * 10 every ten seconds and hands each one to JPushNotifier for dispatch. startLoop launches it,
 * onStartCommand opens the Realm and starts the handler loop once, and each handled message
 * schedules the next. Logging out, stopLoop or onDestroy ends the cycle. The realm file and the
 * click value 10 are shared with LoopNetNotiService, which writes those records.
 */
package net.branebex.aarsa.service;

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

import java.lang.ref.WeakReference;

import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.common.base.service.BaseService;

public class LoopDBService extends BaseService {

    /**
     * Holds the service only weakly, so a queued message does not keep a destroyed service
     * reachable; stopPolling sets this field to null.
     */
    private DbPollHandler handler = new DbPollHandler(this);

    /**
     * Reset to 1 both by onStartCommand after polling starts and by stopLoop.
     */
    private static int index = 1;

    /**
     * Application context cached by startLoop, so the start intent does not hold on to an
     * activity.
     */
    private static Context mContext;

    private static int pollInterval = 10*1000;   // 正常轮询间隔

    private static int retryInterval = 3*1000;   // 异常轮询间隔

    /**
     * Delay between ticks; handleMessage sets it back to pollInterval, 10000 ms, before every
     * reschedule.
     */
    private static int currentInterval = pollInterval;

    private static int pollMessage = 10;

    /**
     * Static flag shared across instances; it guards onStartCommand so repeated start requests do
     * not begin a second loop. The constructor and onDestroy set it to false.
     */
    private static boolean running = false;

    private Realm realm;

    public LoopDBService() {
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * On API 26 and above the service is started as a foreground service, which obliges
     * onStartCommand to call startForeground; start failures are caught and only printed.
     */
    public static void startLoop(Context context){
        if(context != null){
            try{
                mContext = context.getApplicationContext();
                Intent intent = new Intent(mContext,LoopDBService.class);
                if (Build.VERSION.SDK_INT>=26) {
                    mContext.startForegroundService(intent);
                } else {
                    mContext.startService(intent);
                }
            } catch(Exception ex){
                  ex.printStackTrace();
            }
        }
    }

    /**
     * Stopping the service leads to onDestroy, which closes the Realm and cancels the pending
     * tick.
     */
    public static void stopLoop(Context context){
        context.stopService(new Intent(context,LoopDBService.class));
        index = 1;
    }

    @Override
    public void init() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!running){

            // The system expects this call after startForegroundService on API 26+; notification
            // id 5181 is the same one LoopNetNotiService uses.
            if (Build.VERSION.SDK_INT>=26) {
                startForeground(5181, JPushNotifier
                        .createForegroundNotification());
            }

            if(realm == null){
                // Opens the notification realm at schema version 5 with NotificationMigration;
                // LoopNetNotiService builds the same configuration, so both work on one file.
                realm = Realm.getInstance(new RealmConfiguration.Builder().name("notifacation.realm").migration(new NotificationMigration()).schemaVersion(5L).build());
            }

            // With nobody logged in, running stays false, so a later start command tries again.
            if(UserInfoSp.getInstance().isLogin()){
                startPolling();//开始轮询
                running = true;
                index = 1;
            }
        }
        // Asks the system to restart the service with the last intent if the process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Clearing running lets a later start command begin a new loop; the realm is closed before
        // pending ticks are cancelled.
        running = false;
        if(realm != null){
             realm.close();
             realm = null;
        }
        stopPolling();
        super.onDestroy();
    }

    private void startPolling() {
        // Clearing first keeps a single tick queued, and the first poll then runs at once rather
        // than after the interval.
        handler.removeMessages(pollMessage);
        handler.sendEmptyMessage(pollMessage);
    }

    private void stopPolling() {
        handler.removeMessages(pollMessage);
        handler = null;
    }

    static class DbPollHandler extends Handler{

        private WeakReference<LoopDBService> serviceRef;

        public DbPollHandler(LoopDBService service) {
            serviceRef = new WeakReference<LoopDBService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopDBService service = serviceRef.get();
            // Logout is checked on every tick; stopping the service from here destroys it and ends
            // the cycle.
            if(!UserInfoSp.getInstance().isLogin()){
                // 未登录停止轮询
                stopLoop(service);
                return ;
            }

            if(service.realm != null && !service.realm.isClosed()){
                // Records with click equal to 10 are those LoopNetNotiService stores after a
                // fetch; this loop does not change their click value itself.
                RealmResults<JPushExtrasBean> results = service.realm.where(JPushExtrasBean.class).equalTo("click",Integer.valueOf(10)).findAll();
                for(int i=0;i<results.size();i++){
                    JPushExtrasBean bean = results.get(i);
                    Bundle arg = new Bundle();
                    // The title and message go under the JPush extra keys, and the full bean
                    // travels as a Parcelable under "jpushbean".
                    arg.putString("cn.jpush.android.TITLE", bean.getTitle());
                    arg.putString("cn.jpush.android.MESSAGE", bean.getContent());
                    arg.putParcelable("jpushbean", bean);
                    JPushNotifier.dispatchJPushMessage(service, arg);
                }
            }

            // Removing before resending keeps one pending tick; with 10000 ms the next poll runs
            // ten seconds after this one finishes.
            removeMessages(pollMessage);
            currentInterval = pollInterval;
            // setup next
            sendEmptyMessageDelayed(pollMessage, currentInterval);

            System.gc();
        }
    }
}
