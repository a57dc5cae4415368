/*
 * Paged RecyclerView base on top of the ProgressLayout fragment: during initData it sets a layout
 * manager, has the subclass create and configure a BaseQuickAdapter, installs a load-more footer
 * and attaches the adapter before the ProgressLayout data is initialised. The presenter drives it
 * through the ListView2 callbacks: showList replaces the data for a first or refreshed page,
 * appendList adds a later page, and each decides from list size, page size and total whether
 * load-more stays open or ends. Load-more and pull-to-refresh are kept apart: a load-more request
 * disables the swipe layout, and showEmpty and dismissLoading switch load-more off and on around a
 * refresh.
 */
package net.branebex.common.base.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.branebex.common.R;
import net.branebex.common.base.app.BaseApp;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.exception.ApiException;

/**
 * RecyclerView的Fragment基类
 */
public abstract class BaseListFragment<P extends BaseListPresenter,M extends IModel, B extends ViewDataBinding, A extends BaseQuickAdapter, T> extends BaseProLayoutFragment<P,M, B> implements BaseQuickAdapter.RequestLoadMoreListener, ListView2<T> {

    protected RecyclerView mRecyclerView;
    protected A adapter;
    private com.chad.library.adapter.base.loadmore.LoadMoreView loadMoreView;
    /**
     * These private fields are not reassigned anywhere in this class, so setLayoutManager receives
     * type 0 and vertical and builds a vertical LinearLayoutManager; mSpanCount would matter only
     * for types 1 and 2.
     */
    private int layoutType = 0;
    private boolean isVertical = true;
    private int mSpanCount = 1;//使用GridLayoutManager或StaggeredGridLayoutManager时，列的数量
    private int pageSize = 10;
    private boolean loadMoreEnabled = true;
    /**
     * Set only by enableLoadMore; showList reads it to decide whether a short page ends load-more.
     */
    protected boolean isLoadingMore = false;

    @Override
    protected abstract int getLayoutId();

    /**
     * 在父类进行View的初始化
     */
    @Override
    protected abstract void initContentView(View view);

    @Override
    protected abstract  void parseArguments(Bundle bundle);

    /**
     * 初始化presenter之后的操作
     */
    @Override
    protected abstract  void onPresenterAttached();

    @Override
    protected abstract void initListeners();

    /**
     * 实现父类的初始化方法
     */
    @Override
    protected abstract void initProLayoutData();

    @Override
    public void initView(View view) {
        // super.initView calls initContentView before this line runs, so mRecyclerView is still
        // null inside initContentView.
        super.initView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        //设置recycleview的布局管理器
        setLayoutManager(layoutType, isVertical);
        //初始化adapter，所有的解析数据都应在此方法实现，要求adapter不能为null
        initAdapter();
        if (adapter == null) {
            throw new RuntimeException("adapter is null!");
        }
        bindAdapter();//设置adapter
        // super.initData runs last, so keepViewIds is still null while initAdapter and bindAdapter
        // run, and initProLayoutData sees an adapter already attached.
        adapter.setLoadMoreView(getLoadMoreView());
        mRecyclerView.setAdapter(adapter);//绑定adapter
        super.initData();//初始化progresslyout
    }

    /**
     * 设置自定义的加载更多控件，不用重写会使用默认的
     */
    public com.chad.library.adapter.base.loadmore.LoadMoreView getLoadMoreView() {
        // Returns the stored view when one is set; otherwise each call builds a new default whose
        // layout and three state view ids come from this module's resources.
        com.chad.library.adapter.base.loadmore.LoadMoreView loadMoreView = this.loadMoreView;
        return loadMoreView == null ? new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.brvah_quick_view_load_more;
            }

