// Stand-in for the JPush SDK (a push service), written for this project: the receiver of the
// alias/tag/mobile-number results. JPushInterface sends each result to the app's package as the
// broadcast ACTION_RECEIVE_MESSAGE (the manifest's subclass declares that action); onReceive
// turns it into a JPushMessage and calls the matching method.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Only the four operation-result callbacks exist here; the SDK's receiver also has callbacks for
 * custom messages, notifications, registration and connection changes, none of which this one ever
 * calls.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_CHECK_TAG = "check_tag";
    public static final String EXTRA_CHECK_RESULT = "check_result";
    public static final String EXTRA_MOBILE_NUMBER = "mobile_number";
    public static final int OPERATION_TAG = 1;
    public static final int OPERATION_CHECK_TAG = 2;
    public static final int OPERATION_ALIAS = 3;
    public static final int OPERATION_MOBILE_NUMBER = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = new JPushMessage();
        message.setSequence(intent.getIntExtra(EXTRA_SEQUENCE, 0));
        message.setErrorCode(intent.getIntExtra(EXTRA_ERROR_CODE, 0));
        message.setAlias(intent.getStringExtra(EXTRA_ALIAS));
        String[] tags = intent.getStringArrayExtra(EXTRA_TAGS);
        if (tags != null) {
            message.setTags(new LinkedHashSet<>(Arrays.asList(tags)));
        }
        message.setCheckTag(intent.getStringExtra(EXTRA_CHECK_TAG));
        message.setMobileNumber(intent.getStringExtra(EXTRA_MOBILE_NUMBER));
        switch (intent.getIntExtra(EXTRA_OPERATION, 0)) {
            case OPERATION_TAG:
                onTagOperatorResult(context, message);
                break;
            case OPERATION_CHECK_TAG:
                message.setTagCheckOperator(true);
                message.setTagCheckStateResult(intent.getBooleanExtra(EXTRA_CHECK_RESULT, false));
                onCheckTagOperatorResult(context, message);
                break;
            case OPERATION_ALIAS:
                onAliasOperatorResult(context, message);
                break;
            case OPERATION_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, message);
                break;
            default:
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
