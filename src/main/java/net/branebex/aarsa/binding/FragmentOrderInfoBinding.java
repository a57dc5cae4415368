/*
 * Gives typed access to the views of the fragment_order_info layout, where the root is the
 * progress frame rather than a plain layout. The static block gives each of 26 view ids a slot
 * from 1 upward. mapBindings walks the tree from the root and fills a 27-entry array, and the
 * constructor casts each slot into a public field. No variables are bound, so the only state is
 * the dirty flag, which invalidateAll sets, executeBindings clears and hasPendingBindings reads
 * under the same lock. bind refuses a view whose tag does not name this layout.
 */
package net.branebex.aarsa.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.branebex.aarsa.R;

public class FragmentOrderInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array. The root takes slot 0 and
     * needs no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final android.widget.TextView btnAction;
    @NonNull
    public final android.widget.TextView btnAddFeedback;
    @NonNull
    public final android.widget.ImageView ivCallPhone;
    /**
     * Bound from the view with id lly_photo in slot 23, so that view must be a CardView or the
     * cast fails.
     */
    @NonNull
    public final android.support.v7.widget.CardView photoCard;
    /**
     * This is the root of the layout; it is public and is read from slot 0 rather than through the
     * id map.
     */
    @NonNull
    public final net.branebex.common.widget.progress.ProgressFrameLayout progressLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final android.widget.TextView tvAutomodelId;
    @NonNull
    public final android.widget.TextView tvCaseAreaDetai;
    @NonNull
    public final android.widget.TextView tvCaseDetail;
    @NonNull
    public final android.widget.TextView tvChargeNum;
    @NonNull
    public final android.widget.TextView tvChargeType;
    @NonNull
    public final android.widget.TextView tvCustomerType;
    @NonNull
    public final android.widget.TextView tvFeeStandard;
    @NonNull
    public final android.widget.TextView tvLicense;
    @NonNull
    public final android.widget.TextView tvLocalPhone;
    @NonNull
    public final android.widget.TextView tvNewOrderId;
    @NonNull
    public final android.widget.TextView tvOrderStatus;
    @NonNull
    public final android.widget.TextView tvRescuePointEnd;
    @NonNull
    public final android.widget.TextView tvRescuePointStart;
    @NonNull
    public final android.widget.TextView tvRescueTime;
    @NonNull
    public final android.widget.TextView tvRescueType;
    @NonNull
    public final android.widget.TextView tvServiceTradeId;
    @NonNull
    public final android.widget.TextView tvSpAcceptInfo;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.TextView tvWaring;
    @NonNull
    public final android.widget.TextView tvWorkItemId;

    /**
     * The value -1 marks the binding pending from the start; the constructor then sets it to 0x1
     * through invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.tv_rescue_type, 3);
        sViewsWithIds.put(R.id.tv_order_status, 4);
        sViewsWithIds.put(R.id.tv_new_order_id, 5);
        sViewsWithIds.put(R.id.tv_service_trade_id, 6);
        sViewsWithIds.put(R.id.tv_work_item_id, 7);
        sViewsWithIds.put(R.id.tv_customer_type, 8);
        sViewsWithIds.put(R.id.tv_rescue_time, 9);
        sViewsWithIds.put(R.id.tv_case_area_detai, 10);
        sViewsWithIds.put(R.id.tv_rescue_point_start, 11);
        sViewsWithIds.put(R.id.tv_rescue_point_end, 12);
        sViewsWithIds.put(R.id.tv_license, 13);
        sViewsWithIds.put(R.id.tv_automodel_id, 14);
        sViewsWithIds.put(R.id.tv_user_name, 15);
        sViewsWithIds.put(R.id.tv_local_phone, 16);
        // Example: iv_call_phone maps to 17, so bindings[17] is cast to ImageView for ivCallPhone.
        sViewsWithIds.put(R.id.iv_call_phone, 17);
        sViewsWithIds.put(R.id.tv_sp_accept_info, 18);
        sViewsWithIds.put(R.id.tv_case_detail, 19);
        sViewsWithIds.put(R.id.tv_fee_standard, 20);
        sViewsWithIds.put(R.id.tv_charge_type, 21);
        sViewsWithIds.put(R.id.tv_charge_num, 22);
        sViewsWithIds.put(R.id.lly_photo, 23);
        sViewsWithIds.put(R.id.tv_waring, 24);
        sViewsWithIds.put(R.id.btn_action, 25);
        sViewsWithIds.put(R.id.btn_add_feedback, 26);
    }

    public FragmentOrderInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 27 slots hold the root plus the 26 mapped ids. The highest slot, 26, must stay below
        // this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        // btnAction and btnAddFeedback are cast to TextView, so the views with these ids need only
        // be TextViews or subclasses of it.
        this.btnAction = ((android.widget.TextView) bindings[25]);
        this.btnAddFeedback = ((android.widget.TextView) bindings[26]);
        this.ivCallPhone = ((android.widget.ImageView) bindings[17]);
        this.photoCard = ((android.support.v7.widget.CardView) bindings[23]);
        this.progressLayout = ((net.branebex.common.widget.progress.ProgressFrameLayout) bindings[0]);
        // Clears the tag that bind compared on the root, so setRootTag can then attach this
        // binding.
        this.progressLayout.setTag(null);
        this.scrollView = ((android.widget.ScrollView) bindings[2]);
        this.swipeLayout = ((android.support.v4.widget.SwipeRefreshLayout) bindings[1]);
        this.tvAutomodelId = ((android.widget.TextView) bindings[14]);
        this.tvCaseAreaDetai = ((android.widget.TextView) bindings[10]);
        this.tvCaseDetail = ((android.widget.TextView) bindings[19]);
        this.tvChargeNum = ((android.widget.TextView) bindings[22]);
        this.tvChargeType = ((android.widget.TextView) bindings[21]);
        this.tvCustomerType = ((android.widget.TextView) bindings[8]);
        this.tvFeeStandard = ((android.widget.TextView) bindings[20]);
        this.tvLicense = ((android.widget.TextView) bindings[13]);
        this.tvLocalPhone = ((android.widget.TextView) bindings[16]);
        this.tvNewOrderId = ((android.widget.TextView) bindings[5]);
        this.tvOrderStatus = ((android.widget.TextView) bindings[4]);
        this.tvRescuePointEnd = ((android.widget.TextView) bindings[12]);
        this.tvRescuePointStart = ((android.widget.TextView) bindings[11]);
        this.tvRescueTime = ((android.widget.TextView) bindings[9]);
        this.tvRescueType = ((android.widget.TextView) bindings[3]);
        this.tvServiceTradeId = ((android.widget.TextView) bindings[6]);
        this.tvSpAcceptInfo = ((android.widget.TextView) bindings[18]);
        this.tvUserName = ((android.widget.TextView) bindings[15]);
        this.tvWaring = ((android.widget.TextView) bindings[24]);
        this.tvWorkItemId = ((android.widget.TextView) bindings[7]);
        setRootTag(root);
        // Queues the first rebind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing under the lock on this keeps invalidateAll and executeBindings from overwriting
        // each other's value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so every call returns true and discards the
        // value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in an observed field never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags to 0 under the lock marks the rebind as done; there are no
            // expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentOrderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a null or different tag and prints the tag that was found.
        if (!"layout/fragment_order_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrderInfoBinding(bindingComponent, view);
    }
}
