/*
 * Binds a list of saved license plates. Each row shows the formatted plate number and registers
 * edit, delete and default-icon clicks for the host's child-click listener.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.PlateBean;

public class PlateAdapter extends BaseQuickAdapter<PlateBean,BaseViewHolder> {


    public PlateAdapter(int layoutResId, @Nullable List<PlateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateBean item) {

        helper.setText(R.id.tv_number_plate, String.format(App.getInstance().getResources().getString(R.string.format_number_plate), item.getCar_number_plate()));

        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_normal);

        // Only the exact string "1" marks the default plate; null or any other value leaves it
        // unselected. Both branches set the state, so recycled rows reset.
        if ("1".equals(item.getIs_default())) {
            helper.getView(R.id.iv_normal).setSelected(true);
        } else {
            helper.getView(R.id.iv_normal).setSelected(false);
        }

    }
}
