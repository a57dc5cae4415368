/*
 * Ends or resumes a logged-in session. logout and logoutAndRedirect run the same teardown in the
 * same order: stop the three background services, clear the stored account, send a JPush
 * delete-alias request under a newly incremented sequence, stop push, cancel all notifications,
 * then open LoginActivity and close every other activity. They differ only in the Context they
 * take and in the extra the login screen receives. startBackgroundServices does the reverse: it
 * starts each service that is not already running, and only while a user is logged in.
 */
package net.branebex.aarsa.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import net.branebex.aarsa.App;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.service.LoopDBService;
import net.branebex.aarsa.service.LoopNetNotiService;
import net.branebex.aarsa.service.ServiceUtils;
import net.branebex.aarsa.service.UploadLocationService;
import net.branebex.common.util.LogUtil;

public class LoginUtil {

    public static void logout(Activity activity) {
        // Services stop while the account is still stored; clearing it comes after.
        stopBackgroundServices(activity);

        // 清除登录信息
        UserInfoSp.getInstance().clearAccount();
        // 解绑极光
        JPushHelper.sequence++;
        // sequence is incremented once per logout and the new value is sent with the message,
        // which requests an alias deletion with an empty alias and isClear set.
        JPushHelper.PushMessage pushMsg = new JPushHelper.PushMessage();
        pushMsg.action = JPushHelper.ACTION_DELETE;
        pushMsg.alias = "";
        pushMsg.isClear = true;
        JPushHelper.getInstance().sendMessage(App.getInstance(), JPushHelper.sequence, pushMsg);

        // Push is stopped only after the delete request has been handed to JPushHelper.
        JPushInterface.stopPush(activity);
        // 清除通知栏所有消息
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // 跳转到登录界面
        App.getInstance().getActivityHelper().startPlainActivity(LoginActivity.class);
        // finishAllExcept spares LoginActivity, so the screen just started stays while every other
        // tracked activity is finished.
        App.getInstance().getActivityHelper().finishAllExcept(LoginActivity.class);
    }

    /**
     * Takes any Context, which lets a non-Activity caller such as JPushNotifier's type-2 handler
     * force a logout.
     */
    public static void logoutAndRedirect(Context context) {
        stopBackgroundServices(context);

        // 清除登录信息
        UserInfoSp.getInstance().clearAccount();

        // 解绑极光
        JPushHelper.sequence++;
        JPushHelper.PushMessage pushMsg = new JPushHelper.PushMessage();
        pushMsg.action = JPushHelper.ACTION_DELETE;
        pushMsg.alias = "";
        pushMsg.isClear = true;
        JPushHelper.getInstance().sendMessage(App.getInstance(), JPushHelper.sequence, pushMsg);

        // 停止推送服务
        JPushInterface.stopPush(context);
        // 清除通知栏所有消息
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // 跳转到登录界面
        Bundle bundle = new Bundle();
        // The type extra, loginout, is what sets this path apart from logout.
        bundle.putString("type", "loginout");
        Intent intent = new Intent();
        intent.setClass(App.getInstance(), LoginActivity.class);
        intent.putExtras(bundle);
        App.getInstance().getActivityHelper().startActivity(intent);
        App.getInstance().getActivityHelper().finishAllExcept(LoginActivity.class);
    }

    /**
     * 启动一些后台服务: UploadLocationService 上传位置信息，LoopNetNotiService 轮询网络通知，
     * LoopDBService 轮询数据库通知
     */
    public static void startBackgroundServices(Context context) {

        // Nothing starts when no user is logged in.
        if (UserInfoSp.getInstance().isLogin()) {
            // Each running check keeps an already active service from being started a second time.
            if (!ServiceUtils.isServiceRunning(context, UploadLocationService.class)) {
                LogUtil.log("LoginUtil", "start UploadLocationService");
                UploadLocationService.start(context);
            }

            if (!ServiceUtils.isServiceRunning(context, LoopNetNotiService.class)) {
                LogUtil.log("LoginUtil", "start LoopNetNotiService");
                LoopNetNotiService.startLoop(context);
            }

            if (!ServiceUtils.isServiceRunning(context, LoopDBService.class)) {
                LogUtil.log("LoginUtil", "start LoopDBService");
                LoopDBService.startLoop(context);
            }
        }

    }

    /**
     * There is no login check here, so each running service is stopped whatever the account state.
     */
    public static void stopBackgroundServices(Context context) {
        if (ServiceUtils.isServiceRunning(context, UploadLocationService.class)) {
            LogUtil.log("LoginUtil", "stop UploadLocationService");
            UploadLocationService.stop(context);
        }

        if (ServiceUtils.isServiceRunning(context, LoopNetNotiService.class)) {
            LogUtil.log("LoginUtil", "stop LoopNetNotiService");
            LoopNetNotiService.stopLoop(context);
        }

        if (ServiceUtils.isServiceRunning(context, LoopDBService.class)) {
            LogUtil.log("LoginUtil", "stop LoopDBService");
            LoopDBService.stopLoop(context);
        }
    }

}
