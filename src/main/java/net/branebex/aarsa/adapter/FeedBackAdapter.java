/*
 * Binds each FeedBackListBean to a selectable row: the bean's select flag drives the selected
 * state of the iv_select image, and its text fills tv_title.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.FeedBackListBean;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackListBean, BaseViewHolder> {


    public FeedBackAdapter(int layoutResId, @Nullable List<FeedBackListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackListBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);

        // Both branches set the state, so a recycled row never keeps the selection of the item it
        // showed before.
        if (item.isSelect()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        helper.setText(R.id.tv_title,item.getText());


    }
}
