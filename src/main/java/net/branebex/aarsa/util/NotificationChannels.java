/*
 * Registers the notification channels the app posts on and returns them; below Android O, each
 * method returns null and registers nothing. createSoundChannel reads the user's voice settings
 * and picks one of three order channels: male (my_channel_02, sound tip2), female (my_channel_01,
 * sound tip) or silent (my_channel_03, sound tip_null, low importance). createPaymentChannel gives
 * my_channel_04 with the system default sound. All four put their channel in the group "sound",
 * which createSoundGroup registers first on each call. createCoreChannel registers a soundless,
 * zero-importance channel whose id JPushNotifier.createForegroundNotification uses.
 */
package net.branebex.aarsa.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.UserInfoSp;

public class NotificationChannels {

    /**
     * 根据提示音设置选择工单通知渠道(女声、男声或静音)
     */
    public static NotificationChannel createSoundChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 是否开启提示音
            if (UserInfoSp.getInstance().isOpenVoice()) {
                // 男声
                if (UserInfoSp.getInstance().isMaleVoice()) {
                    // The app cannot change a channel's sound once it is created, so each voice
                    // has its own id. Changing the setting moves new notifications to another
                    // channel rather than changing a sound.
                    notificationChannel = NotificationChannels.createMaleVoiceChannel(context, notificationManager);
                } else {
                    // 女声
                    notificationChannel = NotificationChannels.createFemaleVoiceChannel(context, notificationManager);
                }
            } else {
                // 静音
                notificationChannel = NotificationChannels.createSilentChannel(context, notificationManager);
            }
        }
        return notificationChannel;
    }

    /**
     * 带声音的通知子通道
     */
    public static NotificationChannel createFemaleVoiceChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createSoundGroup calls the manager without a null check, so a null manager throws
            // here even though createNotificationChannel below is guarded. The group is registered
            // before the channel that names it.
            createSoundGroup(notificationManager);
            // IMPORTANCE_HIGH lets the channel sound and pop up. The name is what the user sees in
            // system settings, and it asks them to turn on sound and vibration.
            notificationChannel = new NotificationChannel("my_channel_01", "工单提示-女(请打开声音，震动相关设置)", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // 铃声
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip);
            // The attributes mark the clip as a notification sound with speech content; the URI
            // points at the packaged raw resource tip by its numeric id.
            notificationChannel.setSound(uri, att);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // The group id must match the one createSoundGroup registers.
            notificationChannel.setGroup("sound");
            if (notificationManager != null) {
                // Re-registering an existing id does not replace its sound or importance, so later
                // edits to these settings take effect only under a new id or after app data is
                // cleared.
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationChannel;
    }

    /**
     * 回款成功提示
     */
    public static NotificationChannel createPaymentChannel(Context context, NotificationManager notificationManager) {

        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createSoundGroup(notificationManager);
            // Payment alerts use their own id, so their sound and importance are kept apart from
            // those of order alerts.
            notificationChannel = new NotificationChannel("my_channel_04", "付款成功(请打开声音，震动相关设置)", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // 铃声
            Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            // Uses the system default notification sound with the platform's default attributes.
            notificationChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setGroup("sound");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notificationChannel;
    }

    /**
     * 声音分组
     */
    private static void createSoundGroup(NotificationManager notificationManager) {
        // Creating a group whose id already exists updates it in place, so calling this before
        // every channel does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("sound", "通知声音");
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        }
    }

    /**
     * 带声音的通知子通道
     */
    public static NotificationChannel createMaleVoiceChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createSoundGroup(notificationManager);
            // Same settings as the female channel except for the id, the name and the tip2 sound.
            notificationChannel = new NotificationChannel("my_channel_02", "工单提示-男(请打开声音，震动相关设置)", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // 铃声
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip2);
            notificationChannel.setSound(uri, att);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setGroup("sound");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationChannel;
    }

    /**
     * 静音通知子通道
     */
    public static NotificationChannel createSilentChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createSoundGroup(notificationManager);
            // IMPORTANCE_LOW makes the channel quiet and without pop-up, so notifications here
            // make no sound even though tip_null is set as the sound.
            notificationChannel = new NotificationChannel("my_channel_03", "工单提示音播报-无声", NotificationManager.IMPORTANCE_LOW);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + App.getInstance().getPackageName() + "/" + R.raw.tip_null);
            notificationChannel.setSound(uri, att);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(true);
            notificationChannel.setBypassDnd(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setGroup("sound");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        return notificationChannel;
    }

    /**
     * 创建一个不带提示音的渠道
     */
    public static NotificationChannel createCoreChannel(Context context, NotificationManager notificationManager) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // JPushNotifier.createForegroundNotification builds on this id. IMPORTANCE_NONE means
            // notifications posted to this channel are not shown, and the channel has no group or
            // custom sound.
            String id = "notification_channel_id";
            String description = "核心-无需开启声音";
            int importance = NotificationManager.IMPORTANCE_NONE;
            notificationChannel = new NotificationChannel(id, description, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationChannel;
    }
}
