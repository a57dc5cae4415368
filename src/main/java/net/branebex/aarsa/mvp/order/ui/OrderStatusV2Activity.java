/*
 * Shows the list of order status entries for one work item. Extras supply a work id and a dispatch
 * value, which are handed to the presenter once it is attached, and the inherited list handling
 * fills the OrderStatusAdapter. An empty result shows a placeholder image and text. Both inherited
 * error handlers are extended with blocking dialogs: codes 4 and 5 close the screen when
 * acknowledged, and code 6 passed to showError reloads the data instead.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.OrderStatusAdapter;
import net.branebex.aarsa.base.HjListActivity;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.binding.ActivityOrderStatusV2Binding;
import net.branebex.aarsa.mvp.order.contract.OrderStatusV2Contract;
import net.branebex.aarsa.mvp.order.model.OrderStatusV2Model;
import net.branebex.aarsa.mvp.order.presenter.OrderStatusV2Presenter;
import net.branebex.common.exception.ApiException;
import net.branebex.common.widget.titlebar.TitleBar;

public class OrderStatusV2Activity extends HjListActivity<OrderStatusV2Presenter, OrderStatusV2Model,
        ActivityOrderStatusV2Binding, OrderStatusAdapter, OrderStatusBean> implements OrderStatusV2Contract.OrderStatusView<OrderStatusBean> {

    /**
     * Starts as an empty string, and handleExtras also falls back to an empty string, so no path
     * shown here leaves it null.
     */
    private String workid = "";
    private String dispatch = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_status_v2;
    }

    @Override
    protected void handleExtras(Bundle bundle) {
        // A missing key yields "" rather than null, so the presenter gets an empty id instead of
        // null.
        workid = bundle.getString("workid","");
        dispatch = bundle.getString("dispatch","");
    }


    @Override
    public void initProgressLayout() {
        // Shown when the list load comes back with no rows.
        setEmptyView(R.drawable.ic_pro_empty, App.getInstance().getString(R.string.empty_order_status), "");
    }

    @Override
    public void initPageData() {

    }

    @Override
    protected void createAdapter() {
        // The adapter starts with an empty untyped list, which the list base class fills as data
        // arrives.
        adapter = new OrderStatusAdapter(R.layout.item_order_status_title, new ArrayList());
    }

    /**
     * Left empty: unlike the search result list, there is no enableLoadMore call, so no paging is
     * switched on here.
     */
    @Override
    protected void initRecyclerConfig() {
        
    }

    @Override
    protected void initListeners() {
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
        // The values come from handleExtras. If this ran before it, the presenter would receive
        // the empty-string defaults.
        presenter.setWorkid(workid);
        presenter.setDispatch(dispatch);
    }

    @Override
    public void showPageError(ApiException e) {
        // The base handling runs first, then the dialog appears over it. The dialog cannot be
        // cancelled or dismissed by touching outside, so the only way out is the negative button,
        // which finishes the activity.
        super.showPageError(e);
        if(e.getCode() == 4 || e.getCode() == 5){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> finish())
                    .show();
        }
    }

    @Override
    public void showError(ApiException e) {
        // Code 6 retries through loadData(false) once acknowledged, and codes 4 and 5 finish the
        // screen. Any other code gets only the base handling.
        super.showError(e);
        if(e.getCode() == 6){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> loadData(false))
                    .show();
        }else if(e.getCode() == 4 || e.getCode() == 5){
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog, which) -> finish())
                    .show();
        }
    }

}
