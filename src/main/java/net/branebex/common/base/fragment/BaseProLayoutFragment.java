/*
 * Base fragment that switches a ProgressLayout between loading, content, error and empty states
 * and ties pull-to-refresh to the presenter's loadData. initView finds swipe_layout and
 * progress_layout, wires the refresh listener and then hands off to initContentView; initData
 * creates the keepViewIds list passed to the loading, error and empty calls and then calls
 * initProLayoutData. Data is loaded with pullToRefresh false after each enter animation, with true
 * from a swipe, and with false again from the error page's retry button.
 */
package net.branebex.common.base.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.ArrayList;

import net.branebex.common.R;
import net.branebex.common.base.app.BaseApp;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.exception.ApiException;
import net.branebex.common.widget.progress.interfaces.ProgressLayout;

/**
 * 使用ProgressLayout的Fragment基类
 */
public abstract class BaseProLayoutFragment<P extends BaseLoadPresenter,M extends IModel, B extends ViewDataBinding> extends BaseFragment<P,M, B> implements LoadView {
    /**
     * A separate field from BaseFragment's swipeRefreshLayout of the same name; this class and its
     * subclasses read this one, which initView sets.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressLayout progressLayout;
    /**
     * Ids handed to ProgressLayout on the loading, error and empty state changes; it stays null
     * until initData, so showLoading, showPageError and showRetry need initData to have run.
     */
    protected ArrayList<Integer> keepViewIds;
    protected int errorIcon = R.drawable.ic_pro_error;
    protected String errorTitle = "";
    /**
     * Read from BaseApp's resources when the fragment is constructed, so BaseApp.getInstance()
     * must already return an instance by then.
     */
    protected String errorContentPlaceholder =BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutErrorContentPlaceholder);
    protected String errorButtonText =BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutErrorButton);
    protected int emptyIcon = R.drawable.ic_pro_empty;
    protected String emptyContentText = "";
    protected String emptyTitle = BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutEmptyTitlePlaceholder);


    @Override
    protected abstract int getLayoutId();

    /**
     * 在父类进行View的初始化
     */
    @Override
    public void initView(View view) {
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_layout);
        progressLayout=(ProgressLayout)view.findViewById(R.id.progress_layout);
        initSwipeRefresh();
        initContentView(view);
    }

    /**
     * 初始化contentview
     */
    protected abstract void initContentView(View view);

    @Override
    protected abstract void parseArguments(Bundle bundle);

    @Override
    protected void initData() {
        keepViewIds = new ArrayList<>();
        // keepViewIds is created first so initProLayoutData can add ids to it.
        initProLayoutData();
    }

    @Override
    protected abstract void onPresenterAttached();

    @Override
    protected abstract void initListeners();
    @Override
    public void initAfterActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs on each onEnterAnimationEnd, so data is reloaded even when the cached rootView is
        // reused.
        loadData(false);
    }

    /**
     * 初始化ProgressLayout相关的数据
     */
    protected abstract void initProLayoutData();
    private void initSwipeRefresh() {
        if(swipeRefreshLayout!=null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
        }
    }
    protected void loadData(boolean pullToRefresh) {
        // presenter is null when initPresenter found no parameterized superclass, and then loading
        // does nothing.
        if (presenter != null) {
            presenter.loadData(pullToRefresh);
        }
    }
    /**
     * 显示下拉刷新的加载状态
     */
    @Override
    public void showEmpty() {
        if(swipeRefreshLayout!=null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        if(swipeRefreshLayout!=null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                }
            }, 500);
        }
    }

    @Override
    public void showLoading() {
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh stays off while the full-page loader shows; showContent and
            // showRetry turn it back on, while showPageError leaves it off so a retry goes through
            // the error button.
            swipeRefreshLayout.setEnabled(false);
        }
        progressLayout.showLoading(keepViewIds);
    }

    @Override
    public void showContent() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        progressLayout.showContent();
    }

    @Override
    public void showPageError(ApiException e) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
        progressLayout.showError(errorIcon, errorTitle, e.getMessage(), errorButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loader directly and reloads with pullToRefresh false, as on
                // first entry.
                progressLayout.showLoading(keepViewIds);
                loadData(false);
            }
        },keepViewIds);
    }

    @Override
    public void showRetry() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        progressLayout.showEmpty(emptyIcon, emptyTitle, emptyContentText, keepViewIds);
    }
    /**
     * Only stores the values; they appear on the next showRetry.
     */
    protected void setEmptyState(@IdRes int icon, String title, String text) {
        emptyIcon = icon;
        emptyTitle = title;
        emptyContentText = text;
    }

}
