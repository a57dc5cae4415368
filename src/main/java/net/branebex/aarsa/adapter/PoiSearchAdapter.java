package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;

import java.util.List;

import net.branebex.aarsa.R;

public class PoiSearchAdapter extends a_2<PoiItem, b_2> {

    public PoiSearchAdapter(int layoutResId, @Nullable List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, PoiItem item) {
        // Only the first row gets iv_location true and the red title; the rest get false and
        // black.
        if (helper.getAdapterPosition() == 0) {
            helper.q(R.id.iv_location, true);
            helper.u(R.id.tv_poi_field_id, mContext.getResources().getColor(R.color.txt_red_c5));
        }else {
            helper.q(R.id.iv_location, false);
            helper.u(R.id.tv_poi_field_id, mContext.getResources().getColor(R.color.txt_black_4C));
        }

        helper.a(R.id.tv_poi_field_id, item.getTitle());
        // The three parts are joined with no separator between them.
        helper.a(R.id.tv_poi_value_id, item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
