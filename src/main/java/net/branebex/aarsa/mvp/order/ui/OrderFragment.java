/*
 * Shows a paged list of current work orders on the same list-fragment base, with no search.
 * Tapping a row stores its position in selectedPosition and opens OrderInfoV2Activity with that
 * row's source-bean fields, including status and qid. The list reloads when it becomes visible,
 * five seconds after a BaseEvent with code 273 or 274, and immediately on code 280. Each of these
 * reloads is skipped while the progress layout is loading.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.WorkItemOrderAdapter;
import net.branebex.aarsa.base.HjListFragment;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.binding.FragmentOrderBinding;
import net.branebex.aarsa.mvp.order.contract.OrderContract;
import net.branebex.aarsa.mvp.order.model.OrderModel;
import net.branebex.aarsa.mvp.order.presenter.OrderPresenter;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原工单列表 fragment
 */
public class OrderFragment extends HjListFragment<OrderPresenter, OrderModel, FragmentOrderBinding, WorkItemOrderAdapter, OrderBean.HitsBeanX.HitsBean> implements OrderContract.OrderView<OrderBean.HitsBeanX.HitsBean> {

    //记录选中Item position
    private int selectedPosition;

    /**
     * The arguments Bundle stays empty, and parseArguments reads nothing from it.
     */
    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }


    @Override
    public void initContentView(View root) {
        // The empty-state image and strings are the current-order variants; the strings are
        // resolved through the application instance.
        setEmptyState(R.drawable.ic_pro_empty, App.getInstance().getString(R.string.empty_order_list_title), App.getInstance().getString(R.string.empty_order_list_content));
    }

    @Override
    public void initProLayoutData() {

    }


    @Override
    protected void initAdapter() {
        // This list uses the same item_order row layout as the history list, but with
        // WorkItemOrderAdapter for binding.
        adapter = new WorkItemOrderAdapter(R.layout.item_order, new ArrayList<>());
    }

    @Override
    protected void bindAdapter() {
        enableLoadMore();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            if (adapter.getData().size() > 0) {
                // The position is recorded before the null check, so it is updated even when the
                // row's source bean is null.
                selectedPosition = position;
                OrderBean.HitsBeanX.HitsBean.SourceBean bean = adapter.getData().get(position).get_source();
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workid", bean.getWork_Item_Id());
                    bundle.putString("dispatch", bean.getDispatch_Work_Id());
                    bundle.putString("status", bean.getStatus());
                    bundle.putString("customer_type", bean.getCustomer_type());
                    bundle.putString("new_order_id", bean.getNew_order_id());
                    bundle.putInt("product_ids", bean.getProduct_ids());
                    // status and qid are sent only by this list; OldOrderFragment sends type 1
                    // instead.
                    bundle.putString("qid", bean.getQid());
                    startActivity(OrderInfoV2Activity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onPresenterAttached() {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // As in OldOrderFragment, visibility triggers a reload unless a load is already in
        // progress.
        if (!progressLayout.isLoadingCurrentState()) {
            loadData(false);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // MessageEvent
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(BaseEvent event) {
        switch (event.getCode()) {
            // Codes 273 and 274 both do a delayed reload; only their log calls differ.
            case 273:
                if (!progressLayout.isLoadingCurrentState() ) {
                    // 延迟 5 秒后再刷新
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log("收到时间" + System.currentTimeMillis());
                            loadData(false);
                            LogUtil.log( "工单列表收到更新消息");
                        }
                    }, 5000);
                }
                break;
            // OldOrderFragment also reloads on 274, so one such event refreshes both lists when
            // both are registered.
            case 274:
                if (!progressLayout.isLoadingCurrentState()) {
                    // 延迟 5 秒后再刷新
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logWithTag("时间", "收到时间" + System.currentTimeMillis());
                            loadData(false);
                            LogUtil.logMessage("工单列表收到更新消息");
                        }
                    }, 5000);
                }
                break;
            // Code 280 reloads at once, with no delay.
            case 280://刷新列表
                if (!progressLayout.isLoadingCurrentState()) {
                    loadData(false);
                }
                break;
            default:
                break;
        }

    }



}
