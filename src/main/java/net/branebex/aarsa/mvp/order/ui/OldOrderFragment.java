/*
 * Shows a paged list of past orders on top of the shared list-fragment base class, with a search
 * box and a title-bar button that lead to other screens. The base class runs the loading through
 * loadData. This class supplies the layout, empty state, adapter, paging switch and listeners. It
 * reloads each time the fragment becomes visible, and five seconds after a BaseEvent with code 274
 * arrives, but only if the progress layout is not already loading. Tapping a row copies fields of
 * that row's source bean into a Bundle for OrderInfoV2Activity. Non-blank search text is sent to
 * SearchResultActivity under the key "query".
 */
package net.branebex.aarsa.mvp.order.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import java.util.ArrayList;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.adapter.ServiceTradeOrderAdapter;
import net.branebex.aarsa.base.HjListFragment;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.binding.FragmentOrderOldBinding;
import net.branebex.aarsa.mvp.order.contract.OldOrderContract;
import net.branebex.aarsa.mvp.order.model.OldOrderModel;
import net.branebex.aarsa.mvp.order.presenter.OldOrderPresenter;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.util.KeyboardUtils;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.ToastUtils;
import net.branebex.common.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史工单 fragment
 */
public class OldOrderFragment extends HjListFragment<OldOrderPresenter, OldOrderModel, FragmentOrderOldBinding, ServiceTradeOrderAdapter, OrderBean.HitsBeanX.HitsBean> implements OldOrderContract.OldOrderView<OrderBean.HitsBeanX.HitsBean> {

    /**
     * The arguments Bundle stays empty, and parseArguments below reads nothing from it.
     */
    public static OldOrderFragment newInstance() {
        Bundle args = new Bundle();
        OldOrderFragment fragment = new OldOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_old;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true lets the base class register this fragment on the event bus that
        // onStatusChangeEvent subscribes to.
        return true;
    }

    @Override
    protected void initContentView(View root) {
        // The empty-state image, title and text come from resources. The strings are resolved
        // through the application instance, not the fragment's own context.
        setEmptyState(R.drawable.ic_pro_empty, App.getInstance().getString(R.string.empty_old_order_list_title), App.getInstance().getString(R.string.empty_old_order_list_content));
    }

    @Override
    protected void initProLayoutData() {
        // Puts swipe_layout into the base class's keepViewIds. OrderFragment adds nothing here.
        keepViewIds.add(R.id.swipe_layout);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with no rows; rows are filled in later by the base class's loading.
        adapter = new ServiceTradeOrderAdapter(R.layout.item_order, new ArrayList<>());

    }

    @Override
    protected void bindAdapter() {
        // Turns on the base class's load-more paging for this list.
        enableLoadMore();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            // An empty data list is guarded here so that get(position) is never called when there
            // are no rows.
            if (adapter.getData().size() > 0) {
                OrderBean.HitsBeanX.HitsBean.SourceBean bean = adapter.getData().get(position).get_source();
                // A row whose source bean is null opens nothing.
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("workid", bean.getWork_Item_Id());
                    bundle.putString("dispatch", bean.getDispatch_Work_Id());
                    bundle.putString("customer_type", bean.getCustomer_type());
                    bundle.putInt("product_ids", bean.getProduct_ids());
                    bundle.putString("new_order_id",bean.getNew_order_id());
                    // The extra type = 1 is sent only from this list. OrderFragment sends status
                    // and qid instead.
                    bundle.putInt("type", 1);
                    startActivity(OrderInfoV2Activity.class, bundle);
                }
            }
        });
        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
                // The right title-bar button opens SearchTimeActivity with no extras; the other
                // three callbacks do nothing.
                OldOrderFragment.this.startPlainActivity(SearchTimeActivity.class);
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        //搜索
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The blank check runs before the action check, so any editor action on blank text
                // shows the toast and returns false. For example, pressing search on "   " trims
                // to "", which shows the toast.
                if (StringUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                    ToastUtils.show("请输入内容");
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(activity);
                    Bundle bundle = new Bundle();
                    bundle.putString("query", binding.etSearch.getText().toString().trim());
                    startActivity(SearchResultActivity.class, bundle);
                    // Returning true consumes the search action so the editor does no further
                    // handling of it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPresenterAttached() {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The list reloads on every visibility change unless the progress layout is still loading,
        // which keeps loads from stacking.
        if (!progressLayout.isLoadingCurrentState()) {
            loadData(false);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // MessageEvent
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChangeEvent(BaseEvent event) {
        // Only code 274 is handled; every other code is ignored.
        switch (event.getCode()) {
            case 274://刷新历史列表
                if (!progressLayout.isLoadingCurrentState()) {
                    // 延迟 5 秒后再刷新
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.log("时间", "收到时间" + System.currentTimeMillis());
                            loadData(false);
                            LogUtil.log("历史工单列表收到完成更新消息");
                        }
                    }, 5000);
                }
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.iv_delete, R.id.tv_search})
    public void onViewClicked(View view) {
        // Both views wired by OldOrderFragment_ViewBinding dispatch here by view id.
        switch (view.getId()) {
            // This uses the same blank check as the editor listener, but it ignores the IME action
            // and does not hide the keyboard.
            case R.id.tv_search:
                //搜索
                if (StringUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                    ToastUtils.show("请输入内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", binding.etSearch.getText().toString().trim());
                    startActivity(SearchResultActivity.class, bundle);
                }
                break;
            case R.id.iv_delete:
                // Clearing the text does not reload or reset the list.
                binding.etSearch.setText("");
                break;
            default:
                break;
        }
    }
}
