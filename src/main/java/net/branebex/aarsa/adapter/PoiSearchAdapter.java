/*
 * Renders POI search results from AMap, marking row 0 with a location icon and red title and
 * showing every later row in black without the icon.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;

public class PoiSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiSearchAdapter(int layoutResId, @Nullable List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // The position is read from the holder on each bind, and both branches set both views, so
        // a recycled row never keeps row 0's highlight.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.iv_location, true);
            helper.setTextColor(R.id.tv_poi_field_id, mContext.getResources().getColor(R.color.txt_red_c5));
        }else {
            helper.setVisible(R.id.iv_location, false);
            helper.setTextColor(R.id.tv_poi_field_id, mContext.getResources().getColor(R.color.txt_black_4C));
        }

        helper.setText(R.id.tv_poi_field_id, item.getTitle());
        // City, adName and snippet are concatenated directly, with nothing between them.
        helper.setText(R.id.tv_poi_value_id, item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
