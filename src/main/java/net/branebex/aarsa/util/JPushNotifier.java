/*
 * Turns a push message Bundle into either a status-bar notification or a forced logout.
 * dispatchJPushMessage reads the JPushExtrasBean stored under "jpushbean": type 1 goes to
 * showNotification, type 2 goes to LoginUtil.logoutAndRedirect, and any other type is dropped. On
 * Android O and later, showNotification takes a channel from NotificationChannels; on older
 * versions it sets sound and priority on the builder itself. Both paths attach tap and dismiss
 * broadcasts to JPushNotificationBroadcast that carry the whole Bundle and take fresh codes from
 * the shared requestCode counter, then post under the qid as notification id.
 */
package net.branebex.aarsa.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.jpush.JPushNotificationBroadcast;

/**
 * 极光推送
 */
public class JPushNotifier {

    public static void dispatchJPushMessage(Context context, Bundle msg) {
        int type = 0;

        Random r = new Random(System.nanoTime());
        int nextNum = r.nextInt();

        // A Bundle lacking a parcelable under jpushbean returns before any work is done.
        JPushExtrasBean extrasBean = msg.getParcelable("jpushbean");

        if (null == extrasBean) {
            return;
        }
        switch (extrasBean.getType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                break;
        }
        // Type 1 posts a notification. Type 2 runs the full logout in LoginUtil, which stops the
        // background services and opens the login screen.
        switch (type) {
            case 1:
                showNotification(context, msg, extrasBean);
                break;
            case 2:
                LoginUtil.logoutAndRedirect(context);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null below Android O. On O and later it builds an ongoing, untitled notification on
     * the channel id that NotificationChannels.createCoreChannel registers, so that channel must
     * be registered before this notification is posted.
     */
    public static Notification createForegroundNotification() {
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(App.getInstance(), "notification_channel_id")
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        return notification;
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, Bundle msg, JPushExtrasBean extrasBean) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(context, notificationManager, msg, extrasBean);
        } else {
            showLegacyNotification(context, notificationManager, msg, extrasBean);
        }
    }

    /**
     * 8.0 渠道通知
     */
    private static void showChannelNotification(Context context, NotificationManager notificationManager, Bundle msg, JPushExtrasBean extrasBean) {

        Random r = new Random(System.nanoTime());
        int nextNum = r.nextInt();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;

            // 派单
            if (extrasBean.getType() == 1) {
                // Only type 1 arrives here from dispatchJPushMessage; any other type passed in
                // directly falls to the payment channel.
                notificationChannel = NotificationChannels.createSoundChannel(context, notificationManager);
            } else {
                // 付款成功提示
                notificationChannel = NotificationChannels.createPaymentChannel(context, notificationManager);
            }
            if (notificationChannel != null) {
                Notification notification = new NotificationCompat.Builder(context, notificationChannel.getId())
                        .setContentTitle(extrasBean.getTitle())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(extrasBean.getTitle())
                        .setContentText(extrasBean.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentIntent(createContentIntent(context, msg))
                        .setDeleteIntent(createDeleteIntent(context, msg))
                        .build();
                // The qid must be a decimal int string, or parseInt throws NumberFormatException.
                // A repeated qid replaces the notification already showing with that id.
                notificationManager.notify(Integer.parseInt(extrasBean.getQid()), notification);
            }

        }
    }

    /**
     * 8.0以下
     */
    private static void showLegacyNotification(Context context, NotificationManager notificationManager, Bundle msg, JPushExtrasBean extrasBean) {
        Random r = new Random(System.nanoTime());
        int nextNum = r.nextInt();
        // Without channels (below O), sound, ticker and priority are all set on the builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(extrasBean.getTitle());
        builder.setContentText(extrasBean.getContent());
        builder.setTicker(extrasBean.getContent());
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Same choice as NotificationChannels.createSoundChannel: tip2 for male voice, tip for
        // female, tip_null when voice is off. Other types get the system default notification
        // sound.
        if (extrasBean.getType() == 1) {
            // 是否开启提示音
            if (UserInfoSp.getInstance().isOpenVoice()) {
                // 男声
                if (UserInfoSp.getInstance().isMaleVoice()) {
                    builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip2));
                    // 女声
                } else if (!UserInfoSp.getInstance().isMaleVoice()) {
                    builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip));
                }
            } else {
                // 静音
                builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip_null));
            }
        } else {
            // 提示音
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        // PRIORITY_MAX takes the place that the high-importance channel fills on O and later.
        builder.setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();
        // Assigned as fields after build, which matches the builder setters used on the channel
        // path.
        notification.deleteIntent = createDeleteIntent(context, msg);
        notification.contentIntent = createContentIntent(context, msg);
        if (notificationManager != null) {
            notificationManager.notify(Integer.parseInt(extrasBean.getQid()), notification);
        }
    }

    // request codes of the tap and dismiss intents (also JPushNotificationService's), counted from
    // the start time of the process
    public static int requestCode = (int) System.currentTimeMillis();

    /**
     * 点击推送通知
     */
    public static PendingIntent createContentIntent(Context context, Bundle msg) {
        Intent intent = new Intent();
        intent.setClass(context, JPushNotificationBroadcast.class);
        // ACTION 10 marks a tap and 11 a dismissal; apart from the request code, it is the only
        // difference between the two intents.
        intent.putExtra("ACTION", 10);
        intent.putExtra("MSG", msg);
        // Extras do not count when PendingIntents are compared, so a distinct request code keeps
        // each notification's MSG. FLAG_CANCEL_CURRENT replaces any intent that has the same code.
        return PendingIntent.getBroadcast(context, ++requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 删除推送通知
     */
    public static PendingIntent createDeleteIntent(Context context, Bundle msg) {
        // Each notification takes two codes: if requestCode is N, the tap intent gets N+1 and this
        // one N+2. The int cast keeps only the low 32 bits of the clock, so the start value may be
        // negative, and ++ wraps silently past Integer.MAX_VALUE.
        Intent intent = new Intent();
        intent.setClass(context, JPushNotificationBroadcast.class);
        intent.putExtra("ACTION", 11);
        intent.putExtra("MSG", msg);
        // Its own request code, so the tap and dismiss intents of all notifications stay apart.
        return PendingIntent.getBroadcast(context, ++requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
