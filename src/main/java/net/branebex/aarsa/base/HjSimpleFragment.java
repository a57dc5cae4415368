/*
 * Data-binding fragment base for simple screens that reports JAnalytics page start on visible and
 * page end on invisible, through the hosting activity.
 */
package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import net.branebex.common.base.fragment.BaseDatabingFragment;

/**
 * @Description: Simple模板Fragment
 */

public abstract class HjSimpleFragment<B extends ViewDataBinding> extends BaseDatabingFragment<B> {

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Invisibility is reported after the base class has handled it.
        JAnalyticsInterface.onPageEnd(activity,TAG);
    }

    /**
     * onPageStart and onPageEnd share TAG so the page is paired.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        JAnalyticsInterface.onPageStart(activity,TAG);
    }
}
