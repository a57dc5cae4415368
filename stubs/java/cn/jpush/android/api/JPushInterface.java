// Stand-in for the JPush SDK (a push service), written for this project. The registration id is
// made once on init, kept in SharedPreferences and announced to the app's package with the
// REGISTRATION broadcast, as the SDK does when it registers. Stopped/resumed state, alias and
// tags are kept in SharedPreferences; each alias/tag/mobile-number operation answers with a
// broadcast to the app's JPushMessageReceiver carrying the caller's sequence number. The intent
// actions and extra keys are JPush's own strings; a push reaches the app as an
// ACTION_MESSAGE_RECEIVED broadcast with these extras.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Nothing here talks to a push server: every result is made on the device at once, so callers
 * never meet the network delays or failures the JPush SDK can report.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_MOBILE_NUMBER = "mobile_number";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            // The id is made from local random bytes and exists right after init, whereas the SDK
            // receives it from the JPush server and getRegistrationID gives an empty string until
            // that succeeds.
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            String registrationId = sb.substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
            log("registered, registration id " + registrationId);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            send(context, intent);
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Only the flag is stored and only isPushStopped reads it; unlike the SDK's stopPush, no push
     * service is halted.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        log("push stopped");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        log("push resumed");
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * onResume, onPause and reportNotificationOpened only log here, while the SDK reports these
     * for its usage and notification statistics.
     */
    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        log("notification opened, msg id " + msgId);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        sendAliasResult(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        sendAliasResult(context, sequence, prefs(context).getString(KEY_ALIAS, null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(tags);
        saveTags(context, kept);
        sendTagResult(context, sequence, kept);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, new LinkedHashSet<String>());
        sendTagResult(context, sequence, null);
    }

    public static void getAllTags(Context context, int sequence) {
        sendTagResult(context, sequence, loadTags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        Intent intent = result(JPushMessageReceiver.OPERATION_CHECK_TAG, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_CHECK_TAG, tag);
        intent.putExtra(JPushMessageReceiver.EXTRA_CHECK_RESULT, loadTags(context).contains(tag));
        send(context, intent);
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        prefs(context).edit().putString(KEY_MOBILE_NUMBER, mobileNumber).apply();
        Intent intent = result(JPushMessageReceiver.OPERATION_MOBILE_NUMBER, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_MOBILE_NUMBER, mobileNumber);
        send(context, intent);
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        Intent intent = result(JPushMessageReceiver.OPERATION_ALIAS, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        send(context, intent);
    }

    private static void sendTagResult(Context context, int sequence, Set<String> tags) {
        Intent intent = result(JPushMessageReceiver.OPERATION_TAG, sequence);
        if (tags != null) {
            intent.putExtra(JPushMessageReceiver.EXTRA_TAGS, tags.toArray(new String[0]));
        }
        send(context, intent);
    }

    private static Intent result(int operation, int sequence) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra(JPushMessageReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        // Every result carries error code 0 and no alias, tag or number is checked for validity,
        // where the SDK rejects invalid values and reports server errors through this code.
        intent.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        return intent;
    }

    private static Set<String> loadTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static void saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }

    private static void send(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        app.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
