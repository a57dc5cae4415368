package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.OrderStatusBean;

public class OrderStatusAdapter extends a_2<OrderStatusBean, b_2> {
    public OrderStatusAdapter(int layoutResId, @Nullable List<OrderStatusBean> data) {
        super(layoutResId, data);
    }

    /**
     * A single row gets false for both lines. The first row gets false only for line_top, and the
     * last only for line_bottom. iv_marker always gets true.
     */
    @Override
    protected void a(b_2 helper, OrderStatusBean item) {

        // The single-row test must come first, since position 0 would also match the next branch.
        if (helper.getAdapterPosition() == 0 && kV().size() == 1) {
            helper.q(R.id.line_top, false);
            helper.q(R.id.line_bottom, false);
            helper.q(R.id.iv_marker, true);
        } else if (helper.getAdapterPosition() == 0) {
            helper.q(R.id.line_top, false);
            helper.q(R.id.line_bottom, true);
            helper.q(R.id.iv_marker, true);
        } else if (helper.getAdapterPosition() == kV().size() - 1) {
            helper.q(R.id.line_top, true);
            helper.q(R.id.line_bottom, false);
            helper.q(R.id.iv_marker, true);
        } else {
            helper.q(R.id.line_top, true);
            helper.q(R.id.line_bottom, true);
            helper.q(R.id.iv_marker, true);
        }

        helper.a(R.id.tv_status, String.format(mContext.getString(R.string.format_order_status), item.getStatus_txt()));

        helper.a(R.id.tv_time, item.getTime());
    }
}
