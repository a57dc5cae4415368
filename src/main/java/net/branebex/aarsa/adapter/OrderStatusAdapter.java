/*
 * Draws one step of a vertical order-status timeline. Each row shows a formatted status text and
 * its time, and its position decides which connector lines show, so the line runs only between
 * markers.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.OrderStatusBean;

public class OrderStatusAdapter extends BaseQuickAdapter<OrderStatusBean, BaseViewHolder> {
    public OrderStatusAdapter(int layoutResId, @Nullable List<OrderStatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderStatusBean item) {

        // A single row hides both lines, the first row hides only the top line, the last hides
        // only the bottom, and middle rows show both. setVisible(false) keeps the line's space,
        // and every branch shows the marker.
        if (helper.getAdapterPosition() == 0 && getData().size() == 1) {
            helper.setVisible(R.id.line_top, false);
            helper.setVisible(R.id.line_bottom, false);
            helper.setVisible(R.id.iv_marker, true);
        } else if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.line_top, false);
            helper.setVisible(R.id.line_bottom, true);
            helper.setVisible(R.id.iv_marker, true);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line_top, true);
            helper.setVisible(R.id.line_bottom, false);
            helper.setVisible(R.id.iv_marker, true);
        } else {
            helper.setVisible(R.id.line_top, true);
            helper.setVisible(R.id.line_bottom, true);
            helper.setVisible(R.id.iv_marker, true);
        }

        helper.setText(R.id.tv_status, String.format(mContext.getString(R.string.format_order_status), item.getStatus_txt()));

        helper.setText(R.id.tv_time, item.getTime());
    }
}
