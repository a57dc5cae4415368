/*
 * Fragment list base that reports page start and end to JAnalytics as the fragment becomes visible
 * or invisible, both under TAG. It also logs the user out on errors with code 2.
 */
package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.base.fragment.BaseListFragment;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.exception.ApiException;

public abstract class HjListFragment<P extends BaseListPresenter, M extends IModel, B extends ViewDataBinding, A extends BaseQuickAdapter, T>
    extends BaseListFragment<P, M, B, A, T>{

    /**
     * Holds the simple name of the concrete runtime subclass, so each subclass reports under its
     * own page name without overriding anything.
     */
    protected String TAG = getClass().getSimpleName();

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
        // Checked after the base class shows the error; only code 2 triggers logout through the
        // hosting activity.
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(activity);
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(activity);
        }
    }
}
