/*
 * Sends JPush alias and tag operations and tracks each one until JPush reports a result.
 * handleAction records the message in pending under its sequence and issues the matching
 * JPushInterface call. The on...Result methods look that sequence up: they drop it on success or
 * final failure, and for a retryable error they post it to delaySendHandler, which replays it
 * through handleAction after RETRY_DELAY. The singleton keeps the application context from the
 * last handleAction so the replay can run without a caller.
 */
package net.branebex.aarsa.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.branebex.common.util.LogUtil;
import net.branebex.common.util.NetworkUtils;

/**
 * JPush alias and tag operations. Each operation carries a sequence number; JPush answers through
 * MyJPushMessageReceiver with the same number, and an operation that timed out or met a busy
 * server is sent again a minute later while the network is up.
 */
public class JPushHelper {
    private static final String TAG = "JPushHelper";

    /**
     * Bumped by the caller before each operation.
     */
    public static int sequence = 1;

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    private static final int DELAY_SEND_ACTION = 1;
    /**
     * 60,000 ms, the one-minute wait before a retried operation is replayed.
     */
    private static final long RETRY_DELAY = 1000L * 60L;

    private static JPushHelper instance;

    /**
     * The application context from the latest handleAction, kept so the delayed replay can call
     * JPush without a caller; it is null until the first operation, and the handler skips replays
     * while it is null.
     */
    private Context context;
    // Operations sent and not yet answered, by sequence.
    private final SparseArray<PushMessage> pending = new SparseArray<>();

    /**
     * Runs on the main looper; each delayed message carries the sequence in arg1 and the
     * PushMessage in obj, and the replay uses that same sequence.
     */
    private final Handler delaySendHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_SEND_ACTION && context != null) {
                handleAction(context, msg.arg1, (PushMessage) msg.obj);
            }
        }
    };

    /**
     * One alias or tag operation.
     */
    public static class PushMessage {
        public int action;
        public boolean isAliasAction;
        public String alias;
        // The tag of a tag operation; send() takes it as the alias.
        public String content;
        public boolean isClear;
        public boolean showNotification;

        @Override
        public String toString() {
            return "PushMessage{action=" + action + ", isAliasAction=" + isAliasAction + ", alias='" + alias
                    + "', content='" + content + "', isClear=" + isClear + ", showNotification=" + showNotification + '}';
        }
    }

    private JPushHelper() {
    }

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each build one.
     */
    public static synchronized JPushHelper getInstance() {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public static JPushHelper getHelper() {
        return getInstance();
    }

    /**
     * Binds the content (the customer hash) as the alias.
     */
    public void send(Context context, int sequence, PushMessage message) {
        // The caller still chooses the action: with ACTION_SET the content becomes the bound
        // alias, and with ACTION_DELETE the alias is removed whatever the content is.
        message.isAliasAction = true;
        message.alias = message.content;
        handleAction(context, sequence, message);
    }

    /**
     * A message that carries an alias, even an empty one, works on the alias; with isClear a
     * delete unbinds it.
     */
    public void sendMessage(Context context, int sequence, PushMessage message) {
        // A null alias leaves isAliasAction as the caller set it, so the message is handled as a
        // tag operation unless it was already marked otherwise.
        if (message.alias != null) {
            message.isAliasAction = true;
        }
        handleAction(context, sequence, message);
    }

    public void handleAction(Context context, int sequence, PushMessage message) {
        if (context == null || message == null) {
            LogUtil.e(TAG, "handleAction: context or message is null");
            return;
        }
        this.context = context.getApplicationContext();
        // Recorded before JPush is called so the asynchronous result can find the message by
        // sequence; reusing a sequence that is still pending replaces the earlier message.
        pending.put(sequence, message);
        LogUtil.d(TAG, "handleAction sequence=" + sequence + " " + message);
        if (message.isAliasAction) {
            switch (message.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, message.alias);
                    return;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    return;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    return;
                default:
                    break;
            }
        } else {
            switch (message.action) {
                case ACTION_SET:
                    // Sends a set of at most one tag, taken from content; empty or null content
                    // sends an empty set.
                    JPushInterface.setTags(context, sequence, tagsOf(message));
                    return;
                case ACTION_DELETE:
                case ACTION_CLEAN:
                    // ACTION_CLEAN always clears all tags; ACTION_DELETE does so only with
                    // isClear, and otherwise falls through to the unsupported branch below.
                    if (message.isClear || message.action == ACTION_CLEAN) {
                        JPushInterface.cleanTags(context, sequence);
                        return;
                    }
                    break;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    return;
                case ACTION_CHECK:
                    JPushInterface.checkTagBindState(context, sequence, message.content);
                    return;
                default:
                    break;
            }
        }
        // Reached by any combination not handled above, for example ACTION_ADD or an alias
        // ACTION_CHECK; the entry is dropped so no result or retry ever refers to it.
        pending.remove(sequence);
        LogUtil.e(TAG, "unsupported action " + message);
    }

    private static Set<String> tagsOf(PushMessage message) {
        if (message.content == null || message.content.isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> tags = new HashSet<>();
        tags.add(message.content);
        return tags;
    }

    /**
     * 6002 (timeout) and 6014 (server busy) are worth another try once the network is up.
     */
    private boolean retryLater(int errorCode, int sequence) {
        PushMessage message = pending.get(sequence);
        // Retries only a sequence that is still pending, only for codes 6002 and 6014, and only
        // when NetworkUtils.isConnected() is true; anything else counts as a final failure.
        if (message == null || (errorCode != 6002 && errorCode != 6014) || !NetworkUtils.isConnected()) {
            return false;
        }
        // The message stays in pending during the wait; the replay goes through handleAction,
        // which puts it again and calls JPush with the same sequence.
        Message msg = Message.obtain(delaySendHandler, DELAY_SEND_ACTION, sequence, 0, message);
        delaySendHandler.sendMessageDelayed(msg, RETRY_DELAY);
        LogUtil.d(TAG, "retry sequence=" + sequence + " in 60s, errorCode=" + errorCode);
        return true;
    }

    /**
     * Shared by all result callbacks: code 0 removes the sequence as done, and a nonzero code
     * either schedules a retry, leaving the entry pending, or logs the failure and removes it.
     */
    private void onResult(String kind, Context context, JPushMessage jPushMessage, String detail) {
        int sequence = jPushMessage.getSequence();
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 0) {
            LogUtil.d(TAG, kind + " success sequence=" + sequence + " " + detail);
            pending.remove(sequence);
        } else if (!retryLater(errorCode, sequence)) {
            LogUtil.e(TAG, kind + " failed sequence=" + sequence + " errorCode=" + errorCode + " " + detail);
            pending.remove(sequence);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("tag", context, jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("checkTag", context, jPushMessage, "tag=" + jPushMessage.getCheckTag() + " bound=" + jPushMessage.getTagCheckStateResult());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("alias", context, jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("mobileNumber", context, jPushMessage, "mobileNumber=" + jPushMessage.getMobileNumber());
    }
}
