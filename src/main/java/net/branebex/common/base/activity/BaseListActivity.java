/*
 * Base screen for a paged RecyclerView list. initView finds recycler_view before
 * BaseProLayoutActivity looks up the swipe and progress layouts, and initData has the subclass
 * create the adapter, installs the layout manager and load-more footer, then lets the parent start
 * the first load. Subclasses call enableLoadMore once the adapter exists to receive
 * onLoadMoreRequested, which asks the presenter for the next page. The ListView2 callbacks choose
 * between the empty page, replacing or appending data, and telling the adapter whether more pages
 * remain, while the swipe spinner and load-more switch each other off while running.
 */
package net.branebex.common.base.activity;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

import net.branebex.common.R;
import net.branebex.common.base.app.BaseApp;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.exception.ApiException;

public abstract class BaseListActivity<P extends BaseListPresenter, M extends IModel, B extends ViewDataBinding, A extends BaseQuickAdapter, T>
        extends BaseProLayoutActivity<P, M, B> implements BaseQuickAdapter.RequestLoadMoreListener, ListView2<T> {


    protected RecyclerView mRecyclerView;
    protected A adapter;
    private LoadMoreView loadMoreView;
    /**
     * With these defaults setLayoutManager builds a vertical LinearLayoutManager; mSpanCount only
     * matters for types 1 and 2.
     */
    private int layoutType = 0;// 0:LinearLayout;1:GridLayout;2:StaggeredGridLayout;
    private boolean vertical = true;
    private int mSpanCount = 1;

    private int pageIndex = -1;
    private int pageSize = 10;
    /**
     * Stays true in this class and is passed to loadMoreEnd, where true hides the end footer.
     */
    private boolean hasMore = true;

    /**
     * Set only by enableLoadMore; showList checks it before ending load-more.
     */
    protected boolean loadMoreEnabled = false;

    @Override public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        // The parent initView finds swipe_layout and progress_layout and calls initProgressLayout.
        super.initView();

    }

    @Override protected void initData() {
        // createAdapter must assign adapter; the null check below fails otherwise.
        createAdapter();
        initRecyclerConfig();
        setLayoutManager(layoutType, vertical);
        if (adapter == null) {
            throw new RuntimeException("adapter is null!");
        }
        adapter.setLoadMoreView(getLoadMoreView());
        mRecyclerView.setAdapter(adapter);

        // The adapter is ready before this call because super.initData starts the first load,
        // whose results go into the adapter.
        super.initData();
    }

    /**
     * 获取自定义或者默认的完全自定义的加载更多的样式
     */
    public LoadMoreView getLoadMoreView() {

        // Without a custom loadMoreView, a new footer using the library's layout ids is built on
        // each call.
        return null == loadMoreView ? new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.brvah_quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }

        } : loadMoreView;
    }


    /**
     * 开启上拉加载更多
     */
    protected void enableLoadMore() {
        loadMoreEnabled = true;
        // Must run after initData, because it uses adapter and mRecyclerView, which are set up
        // there.
        if (loadMoreEnabled) adapter.setOnLoadMoreListener(this, mRecyclerView);
    }


    /**
     * 设置RecyclerView的LayoutManager
     *
     * @param type       0:LinearLayoutManager 1:GridLayoutManager  2:StaggeredGridLayoutManager
     * @param isVertical true:竖向  false:横向
     */
    private void setLayoutManager(int type, boolean isVertical) {
        switch (type) {
            case 0:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(isVertical ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                break;
            case 1:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mSpanCount);
                gridLayoutManager.setOrientation(isVertical ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case 2:
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(mSpanCount, isVertical ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            // Any other type falls back to the linear layout, as for type 0.
            default:
                LinearLayoutManager ll = new LinearLayoutManager(mContext);
                ll.setOrientation(isVertical ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL);
                mRecyclerView.setLayoutManager(ll);
                break;
        }
    }

    // 滚动到底部时加载更多
    @Override
    public void onLoadMoreRequested() {
        if (swipeLayout != null) {
            // Pull-to-refresh is off while a page is loading; dismissLoading turns it back on when
            // the request ends.
            swipeLayout.setEnabled(false);
        }
        presenter.loadList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showListError(ApiException e) {
        // Switches the footer to its load-failed state.
        adapter.loadMoreFail();

    }

    @Override
    public void showEmptyList() {
        adapter.loadMoreEnd(hasMore);
    }

    @Override
    public void showList(List<T> data, int total, int page, int pageSize, boolean isRefresh) {
        // An empty result shows the empty view through showRetry and leaves the adapter's rows as
        // they were.
        if (data.size() == 0) {
            showRetry();
        } else {
            showContent();
            // setNewData replaces all rows, so showList serves the first page or a refresh; later
            // pages go through appendList.
            adapter.setNewData(data);
            if (isRefresh) {
                // After a refresh the list scrolls back to the top one second later, through the
                // app's main handler.
                BaseApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }, 1000);
            }

            // pageSize here is the parameter, not the field. With pageSize 10, a page of 7 ends
            // load-more; a page of 10 with total 10 ends it too; total 25 with 10 rows loaded
            // keeps it open through loadMoreComplete.
            if (loadMoreEnabled && data.size() < pageSize) {
                adapter.loadMoreEnd(true);
            } else if (loadMoreEnabled && total <= adapter.getData().size()) { //当总数量不大于已加载的数量的时候,结束加载
                adapter.loadMoreEnd(true);
            } else {

                adapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void appendList(List<T> data, int total, int page, int pageSize) {


        // Rows are appended, then the total decides the footer: total 25 with 20 rows loaded calls
        // loadMoreComplete, and a third page reaching 25 calls loadMoreEnd.
        adapter.addData(data);
        if (total > adapter.getData().size()) {//只有还有更多内容的时候才被调用

            adapter.loadMoreComplete();
        } else {

            adapter.loadMoreEnd(hasMore);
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
        // Load-more is off while a refresh shows, so the two cannot request pages at once;
        // dismissLoading turns it back on.
        adapter.setEnableLoadMore(false);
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
        // Re-enabled at the end of every request, refresh or not.
        adapter.setEnableLoadMore(true);

    }



    @Override protected abstract int getLayoutId();

    @Override protected abstract void handleExtras(Bundle extras);

    @Override protected abstract void onPresenterAttached();

    @Override protected abstract void initListeners();


    /**
     * Must assign adapter; initData checks it right after.
     */
    protected abstract void createAdapter();

    /**
     * Called after createAdapter and before the layout manager is set.
     */
    protected abstract void initRecyclerConfig();

}
