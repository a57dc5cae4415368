/*
 * Adds page-level states to BaseActivity: a ProgressLayout switches among loading, content, error
 * and empty views, and a swipe_layout, when present, reloads the page on pull. initView finds both
 * views and runs the setup hooks; initData creates the shared progressStates list, starts the
 * first non-refresh load through the presenter, then calls initPageData. The LoadView callbacks
 * from subscribers move the page between states, turning pull-to-refresh off while loading or on
 * error and back on when content or the empty view shows.
 */
package net.branebex.common.base.activity;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

public abstract class BaseProLayoutActivity<P extends BaseLoadPresenter, M extends IModel, B extends ViewDataBinding> extends BaseActivity<P, M, B> implements LoadView {
    protected ProgressLayout progressLayout; //用于页面加载状态的展示
    protected ArrayList<Integer> progressStates;
    protected SwipeRefreshLayout swipeLayout; //用于swipe refresh 的展示


    protected int errorImage = R.drawable.ic_pro_error;
    protected String errorContent = "";
    /**
     * These strings are read when the activity object is constructed, so BaseApp.getInstance()
     * must already return the application by then.
     */
    protected String errorContentPlaceholder = BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutErrorContentPlaceholder);
    protected String errorButtonText = BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutErrorButton);

    protected int emptyImage = R.drawable.ic_pro_empty;
    protected String emptyContent = "";
    protected String emptyTitle = BaseApp.getInstance().getResources().getString(R.string.ProgressLayoutEmptyTitlePlaceholder);


    @Override public void initView() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        initSwipeRefresh();
        // initProgressLayout runs before initData creates progressStates, so it must not rely on
        // that list.
        initProgressLayout();
    }

    @Override protected void initData() {

        // Created before loadData so the showLoading triggered by the first request has a list to
        // pass; the same list goes to every ProgressLayout call.
        progressStates = new ArrayList<>();
        // The first load is not a refresh, so subscribers show the full loading view rather than
        // the swipe spinner.
        loadData(false);
        initPageData();

    }

    private void initSwipeRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull passes isRefresh true, which subscribers turn into showEmpty, keeping
                    // the spinner instead of the loading view.
                    loadData(true);
                }
            });
        }
    }

    protected void loadData(boolean isRefresh) {
        // Nothing is loaded when no presenter was attached, and the page keeps its current state.
        if (presenter != null) {
            presenter.loadData(isRefresh);
        }
    }

    @Override public void showEmpty() {
        if (swipeLayout != null) {
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override public void dismissLoading() {
        if (swipeLayout != null) {
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(true);
                }
            }, 500);
        }
    }

    /**
     * 显示页面加载中
     */
    @Override public void showLoading() {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(false);
        }
        // progressLayout is used without a null check, so these layouts must contain
        // progress_layout once a load starts.
        progressLayout.showLoading(progressStates);
    }

    @Override public void showContent() {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(true);
        }
        progressLayout.showContent();
    }


    /**
     * 页面加载错误
     */
    @Override public void showPageError(ApiException e) {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(false);
        }
        progressLayout.showError(errorImage, errorContent, e.getMessage(), errorButtonText,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The retry button shows the loading view at once and repeats the first,
                        // non-refresh load.
                        progressLayout.showLoading(progressStates);
                        loadData(false);
                    }
                }, progressStates);
    }


    /**
     * 在initData中调用,用来加载首页的数据
     */
    public abstract void initPageData();

    /**
     * 页面内容为空
     */
    @Override public void showRetry() {
        if (swipeLayout != null) {
            // Shows the empty view and leaves pull-to-refresh on, so the user can try again by
            // pulling.
            swipeLayout.setEnabled(true);
        }
        progressLayout.showEmpty(emptyImage, emptyTitle, emptyContent, progressStates);

    }

    /**
     * 显示Empty View
     *
     * @param imageRes     EmptyView icon
     * @param title        提示语
     * @param emptyContent 副提示语
     */
    protected void setEmptyView(@IdRes int imageRes, String title, String emptyContent) {
        // Takes effect on the next showRetry; an empty view already shown is not redrawn.
        this.emptyImage = imageRes;
        this.emptyTitle = title;
        this.emptyContent = emptyContent;
    }


    /**
     * 对progressLayout样式细化
     */
    public abstract void initProgressLayout();

    @Override protected abstract int getLayoutId();

    @Override protected abstract void handleExtras(Bundle extras);

    @Override protected abstract void onPresenterAttached();

    @Override protected abstract void initListeners();

}
