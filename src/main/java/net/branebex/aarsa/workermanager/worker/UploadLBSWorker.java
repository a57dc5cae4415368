/*
 * WorkManager task that starts the app's background services through LoginUtil with the
 * application instance when a user is logged in. It reports failure and does nothing else when no
 * one is logged in.
 */
package net.branebex.aarsa.workermanager.worker;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker.Result;

import net.branebex.aarsa.App;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.util.LogUtil;

public class UploadLBSWorker extends Worker {
    public UploadLBSWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Logs every run, whether or not a user is logged in.
        LogUtil.log("UploadLBSWorker", "doWork");
        // Background services start only when UserInfoSp reports a login. In that case Result.success() is
        // returned, otherwise Result.failure().
        if (UserInfoSp.getInstance().isLogin()) {
            LoginUtil.startBackgroundServices(App.getInstance());
            return Result.success();
        } else {
            return Result.failure();
        }
    }
}
