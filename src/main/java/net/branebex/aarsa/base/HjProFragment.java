/*
 * Progress-layout fragment base that reports a JAnalytics page start when the fragment becomes
 * visible and a page end when it becomes invisible, using the hosting activity as context.
 */
package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import net.branebex.common.base.fragment.BaseProLayoutFragment;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;

public abstract class HjProFragment<P extends BaseLoadPresenter, M extends IModel, B extends ViewDataBinding>
    extends BaseProLayoutFragment<P, M, B>{

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Runs after the base class has handled invisibility.
        JAnalyticsInterface.onPageEnd(activity,TAG);
    }

    /**
     * onPageStart and onPageEnd must report under the same TAG to be paired.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        JAnalyticsInterface.onPageStart(activity,TAG);
    }

}
