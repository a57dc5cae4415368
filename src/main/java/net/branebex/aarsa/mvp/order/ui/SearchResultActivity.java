/*
 * A paged list of orders matching a query and a begin/end date range taken from extras. The values
 * go to the presenter once it is attached, and the inherited list handling fills OrderListAdapter
 * with HitsBean rows, with load-more enabled. Tapping a row opens OrderInfoV2Activity with that
 * row's identifiers.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.os.Bundle;

import java.util.ArrayList;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.OrderListAdapter;
import net.branebex.aarsa.base.HjListActivity;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.binding.ActivitySearchResultBinding;
import net.branebex.aarsa.mvp.order.contract.SearchResultContract;
import net.branebex.aarsa.mvp.order.model.SearchResultModel;
import net.branebex.aarsa.mvp.order.presenter.SearchResultPresenter;
import net.branebex.common.widget.titlebar.TitleBar;

public class SearchResultActivity extends HjListActivity<SearchResultPresenter, SearchResultModel
        , ActivitySearchResultBinding, OrderListAdapter, OrderBean.HitsBeanX.HitsBean> implements SearchResultContract.SearchResultView<OrderBean.HitsBeanX
        .HitsBean> {

    private String query;
    private String beginDate;
    private String endDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // Missing keys give null. SearchTimeActivity puts b_cdate and e_cdate but no "query", so
        // arriving from there leaves query null.
        query = bundle.getString("query");
        beginDate = bundle.getString("b_cdate");
        endDate = bundle.getString("e_cdate");
    }

    @Override
    public void initProgressLayout() {
        // Shown when the search returns no rows.
        setEmptyView(R.drawable.ic_pro_empty, App.getInstance().getString(R.string.empty_search), null);
    }

    @Override
    public void initPageData() {
        progressStates.add(R.id.swipe_layout);
    }

    @Override
    protected void createAdapter() {
        adapter = new OrderListAdapter(R.layout.item_order, new ArrayList());
    }

    @Override
    protected void initRecyclerConfig() {
        // Turns on paging through the inherited enableLoadMore.
        enableLoadMore();
    }

    @Override
    protected void initListeners() {

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Guards against a click on an empty list; the index i comes from the adapter.
            if (adapter.getData().size() > 0) {
                OrderBean.HitsBeanX.HitsBean.SourceBean bean = adapter.getData().get(i).get_source();
                // A row without a source object is ignored without any message.
                if (null != bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workid", bean.getWork_Item_Id());
                    bundle.putString("dispatch", bean.getDispatch_Work_Id());
                    bundle.putString("customer_type", bean.getCustomer_type());
                    // product_ids travels as an int, while the other ids travel as strings.
                    bundle.putInt("product_ids", bean.getProduct_ids());
                    bundle.putString("new_order_id", bean.getNew_order_id());
                    // A fixed type of 1 is always passed from this screen.
                    bundle.putInt("type", 1);
                    startActivity(OrderInfoV2Activity.class, bundle);
                }
            }
        });

        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }


    @Override
    protected void onPresenterAttached() {
        // These must run after handleExtras, or the presenter receives nulls.
        presenter.setQuery(query);
        presenter.setEndDate(endDate);
        presenter.setBeginDate(beginDate);

    }
}
