/*
 * Starts activities from the top activity when one exists and otherwise from the application
 * context, adding FLAG_ACTIVITY_NEW_TASK in that second case.
 */
package net.branebex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.branebex.common.base.app.BaseApp;

/**
 * 启动activity: 没有activity上下文时加上FLAG_ACTIVITY_NEW_TASK
 */
public class ActivityStarter {

    /**
     * 不传参数, 从栈顶activity(没有时从application)启动
     */
    public static void start(Class<?> cls) {
        Activity top = BaseApp.getInstance().getActivityHelper().getTopActivity();
        Context context = top != null ? top : BaseApp.getInstance();
        startWithIntent(context, new Intent(context, cls));
    }

    public static void startWithIntent(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
