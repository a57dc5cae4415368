/*
 * Plays a looping ringtone for as long as the service runs, choosing a male or female recording
 * from the user's preference, and keeps the service in the foreground on API 26+. init creates the
 * low-importance notification channel that the foreground notifications of this service and the
 * polling services use. onStartCommand sets up and starts the player once per instance, guarded by
 * the started flag, and onDestroy stops and releases it.
 */
package net.branebex.aarsa.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.util.LogUtil;

public class MediaService extends BaseService {
    private MediaPlayer player;
    /**
     * started belongs to the instance and stays true after the first start command even if prepare
     * failed, so later commands do not retry until the service is created again.
     */
    private boolean started, prepared;//started:服务是否已开启

    @Override
    public void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The notifications built in this file and in both polling services use this channel
            // id, and on API 26+ a notification needs its channel to exist.
            NotificationChannel notificationChannel = new NotificationChannel("notification_channel_id", "核心功能", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("示例客户端核心功能，务必打开相应通知权限");
            NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (systemService != null) {
                systemService.createNotificationChannel(notificationChannel);
            }
            startForeground(100, buildNotification());

        }
    }

    private static Notification buildNotification() {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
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
        if (!started) {
            // The player is built once per instance; MediaPlayer.create returns a player that is
            // already prepared.
            if (player == null) {
                if (UserInfoSp.getInstance().isMaleVoice()) {
                    player = MediaPlayer.create(this, R.raw.male);
                } else {
                    player = MediaPlayer.create(this, R.raw.female);
                }
            }
            // stop moves the prepared player to the stopped state, so prepare must run again below
            // before start is allowed.
            player.stop();
            // On a player error, release the player and stop the service. The field is cleared so
            // that onDestroy does not stop the released player. Returning false makes MediaPlayer
            // also call any completion listener.
            player.setOnErrorListener((mediaPlayer, what, extra) -> {
                mediaPlayer.release();
                player = null;
                MediaService.this.stopSelf();
                return false;
            });
            // On IOException prepared stays false, so the ringtone neither loops nor starts, yet
            // started is still set.
            try {
                player.prepare();
                prepared = true;
            } catch (IOException e) {
                e.printStackTrace();
                prepared = false;
            }
            if (prepared) {
                // Looping makes the ringtone repeat until onDestroy stops the player.
                player.setLooping(true);
            }
            if (prepared && !player.isPlaying()) {
                player.start();
                LogUtil.e("开始播放循环铃声提示");
            }
            started = true;
            return super.onStartCommand(intent, flags, startId);
        } else {//服务已开启
            return super.onStartCommand(intent, flags, startId);
        }

    }

    /**
     * Called from onDestroy; a released player cannot be used again, and a new instance builds its
     * own in onStartCommand.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        started = false;
        if (Build.VERSION.SDK_INT >= 26) {
            // Passing true also removes the ongoing notification when the service leaves the
            // foreground.
            stopForeground(true);
        }
        releasePlayer();
    }
}
