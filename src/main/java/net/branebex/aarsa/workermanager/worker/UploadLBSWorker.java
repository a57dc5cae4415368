package net.branebex.aarsa.workermanager.worker;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.i;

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
    public i bG() {
        LogUtil.log("UploadLBSWorker", "doWork");
        // Background services start only when UserInfoSp reports a login. In that case i.bx() is
        // returned, otherwise i.bz().
        if (UserInfoSp.getInstance().isLogin()) {
            LoginUtil.startBackgroundServices(App.getInstance());
            return i.bx();
        } else {
            return i.bz();
        }
    }
}
