/*
 * Binds service-trade order rows from the _source of each OrderBean hit, filling status text,
 * rescue type, service trade and work item numbers, rescue time, car model and plate. The new
 * order number and customer type views appear only when they hold a value. Each row's top and
 * bottom margins are set from its position so the ends of the list get wider gaps. Hits with a
 * null _source get nothing bound.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.common.util.DensityUtils;
import net.branebex.common.util.StringUtils;

public class ServiceTradeOrderAdapter extends BaseQuickAdapter<OrderBean.HitsBeanX.HitsBean, BaseViewHolder> {


    public ServiceTradeOrderAdapter(int layoutResId, @Nullable List<OrderBean.HitsBeanX.HitsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.HitsBeanX.HitsBean item) {
        if (item.get_source() != null) {
            OrderBean.HitsBeanX.HitsBean.SourceBean sourceBean = item.get_source();

            helper.setText(R.id.tv_order_status, sourceBean.getBtn_text());

            helper.setText(R.id.tv_rescue_type, sourceBean.getRescue_Type());

            helper.setText(R.id.tv_service_trade_id, String.format(mContext.getString(R.string.format_order_service_trade_id), sourceBean.getService_trade_id()));

            helper.setText(R.id.tv_work_item_id, String.format(mContext.getString(R.string.format_order_work_item_id), sourceBean.getWork_Item_Id()));

            // An empty value or "0" hides the view with setGone(false), removing its space; any
            // other value is shown through the format string.
            if (StringUtils.isEmpty(sourceBean.getNew_order_id()) || "0".equals(sourceBean.getNew_order_id())) {
                helper.setGone(R.id.tv_new_order_id, false);
            } else {
                helper.setGone(R.id.tv_new_order_id, true);
                helper.setText(R.id.tv_new_order_id, String.format(mContext.getString(R.string.foramt_order_new_order_id), sourceBean.getNew_order_id()));
            }

            // Here only an empty value hides the view; unlike the new order number, "0" would be
            // shown.
            if (StringUtils.isEmpty(sourceBean.getCustomer_type())) {
                helper.setGone(R.id.tv_customer_type, false);
            } else {
                helper.setGone(R.id.tv_customer_type, true);
                helper.setText(R.id.tv_customer_type, String.format(mContext.getString(R.string.format_customer_type), sourceBean.getCustomer_type()));
            }

            helper.setText(R.id.tv_rescue_time, String.format(mContext.getString(R.string.format_order_rescue_time), sourceBean.getRescue_Time()));

            helper.setText(R.id.tv_automodel_id, String.format(mContext.getString(R.string.format_order_automodel_id), sourceBean.getAutomodel_Id()));

            helper.setText(R.id.tv_license, String.format(mContext.getString(R.string.format_order_license), sourceBean.getLicense()));

            // Building fresh params on each bind keeps margins from a previously bound position
            // off this row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int nMargin = DensityUtils.dp2px(10.0F);
            int padding = DensityUtils.dp2px(5.0F);
            // With four rows and the dp2px values of 10 and 5, row 0 gets top 10 and bottom 5, and
            // row 3 gets top 5 and bottom 10. Rows 1 and 2 get 5 each. A lone row only matches the
            // first branch.
            if (helper.getLayoutPosition() == 0) {
                layoutParams.setMargins(0, nMargin, 0, padding);
            } else if (helper.getLayoutPosition() == getItemCount() - 1) {
                layoutParams.setMargins(0, padding, 0, nMargin);
            } else {
                layoutParams.setMargins(0, padding, 0, padding);
            }
            helper.itemView.setLayoutParams(layoutParams);
        }
    }
}
