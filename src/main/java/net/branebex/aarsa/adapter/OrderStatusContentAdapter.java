/*
 * Binds a status content entry (title, body and photos) and nests a three-column PhotoAdapter grid
 * inside each row. Clicks in the grid become three callbacks carrying the outer row position. The
 * add slot calls the add listener with how many photos may still be added, a photo calls the photo
 * listener, and a child click calls the delete listener with the picture's job_pic_id. Listeners
 * are read at click time, so they may be set before or after binding.
 */
package net.branebex.aarsa.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.bean.PicBean;

public class OrderStatusContentAdapter extends BaseQuickAdapter<OrderStatusBean.ContentBean, BaseViewHolder> {


    public OrderStatusContentAdapter(int layoutResId, @Nullable List<OrderStatusBean.ContentBean> data) {
        super(layoutResId, data);
    }

    /**
     * Holds only the grid adapter built by the latest convert call; each row's click lambdas use
     * their own adapter argument rather than this field.
     */
    private PhotoAdapter picAdapter;
    protected OnPhotoClickListener photoClickListener;
    private OnAddPhotoListener addPhotoListener;
    private OnPicDeleteListener picDeleteListener;

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setOnPicDeleteListener(OnPicDeleteListener deleteListener) {
        this.picDeleteListener = deleteListener;
    }

    public void setOnAddPhotoListener(OnAddPhotoListener addPhotoListener) {
        this.addPhotoListener = addPhotoListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderStatusBean.ContentBean item) {

        helper.setText(R.id.tv_title, item.getTitle());

        helper.setText(R.id.tv_content, item.getContent());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        // Vertical scrolling is turned off so the nested grid does not scroll on its own inside
        // the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setHasFixedSize(true);
        // The grid's cap is the entry's sum, so the add slot stays until the image list reaches
        // that count.
        picAdapter = new PhotoAdapter(R.layout.item_img, item.getImglist(), item.getSum());
        recyclerView.setAdapter(picAdapter);

        int maxCount;
        // maxCount is the number of photos still allowed. Sum 5 with 2 images gives 3, sum 2 with
        // 3 images clamps to 0, and a null list gives the full sum.
        if (item.getImglist() != null) {
            int size = item.getSum() - item.getImglist().size();
            if (size < 0) {
                size = 0;
            }
            maxCount = size;
        } else {
            maxCount = item.getSum();
        }

        //添加或查看图片
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            // View type 1 is PhotoAdapter's add slot and type 2 is a real photo.
            // helper.getAdapterPosition() is read when the click happens, so it reflects the row's
            // current place in the outer list.
            if (adapter.getItemCount() > 0) {
                if (adapter.getItemViewType(position) == 1) {
                    //添加图片
                    if (addPhotoListener != null) {
                        addPhotoListener.onAddPhoto(adapter, helper.getAdapterPosition(), position, view, maxCount);
                    }
                } else if (adapter.getItemViewType(position) == 2) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(adapter, helper.getAdapterPosition(), position, view);
                    }
                }
            }
        });

        //删除图片
        picAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // PhotoAdapter registers tv_modify as its only clickable child view, so this fires for
            // that view.
            if (adapter.getData().size() > 0 && picDeleteListener != null) {
                // The id sent on is the job_pic_id of the entry at position in getData().
                PicBean bean = (PicBean) adapter.getData().get(position);
                picDeleteListener.onPicDelete(helper.getAdapterPosition(), position, bean.getJob_pic_id());

            }
        });

    }

    public interface OnPhotoClickListener {
        void onPhotoClick(BaseQuickAdapter adapter, int super_position, int position, View view);
    }

    public interface OnPicDeleteListener {
        void onPicDelete(int super_position, int position, String id);
    }

    public interface OnAddPhotoListener {
        void onAddPhoto(BaseQuickAdapter adapter, int super_position, int position, View view, int sum);
    }
}
