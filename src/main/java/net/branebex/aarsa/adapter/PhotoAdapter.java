/*
 * Shows a photo grid whose data list may be followed by one extra "add" slot. getItemCount appends
 * that slot while the list is under maxCount and showAddButton is on, and getItemViewType marks it
 * as type 1. convert draws type 1 as the add icon, and type 2 as a loaded picture with its review
 * status and an optional modify button.
 */
package net.branebex.aarsa.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.common.util.StringUtils;

public class PhotoAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    /**
     * The default of 99 is replaced by whatever the constructor receives.
     */
    private int maxCount = 99;
    private boolean showAddButton = true;

    public PhotoAdapter(int layoutResId, @Nullable List<PicBean> data, int maxCount) {
        super(layoutResId, data);
        this.maxCount = maxCount;
    }

    /**
     * Takes effect on the next count and view-type query; this setter does not refresh the list by
     * itself.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        // Placeholder and error both use the translucent tran_10_black color. Images are
        // center-cropped, not animated, and disk-cached as both original and transformed data.
        RequestOptions options = new RequestOptions()
                .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.tran_10_black)))
                .error(new ColorDrawable(ContextCompat.getColor(mContext, R.color.tran_10_black)))
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        switch (helper.getItemViewType()) {
            // The add slot reads nothing from item, so it draws the same icon whatever item holds.
            // The modify button and status text are hidden with setVisible, which keeps their
            // space.
            case 1:
                Glide.with(mContext)
                        .load(R.drawable.ic_add_photo)
                        .into((ImageView) helper.getView(R.id.iv_img));

                //修改按钮
                helper.setVisible(R.id.tv_modify, false);
                //审核状态
                helper.setVisible(R.id.tv_photo_status,false);
                break;
            case 2:
                ImageView imageView = helper.getView(R.id.iv_img);
                // The source is chosen by priority: a non-empty compressPath, else a non-empty
                // path, else pic_thumb_url. An entry with only a thumbnail URL loads that URL.
                if (!StringUtils.isEmpty(item.getCompressPath())) {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(item.getCompressPath())
                            .apply(options)
                            .into(imageView);
                } else if (!StringUtils.isEmpty(item.getPath())) {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(item.getPath())
                            .apply(options)
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(item.getPic_thumb_url())
                            .apply(options)
                            .into(imageView);
                }

                helper.setText(R.id.tv_photo_status,item.getCheck_status_text());

                //修改按钮
                if (item.getCheck_status() != 1 && showAddButton) {
                    // tv_modify gets true, and is passed to addOnClickListener, only when check
                    // status is not 1 and showAddButton is set.
                    helper.setGone(R.id.tv_modify, true);
                    //审核状态
                    helper.setVisible(R.id.tv_photo_status,true);
                    helper.addOnClickListener(R.id.tv_modify);
                } else {
                    helper.setGone(R.id.tv_modify, false);
                    //审核状态
                    helper.setVisible(R.id.tv_photo_status,true);
                }
                break;
        }
    }

    /**
     * True for the position just past the last data entry, which is where the extra slot sits;
     * with 2 entries that is position 2.
     */
    private boolean isAddPosition(int position) {
        int size = mData.size() == 0 ? 0 : mData.size();
        return position == size;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 occurs only at the position equal to mData's size, and only while showAddButton is
        // set; every other position is type 2.
        return isAddPosition(position) && showAddButton ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // One slot is added while mData holds fewer than maxCount entries. With maxCount 3, size 2
        // gives the super count + 1 and size 3 gives the super count. With showAddButton off, no
        // slot is added.
        int count = mData.size() < maxCount ? super.getItemCount() + 1 : super.getItemCount();
        return showAddButton ? count : super.getItemCount();
    }


}
