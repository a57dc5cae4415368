package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.base.fragment.BaseFragment;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.exception.ApiException;

/**
 * Base MVP fragment that reports page start and end through the host activity and logs out on
 * error code 2.
 */
public abstract class HjMvpFragment<P extends BasePresenter, M extends IModel, B extends ViewDataBinding>
    extends BaseFragment<P, M, B>{


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        JAnalyticsInterface.onPageEnd(activity,TAG);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        JAnalyticsInterface.onPageStart(activity,TAG);
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // Code 2 logs out after the base class has shown the error.
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(activity);
        }
    }
}
