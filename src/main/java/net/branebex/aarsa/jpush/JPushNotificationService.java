/*
 * Handles one push message given to the service in an intent. The service can first promote itself
 * to the foreground, then asks the server to check the device's registration hash. When that
 * answer arrives it handles the message under "jpush_message". For a logged-in user whose message
 * carries a bean, it reports receipt of the qid to the server. It then either shows an order
 * notification (type 1) or logs the user out (type 2). The notification's tap and delete intents
 * go to JPushNotificationBroadcast. Each request is registered through BaseService's
 * addDisposable.
 */
package net.branebex.aarsa.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

/**
 * 处理极光推送消息：回报qid并显示工单通知
 */
public class JPushNotificationService extends BaseService {
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void init() {

        // From Android O on, a service started from the background must call startForeground. The
        // low-importance channel is created first because createForegroundNotification posts to
        // that same channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            mChannel = new NotificationChannel("notification_channel_id", "核心", NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("星河客户端核心功能，务必打开相应通知权限");
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mManager != null)
                mManager.createNotificationChannel(mChannel);
            startForeground(20865, createForegroundNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns null below Android O. init calls it only on O and above.
     */
    public static Notification createForegroundNotification() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "notification_channel_id");

            return builder.setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else
            return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // If the caller supplies a notification and a request code, the service goes to
                // the foreground with those as well.
                if (extras.containsKey("EXTRA_NOTIFICATION")) {
                    Notification notification = extras.getParcelable("EXTRA_NOTIFICATION");
                    if (notification != null && extras.containsKey("EXTRA_NOTIFICATION_REQUEST_CODE")) {
                        startForeground(extras.getInt("EXTRA_NOTIFICATION_REQUEST_CODE"), notification);
                    }
                }
            }
            // The push message is handled once checkRegHash answers, whether it succeeds or errors.
            registerDevice(intent);
        }

        // NOT_STICKY means the system does not restart the service with a null intent after
        // killing it. A message that was not handled by then is lost.
        return Service.START_NOT_STICKY;
    }

    /**
     * The subscriber captures the original intent, so handleMessage sees the same push on both the
     * success path and the error path.
     */
    private void registerDevice(Intent intent) {
        addDisposable(DriverApi.checkRegHash(DeviceInfoUtil.getManufacturer(), DeviceInfoUtil.getModel())
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new DataToastSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUser((Userbean) o);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        handleMessage(intent);
                    }

                    @Override
                    protected void onRequestStart() {

                    }

                    @Override
                    protected void onRequestEnd() {

                    }

                    // The stored customer_hash is overwritten only by a non-empty value. A null
                    // user or an empty hash keeps the old one, but the message is still handled.
                    protected void handleUser(Userbean userbean) {
                        if (userbean != null)
                            if (!StringUtils.isEmpty(userbean.getCustomer_hash()))
                                UserInfoSp.getInstance().setCustomer_hash(userbean.getCustomer_hash());
                        handleMessage(intent);
                    }
                }));
    }

    private void handleMessage(Intent intent) {
        // Any exception here, for example when the "jpush_message" bundle is missing, is printed
        // and the message is dropped.
        try {
            Bundle bd = intent.getBundleExtra("jpush_message");
            String title = bd.getString("cn.jpush.android.TITLE");
            String message = bd.getString("cn.jpush.android.MESSAGE");
            JPushExtrasBean jPushExtrasBean = bd.getParcelable("jpushbean");
            // Messages that arrive while logged out are dropped: no qid is reported and nothing is
            // shown.
            if (UserInfoSp.getInstance().isLogin())
                if (jPushExtrasBean != null) {
                    reportQid(jPushExtrasBean);

                    dispatchMessage(bd, title, message, jPushExtrasBean);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportQid(JPushExtrasBean jPushExtrasBean) {
        addDisposable(DriverApi.saveJpushWorkerQReceive(jPushExtrasBean.getQid() + "")
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new DataToastSubscriber() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((Void) o);

                    }

                    protected void handleResult(Void result) {
                    }

                    @Override
                    public void handleError(ApiException e) {
                        LogUtil.log("收到错误qid：" + jPushExtrasBean.getQid());
                    }

                    @Override
                    protected void onRequestStart() {

                    }

                    @Override
                    protected void onRequestEnd() {
                        LogUtil.log("收到成功qid：" + jPushExtrasBean.getQid());
                    }
                }));
    }

    private void dispatchMessage(Bundle bd, String title, String message, JPushExtrasBean jPushExtrasBean) {

        int notifyID = new Random(System.nanoTime()).nextInt();
        // The qid is reported before this switch, whatever the message type.
        switch (jPushExtrasBean.getType()) {
            case 1:
                // The notification id is the qid parsed as an int. For example, qid "1024" gives
                // id 1024, so a second push with the same qid replaces the first notification. A
                // qid that is not numeric throws NumberFormatException, which handleMessage
                // catches, and then no notification is shown.
                showNotification(bd, title, message, Integer.parseInt(jPushExtrasBean.getQid()));
                break;
            case 2:
                // Type 2 logs the user out and redirects, and no notification is shown.
                LoginUtil.logoutAndRedirect(this);

                break;
            default:
                break;
        }
    }

    private void showNotification(Bundle bd, String title, String message, int notifyID) {
        String CHANNEL_ID;
        NotificationCompat.Builder builder;
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, the sound comes from the channel. Creating a channel that already
        // exists does not change its sound, so the sound chosen when the channel was first created
        // stays in use.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;
            mChannel = new NotificationChannel("my_channel_01",
                    "工单提示音播报",
                    channelImportance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
            // The channel's sound plays on the music stream.
            audioAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // The voice setting picks the male or the female voice clip. With voice off, the ring
            // tone is used.
            if (UserInfoSp.getInstance().isOpenVoice()) {
                if (UserInfoSp.getInstance().isMaleVoice()) {
                    mChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_male), audioAttributes.build());
                } else if (!UserInfoSp.getInstance().isMaleVoice()) {
                    mChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_female), audioAttributes.build());
                }
            } else {
                mChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_ring), audioAttributes.build());
            }


            CHANNEL_ID = mChannel.getId();
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            if (mManager != null)
                mManager.createNotificationChannel(mChannel);
        } else
            builder = new NotificationCompat.Builder(this);


        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Auto-cancel removes the notification when it is tapped, and the tap still fires the
        // content intent.
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        if (UserInfoSp.getInstance().isOpenVoice()) {
            if (UserInfoSp.getInstance().isMaleVoice()) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_male));
            } else if (!UserInfoSp.getInstance().isMaleVoice()) {
                builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_female));
            }
        } else {
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gd_ring));
        }

        Notification notification = builder.build();


        // Both intents carry the push bundle, including its "jpushbean", which
        // JPushNotificationBroadcast uses to mark the stored rows as clicked.
        notification.deleteIntent = buildDeleteIntent(this, bd);
        notification.contentIntent = buildContentIntent(this, bd);
        if (mManager != null)
            mManager.notify(notifyID, notification);


    }


    public PendingIntent buildContentIntent(Context cxt, Bundle extra) {
        Intent intent = new Intent();
        // The explicit component sends the broadcast straight to JPushNotificationBroadcast, which
        // reads "MSG" and "ACTION".
        intent.setClass(cxt, JPushNotificationBroadcast.class);
        intent.putExtra("MSG", extra);
        intent.putExtra("ACTION", 10);
        // PendingIntents are matched by request code and intent, not by extras. JPushNotifier's
        // counter keeps each notification's intent apart, and FLAG_CANCEL_CURRENT replaces one with
        // the same code.
        return PendingIntent.getBroadcast(cxt, ++JPushNotifier.requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent buildDeleteIntent(Context cxt, Bundle extra) {
        Intent intent = new Intent();
        intent.setClass(cxt, JPushNotificationBroadcast.class);
        intent.putExtra("MSG", extra);
        intent.putExtra("ACTION", 11);
        // Its own code from the same counter, so the content intent does not replace it.
        return PendingIntent.getBroadcast(cxt, ++JPushNotifier.requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
