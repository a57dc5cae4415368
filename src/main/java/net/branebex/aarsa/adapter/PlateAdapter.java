package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.PlateBean;

public class PlateAdapter extends a_2<PlateBean,b_2> {


    public PlateAdapter(int layoutResId, @Nullable List<PlateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, PlateBean item) {

        // The plate string fills the placeholder in format_number_plate.
        helper.a(R.id.tv_number_plate, String.format(App.getInstance().getResources().getString(R.string.format_number_plate), item.getCar_number_plate()));

        helper.bo(R.id.tv_edit);
        helper.bo(R.id.tv_delete);
        helper.bo(R.id.iv_normal);

        // Only the exact string "1" counts as default; null or any other value clears the
        // selection.
        if ("1".equals(item.getIs_default())) {
            helper.bp(R.id.iv_normal).setSelected(true);
        } else {
            helper.bp(R.id.iv_normal).setSelected(false);
        }

    }
}