            //显示正在加载图标的控件的id
            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            //显示加载失败view的id
            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            //显示加载结束view的id
            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        } : loadMoreView;
    }

    /**
     * 初始化适配器
     */
    protected abstract void initAdapter();

    /**
     * 绑定适配器
     */
    protected abstract void bindAdapter();

    /**
     * 设置加载更多启用，调用此方法表示它将保持启用状态
     */
    protected void enableLoadMore() {
        // Sets isLoadingMore, which showList checks. adapter.setOnLoadMoreListener(this, mRecyclerView)
        // needs both the adapter and mRecyclerView, so call this only after initData.
        isLoadingMore = true;
        if (isLoadingMore) {
            adapter.setOnLoadMoreListener(this, mRecyclerView);
        }
    }

    /**
     * 设置RecyclerView的布局管理器
     *
     * @param layoutType 布局类型：0：线性布局，1：网格布局，2：瀑布网格布局
     * @param isVertical 是否是纵向布局
     */
    private void setLayoutManager(int layoutType, boolean isVertical) {
        switch (layoutType) {
            case 0:
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(layoutManager);
                break;
            case 1:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,mSpanCount);
                gridLayoutManager.setOrientation(isVertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case 2:
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(mSpanCount, isVertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            // Any type outside 0 to 2 lands here and gets the same LinearLayoutManager as type 0.
            default:
                LinearLayoutManager defaultLayoutManager = new LinearLayoutManager(activity);
                defaultLayoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(defaultLayoutManager);
                break;
        }
    }

    /**
     * 加载更多数据时，禁用下拉刷新
     */
    @Override
    public void onLoadMoreRequested() {
        // Turning off pull-to-refresh keeps a refresh from replacing the list while the next page
        // loads; dismissLoading turns it back on after its delay.
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setEnabled(false);
        }
       presenter.loadList();
    }

    /**
     * 加载更多失败
     */
    @Override
    public void showListError(ApiException e) {
        // Leaves the items already shown untouched and only changes the load-more footer state.
        adapter.loadMoreFail();
    }

    @Override
    public void showEmptyList() {
        // loadMoreEnabled is never reassigned in this class, so this always passes true.
        adapter.loadMoreEnd(loadMoreEnabled);
    }


    @Override
    public void showList(List<T> list, int total, int totalPage, int pageSize, boolean isFirstPage) {
        // An empty page switches to the ProgressLayout empty state through showRetry and leaves
        // the adapter's previous data as it was.
        if (list.size() == 0) {
            showRetry();
        }else {
            showContent();
            adapter.setNewData(list);
            if(isFirstPage){
                // Posted on the application main handler 1000 ms after setNewData, so the scroll
                // targets the first item of the new data.
                BaseApp.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }, 1000);
            }
            // This compares the pageSize argument, not the field. Example with isLoadingMore set:
            // pageSize 10 and 7 items gives loadMoreEnd(true). 10 items, with total 25 against 10
            // from getData(), gives loadMoreComplete(). Without isLoadingMore, loadMoreComplete() is
            // always called.
            if (isLoadingMore && list.size() < pageSize) {//下拉加载时 数据量少于pagesize时 禁用加载更多
                adapter.loadMoreEnd(true);
            } else if (isLoadingMore && total <= adapter.getData().size()) {//下拉加载时 总数不大于已有数据量时禁用加载更多
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();//恢复加载更多
            }
        }
    }

    @Override
    public void appendList(List<T> list, int total, int totalPage, int pageSize) {
        // addData appends to the adapter's current list, so getData() below already includes this
        // page.
        adapter.addData(list);
        // Checked after the append. Example: total 25 with getData() holding 20 gives
        // loadMoreComplete(); holding 25 gives loadMoreEnd(loadMoreEnabled).
        if (total > adapter.getData().size()) {
            adapter.loadMoreComplete();//恢复加载更多
        } else {
            adapter.loadMoreEnd(loadMoreEnabled);
        }
    }

    /**
     * 显示下拉刷新的加载状态，并禁用加载更多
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
        // Paired with setEnableLoadMore(true) in dismissLoading. The adapter must already exist, so this must not
        // run before initData.
        adapter.setEnableLoadMore(false);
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
        // Load-more comes back at once, while the swipe layout is re-enabled only after the 500 ms
        // delay above.
        adapter.setEnableLoadMore(true);
    }


}
